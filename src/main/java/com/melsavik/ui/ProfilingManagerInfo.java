/*
 * A value wrapper around one ProfilingTrigger; its equality, hash and text form are all taken from
 * that trigger.
 */
package com.melsavik.ui;

/**
 * Holds the profiling trigger.
 */
public final class ProfilingManagerInfo extends BaseMarker3 {
    public final ProfilingTrigger info;

    public ProfilingManagerInfo(ProfilingTrigger trigger) {
        info = trigger;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (obj instanceof BaseMarker3) {
                ProfilingTrigger other =
                        ((ProfilingManagerInfo) ((BaseMarker3) obj)).info;
                // info must be non-null, since equals and hashCode call it directly.
                return info.equals(other);
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // XOR with a fixed constant still gives equal hashes for equal triggers.
        return info.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "ProfilingManagerInfo{profilingTrigger=" + info + "}";
    }
}
