/*
 * Reports whether system tracing through android.os.Trace is currently enabled.
 */
package com.melsavik.ui;

import android.os.Trace;

public abstract class TraceUtils {
    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

}
