package com.melsavik.ui;

/**
 * The outcome of reading the flag snapshot from shared storage: the snapshot (null when it could
 * not be read, so the local file is tried next) and its status.
 */
public final class SnapshotResult {
    public final ProtoHolder snapshot;
    public final FlagStatus status;

    public SnapshotResult(ProtoHolder snapshot, FlagStatus status) {
        this.snapshot = snapshot;
        this.status = status;
    }
}
