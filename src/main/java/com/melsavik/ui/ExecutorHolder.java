package com.melsavik.ui;

import android.content.Context;

import java.util.logging.Logger;

/**
 * What reading the flag snapshots needs (SyncContext roles 11/13): the context, the storage
 * config source, the supplier of the storage reader (an ItemReader), the supplier of the GMS
 * application info (a Guava Optional) and the logger.
 */
public final class ExecutorHolder {
    public final Context context;
    public final StorageConfigSource configSource;
    public final ValueSupplier storageSupplier;
    public final ValueSupplier appInfoSupplier;
    public final Logger logger;

    public ExecutorHolder(Context context, StorageConfigSource configSource, ValueSupplier storageSupplier,
                          ValueSupplier appInfoSupplier, Logger logger) {
        this.context = context;
        this.configSource = configSource;
        this.storageSupplier = storageSupplier;
        this.appInfoSupplier = appInfoSupplier;
        this.logger = logger;
    }

    public Logger getLogger() {
        return logger;
    }
}
