package com.melsavik.ui;

import java.util.ArrayList;

/**
 * A grid's cells by column: get(col) is the column's cells by row. The gradebook grid holds
 * ColumnValues (the students' rows, then the row under the last student; GridLoadTask fills a
 * new matrix on each build); the rubric grid holds its RubricValues the same way.
 */
public final class CellMatrix {
    private final ArrayList<ArrayList<Object>> columns = new ArrayList<>();

    public int size() {
        return columns.size();
    }

    public ArrayList get(int col) {
        return columns.get(col);
    }

    /** Places a value; missing columns and rows before it are added empty. */
    public void put(int col, int row, Object value) {
        while (columns.size() <= col) {
            columns.add(new ArrayList<>());
        }
        ArrayList<Object> column = columns.get(col);
        while (column.size() <= row) {
            column.add(null);
        }
        column.set(row, value);
    }
}
