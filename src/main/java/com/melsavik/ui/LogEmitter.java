/*
 * Binds a logger to a fixed level and flags, so callers pass only a format string and up to three
 * arguments; unused argument slots are sent as null.
 */
package com.melsavik.ui;

public final class LogEmitter {
    public final EventLogger2 logger;
    public final boolean traced;
    public final byte level;
    public final boolean verbose;

    public LogEmitter(EventLogger2 logger, int level, boolean verbose, boolean traced) {
        this.logger = logger;
        // The int level is narrowed to a byte, so values outside -128 to 127 wrap; for example,
        // 200 becomes -56.
        this.level = (byte) level;
        this.verbose = verbose;
        this.traced = traced;
    }

    public final void emit(String format) {
        this.logger.log(this.level, this.verbose, this.traced, format, (Object) null, (Object) null, (Object) null);
    }

    /**
     * Unlike the other methods, the argument comes before the format string.
     */
    public final void emitWithArg(Object obj, String format) {
        this.logger.log(this.level, this.verbose, this.traced, format, obj, (Object) null, (Object) null);
    }

    public final void emitWithTwoArgs(String format, Object arg0, Object arg1) {
        boolean traced = this.traced;
        this.logger.log(this.level, this.verbose, traced, format, arg0, arg1, (Object) null);
    }

    public final void emitWithThreeArgs(String format, Object arg0, Object arg1, Object arg2) {
        boolean verbose = this.verbose;
        boolean traced = this.traced;
        this.logger.log(this.level, verbose, traced, format, arg0, arg1, arg2);
    }
}
