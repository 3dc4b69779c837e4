package com.melsavik.ui;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
    /**
     * Zero below API 31, so OR-ing it into flags changes nothing there.
     */
    public static final int mutableFlag;

    static {
        // PendingIntent.FLAG_MUTABLE is only known from API 31 on.
        mutableFlag = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
    }
}
