/*
 * Holds FLAG_MUTABLE on Android 12 (API 31) and newer, zero on older releases.
 */
package com.melsavik.ui;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags2 {
    public static final int  PENDING_INTENT_MUTABLE_FLAG;
    static  {
        PENDING_INTENT_MUTABLE_FLAG = Build.VERSION.SDK_INT >=  31 ? PendingIntent.FLAG_MUTABLE : 0;
    }
}
