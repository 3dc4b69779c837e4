package com.melsavik.ui;

/**
 * Holds a view binding so it can be kept as a view tag.
 */
public final class WrapperHolder2 {
    // Binding de la vista
    public final AttendanceBinding source;

    public WrapperHolder2(AttendanceBinding binding) {
        source = binding;
    }
}
