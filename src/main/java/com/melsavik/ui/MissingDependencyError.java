package com.melsavik.ui;

/** A component needs a key that no registered component provides. */
public final class MissingDependencyError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final byte kind;

    public MissingDependencyError(String message, byte kind) {
        super(message);
        this.kind = kind;
    }
}
