/*
 * Static factories for tables and RTF table rows. A table with no cells becomes an Empty instance
 * and any other becomes a NonEmptyTable. Rows need at least one cell and throw
 * IllegalTableException otherwise; rows built from a list pass 1 to RtfTableRow and rows built
 * from an array pass 0.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.util.ArrayList;

public abstract class TableBuilder
{
    public static Table createTable(final TableCell... array) {
        if (array.length == 0) {
            return new Empty();
        }
        return new NonEmptyTable(array);
    }
    
    public static Table createTableFromValues(final Object... array) {
        return createTable(TableCell.fromValues(array));
    }
    
    public static RtfTableRow rowFromList(final ArrayList list) {
        if (list.size() != 0) {
            return new RtfTableRow(list, (byte) 1);
        }
        throw new IllegalTableException("There has to be at least one cell in a row");
    }
    
    public static RtfTableRow rowOfCells(final RowCell... array) {
        if (array.length != 0) {
            return new RtfTableRow(array, (byte) 0);
        }
        throw new IllegalTableException("There has to be at least one cell in a row");
    }
    
    public void writeTo(final Appendable appendable) throws IOException {
        // Appending an empty string leaves the output unchanged, so the base class writes nothing.
        appendable.append("");
    }
}
