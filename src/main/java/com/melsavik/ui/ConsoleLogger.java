/*
 * Logger that prints info lines to standard output and warnings, prefixed "Warning:  ", to
 * standard error; setting quiet to true silences every method.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class ConsoleLogger extends AbstractLogger {
    public boolean quiet = false;

    @Override
    public final void info(String str) {
        if (!this.quiet) {
            System.out.println(str);
        }
    }

    @Override
    public final void warnWithCause(Serializable serializable, Throwable th) {
        if (!this.quiet) {
            System.err.print("Warning:  ");
            System.err.println(serializable);
            // The cause's stack trace goes to standard error, after the warning line.
            th.printStackTrace();
        }
    }

    @Override
    public final void warn(String str) {
        if (!this.quiet) {
            System.err.print("Warning:  ");
            System.err.println(str);
        }
    }
}
