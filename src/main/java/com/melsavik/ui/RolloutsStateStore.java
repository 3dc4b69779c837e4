package com.melsavik.ui;

/** The rollouts state reported with a crash, read from the given source. */
public final class RolloutsStateStore {
    public final CategoryItemBinding source;

    public RolloutsStateStore(CategoryItemBinding source) {
        this.source = source;
    }
}
