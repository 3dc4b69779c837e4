package com.melsavik.ui;

/**
 * The end of the 4.6 system data migration's walk over the groups (SyncContext.assignGroupUsers):
 * onComplete once after the last group, or onError with the failure that stopped it.
 */
public interface MigrationCallback {
    void onComplete();

    void onError(Exception exception);
}
