package com.melsavik.ui;

import java.util.HashSet;

/**
 * A grid cell's controller: its owner is the grid, whose student filter lists the students shown
 * (an empty filter shows every student).
 */
public final class GridCellController {
    public final Grid owner;

    public GridCellController(Grid owner) {
        this.owner = owner;
    }

    /** The grid of a tab: the students it is filtered to. */
    public static final class Grid {
        public final StudentFilter studentFilter = new StudentFilter();
    }

    /** The ids of the student groups shown; empty for all. */
    public static final class StudentFilter {
        public final HashSet<Long> studentIds = new HashSet<>();
    }
}
