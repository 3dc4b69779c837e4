package com.melsavik.ui;

/**
 * The flag snapshot SyncContext.readSnapshot gives back, with how it was read: the snapshot from
 * shared storage (ProtoHolder), from the local file or the defaults, and its FlagStatus.
 */
public final class PositionHolder {
    public final Object snapshot;
    public final FlagStatus status;

    public PositionHolder(Object snapshot, FlagStatus status) {
        this.snapshot = snapshot;
        this.status = status;
    }
}
