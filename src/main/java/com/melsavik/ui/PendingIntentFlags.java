package com.melsavik.ui;

import android.os.Build;

public abstract class PendingIntentFlags {
    /**
     * Zero below API 31, so OR-ing it into flags changes nothing there.
     */
    public static final int immutableFlag;

    static {
        // 33554432 is PendingIntent.FLAG_MUTABLE, only known from API 31 on.
        immutableFlag = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
    }
}
