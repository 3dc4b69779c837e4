package com.melsavik.ui;

/**
 * How a flag snapshot was read (SyncContext.readSnapshot): kind says where the snapshot came
 * from (5 shared storage, 4 the local file, 3 defaults; 0 when only a reason is known), reason
 * why the shared storage was not used (for example 8 file not found, 9 unparsable, 17 platform
 * not supported, 18 isolated process).
 */
public final class FlagStatus {
    public final int kind;
    public final int reason;

    public FlagStatus(int reason) {
        this(0, reason);
    }

    public FlagStatus(int kind, int reason) {
        this.kind = kind;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "FlagStatus{kind=" + kind + ", reason=" + reason + "}";
    }
}
