package com.melsavik.ui;

/** Where flag snapshots may be kept (StorageConfig.storageTypes, FallbackConfig.getStorageTypes). */
public enum StorageType {
    FILE
}
