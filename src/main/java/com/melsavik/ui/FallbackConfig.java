package com.melsavik.ui;

import java.util.Collection;

/** A switch with the storage types it covers (the fallback config; also the parser settings). */
public interface FallbackConfig {
    boolean isEnabled();

    Collection getStorageTypes();
}
