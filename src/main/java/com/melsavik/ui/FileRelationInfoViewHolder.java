package com.melsavik.ui;

/**
 * The row holder of the file's relations list (FileRelationInfoAdapter): the row's views, kept as
 * the row's tag so a recycled row finds its title and subtitle lines again.
 */
public final class FileRelationInfoViewHolder {
    public final FolderItemViews views;

    public FileRelationInfoViewHolder(FolderItemViews views) {
        this.views = views;
    }
}
