package com.melsavik.ui;

/** Gives the flag storage config and its fallback config. */
public interface StorageConfigSource {
    StorageConfig getStorageConfig();

    FallbackConfig getFallbackConfig();
}
