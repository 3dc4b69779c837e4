package com.melsavik.ui;

import java.util.ArrayList;

/**
 * A tab's values for export, by column position and then by the student's position in the group:
 * get(column).get(row). A cell never put stays null (no value).
 */
public final class ColumnValueGrid extends ArrayList<ArrayList<Object>> {

    public void put(int column, int row, Object value) {
        while (size() <= column) {
            add(new ArrayList<>());
        }
        ArrayList<Object> cells = get(column);
        while (cells.size() <= row) {
            cells.add(null);
        }
        cells.set(row, value);
    }
}
