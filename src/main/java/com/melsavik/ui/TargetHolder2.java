/*
 * Immutable holder for one FolderItemViews reference set at construction.
 */
package com.melsavik.ui;

public final class TargetHolder2 {
    public final FolderItemViews target;

    public TargetHolder2(FolderItemViews target) {
        this.target = target;
    }
}
