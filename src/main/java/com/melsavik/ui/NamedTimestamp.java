/*
 * Immutable value grouping a name, an enabled flag and a long timestamp, all set once by the
 * constructor.
 */
package com.melsavik.ui;

public final class NamedTimestamp {
    public final String name;
    public final boolean enabled;
    public final long timestamp;

    public NamedTimestamp(final String name, final boolean enabled, final long timestamp) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
