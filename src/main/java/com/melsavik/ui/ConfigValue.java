/*
 * Value object holding two longs and a flag set, with equality and hashing over all three fields.
 * Both equals and hashCode call methods on flags, so it must be non-null.
 */
package com.melsavik.ui;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConfigValue) {
            ConfigValue that = (ConfigValue) o;
            if (delta == that.delta && maxAllowedDelay == that.maxAllowedDelay && flags.equals(that.flags)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = 1000003;
        // Each long is folded to an int by XORing its high and low halves before mixing. For
        // example, delta = (1L << 32) | 5 gives 1 ^ 5 = 4.
        h ^= (int) (delta ^ (delta >>> 32));
        h *= 1000003;
        h ^= (int) (maxAllowedDelay ^ (maxAllowedDelay >>> 32));
        h *= 1000003;
        h ^= flags.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + delta + ", maxAllowedDelay=" + maxAllowedDelay + ", flags=" + flags + "}";
    }
}
