/*
 * Holds a time in milliseconds with micros and seconds derived from it when they are not supplied;
 * equality, hashing and text all use ms alone.
 */
package com.melsavik.ui;

public final class Time {
    public static final TimeCompanion Companion = new TimeCompanion();

    public final long ms;
    public final long micros;
    public final long seconds;

    // deserialization constructor: bit n of seen tells whether field n was present
    public Time(int seen, long ms, long micros, long seconds) {
        // Bit 0 (ms) is required, and its absence goes to CloseQuietly.throwMissingFieldException.
        if (1 != (seen & 1)) {
            CloseQuietly.throwMissingFieldException(seen, 1, TimeSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.ms = ms;
        if ((seen & 2) == 0) {
            // For ms 2500 this gives micros 2500000 and seconds 2, since integer division
            // truncates.
            this.micros = ms * ((long) 1000);
        } else {
            this.micros = micros;
        }
        if ((seen & 4) == 0) {
            this.seconds = this.ms / ((long) 1000);
        } else {
            this.seconds = seconds;
        }
    }

    public Time(long ms) {
        this.ms = ms;
        this.micros = ms * ((long) 1000);
        this.seconds = this.ms / ((long) 1000);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Time)) {
            return false;
        }
        // Two values with equal ms are equal even if their supplied micros or seconds differ.
        return this.ms == ((Time) obj).ms;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.ms);
    }

    @Override
    public String toString() {
        return "Time(ms=" + this.ms + ')';
    }
}
