package com.melsavik.ui;

/** The view holder of a shared structure row (StructureListAdapter), kept as the row's tag. */
public final class ListItemSharedStructureWrapper {
    public final SharedStructureViews views;

    public ListItemSharedStructureWrapper(SharedStructureViews views) {
        this.views = views;
    }
}
