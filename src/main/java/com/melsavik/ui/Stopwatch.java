/*
 * Measures elapsed time using an injected ticker whose read() supplies nanoseconds. start records
 * the ticker value and marks the stopwatch running. toString adds the live interval since start to
 * accumulatedNanos when running. It then picks the largest unit holding at least one whole unit
 * and prints the value to four significant digits with its abbreviation.
 */
package com.melsavik.ui;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public final LazyFactory ticker;
    public boolean running;
    public long accumulatedNanos;
    public long startNanos;

    public Stopwatch(LazyFactory ticker) {
        if (ticker == null) {
            ErrorReporter.throwNullParameter("ticker");

            // throw null raises a NullPointerException if the reporter call returns instead of
            // throwing.
            throw null;
        }

        this.ticker = ticker;
    }

    public final void start() {
        if (running) {
            ExceptionThrower.throwIllegalState("This stopwatch is already running.");

            // The return keeps startNanos unchanged if the reporter call returns, so a second
            // start never resets the interval.
            return;
        }

        running = true;
        startNanos = this.ticker.read();
    }

    @Override
    public final String toString() {
        long nanos = accumulatedNanos;

        if (running) {
            nanos += this.ticker.read() - startNanos;
        }

        TimeUnit unit = TimeUnit.NANOSECONDS;
        // The checks use integer division, so a unit is chosen only once a full unit has elapsed.
        // Example: 90,000,000,000 ns divided by one minute gives 1, so MINUTES is chosen and the
        // output is "1.500 min". 999 ns stays in nanoseconds.
        if (nanos / TimeUnit.NANOSECONDS.convert(1L, TimeUnit.DAYS) > 0) {
            unit = TimeUnit.DAYS;
        } else if (nanos / TimeUnit.NANOSECONDS.convert(1L, TimeUnit.HOURS) > 0) {
            unit = TimeUnit.HOURS;
        } else if (nanos / TimeUnit.NANOSECONDS.convert(1L, TimeUnit.MINUTES) > 0) {
            unit = TimeUnit.MINUTES;
        } else if (nanos / TimeUnit.NANOSECONDS.convert(1L, TimeUnit.SECONDS) > 0) {
            unit = TimeUnit.SECONDS;
        } else if (nanos / TimeUnit.NANOSECONDS.convert(1L, TimeUnit.MILLISECONDS) > 0) {
            unit = TimeUnit.MILLISECONDS;
        } else if (nanos / TimeUnit.NANOSECONDS.convert(1L, TimeUnit.MICROSECONDS) > 0) {
            unit = TimeUnit.MICROSECONDS;
        }

        // A total of zero (or a negative one) fails every check and prints as nanoseconds, for
        // example "0.000 ns".
        double value = nanos / (double) TimeUnit.NANOSECONDS.convert(1L, unit);
        // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is.
        String outputStr = String.format(Locale.ROOT, "%.4g", value);
        String outputStr2;

        switch (unit) {
            case NANOSECONDS:
                outputStr2 = "ns";
                break;
            case MICROSECONDS:
                outputStr2 = "μs";
                break;
            case MILLISECONDS:
                outputStr2 = "ms";
                break;
            case SECONDS:
                outputStr2 = "s";
                break;
            case MINUTES:
                outputStr2 = "min";
                break;
            case HOURS:
                outputStr2 = "h";
                break;
            case DAYS:
                outputStr2 = "d";
                break;
            default:
                // Unreachable, because unit is always one of the seven values assigned above.
                throw new AssertionError();
        }

        return StringUtils.concat(outputStr, " ", outputStr2);
    }
}
