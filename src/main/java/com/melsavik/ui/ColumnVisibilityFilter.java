package com.melsavik.ui;

import com.google.common.base.Predicate;
import com.melsavik.model.ColumnConfig;

/**
 * The columns the grid header shows: every column when hidden columns are shown, else only the
 * visible ones (the rule SwipeCallback.computeColumnWidth and computeHeaderHeight apply).
 */
public final class ColumnVisibilityFilter implements Predicate<Object> {
    public final boolean showHidden;

    public ColumnVisibilityFilter(boolean showHidden) {
        this.showHidden = showHidden;
    }

    @Override
    public final boolean apply(Object column) {
        return this.showHidden || !((ColumnConfig) column).isHidden();
    }
}
