package com.melsavik.ui;

/**
 * Row tag of the backups list (MultiTypeListAdapter kind 2): the row's views and the backup's index,
 * which the restore confirmation reads back.
 */
public final class LevelHolder {
    public final AttendanceBinding binding;
    public int level;

    public LevelHolder(AttendanceBinding binding) {
        this.binding = binding;
    }
}
