package com.melsavik.ui;

import android.os.Build;

public abstract class PendingIntentFlags2 {
    public static final int  PENDING_INTENT_IMMUTABLE_FLAG;
    static  {
        // The flag is only set on API 31 and later; on older releases it is 0 and adds nothing.
        PENDING_INTENT_IMMUTABLE_FLAG = Build.VERSION.SDK_INT >=  31 ? 33554432 : 0;
    }
}
