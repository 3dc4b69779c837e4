/*
 * Immutable holder for a Mapper, an enabled flag and an EventNameSet, plus one volatile name field
 * that starts null and can be filled later.
 */
package com.melsavik.ui;

public final class CachedKey {
    public final Mapper source;
    public final boolean enabled;
    public final EventNameSet options;
    public volatile String cachedName = null;

    public CachedKey(Mapper jsonMapper, boolean enabled, EventNameSet options) {
        this.source = jsonMapper;
        this.enabled = enabled;
        this.options = options;
    }
}
