package com.melsavik.ui;

import java.util.Iterator;

/** A table written to an export file: its header line, then one line per row. */
public interface ExportRowProvider {
    String getHeader();

    Iterator<?> rowIterator();

    String formatRow(Object item);
}
