package com.melsavik.ui;

import java.util.Collection;
import java.util.List;

/**
 * Where and whether flag snapshots are read from shared storage (SyncContext.readSnapshot): the
 * feature and storage switches, the storage types allowed, the packages allowed (empty: all) and
 * blocked, the data and snapshot directories and the parser settings.
 */
public final class StorageConfig {
    public final boolean featureEnabled;
    public final boolean storageEnabled;
    public final Collection storageTypes;
    public final HashFunction hashFunction;
    public final List allowedPackages;
    public final Collection blockedPackages;
    public final String dataDirectory;
    public final String snapshotDirectory;
    public final FallbackConfig parserSettings;

    public StorageConfig(boolean featureEnabled, boolean storageEnabled, Collection storageTypes, HashFunction hashFunction,
                         List allowedPackages, Collection blockedPackages, String dataDirectory, String snapshotDirectory,
                         FallbackConfig parserSettings) {
        this.featureEnabled = featureEnabled;
        this.storageEnabled = storageEnabled;
        this.storageTypes = storageTypes;
        this.hashFunction = hashFunction;
        this.allowedPackages = allowedPackages;
        this.blockedPackages = blockedPackages;
        this.dataDirectory = dataDirectory;
        this.snapshotDirectory = snapshotDirectory;
        this.parserSettings = parserSettings;
    }
}
