/*
 * Pairs an AttendanceBinding row with a mutable Long time, null until set.
 */
package com.melsavik.ui;

public final class HeaderHolder {
    public final AttendanceBinding source;
    public Long time;

    public HeaderHolder(AttendanceBinding notificationRow) {
        this.source = notificationRow;
    }
}
