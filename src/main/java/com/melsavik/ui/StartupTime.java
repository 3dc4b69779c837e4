/*
 * Immutable value holding three timestamps, with equals, hashCode and toString all based on those
 * three fields.
 */
package com.melsavik.ui;

public final class StartupTime {

    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof also rejects null; all three fields must match for equality.
        if (o instanceof StartupTime) {
            StartupTime that = (StartupTime) o;
            return this.epochMillis == that.epochMillis
                    && this.elapsedRealtime == that.elapsedRealtime
                    && this.uptimeMillis == that.uptimeMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        // Each long is folded into an int by XOR-ing its high and low halves and mixed in with the
        // 1000003 multiplier, so equal objects hash equally.
        h ^= (int) ((epochMillis >>> 32) ^ epochMillis);
        h *= 1000003;
        h ^= (int) ((elapsedRealtime >>> 32) ^ elapsedRealtime);
        h *= 1000003;
        h ^= (int) ((uptimeMillis >>> 32) ^ uptimeMillis);
        return h;
    }

    @Override
    public final String toString() {
        return "StartupTime{"
                + "epochMillis=" + epochMillis
                + ", elapsedRealtime=" + elapsedRealtime
                + ", uptimeMillis=" + uptimeMillis
                + "}";
    }

}
