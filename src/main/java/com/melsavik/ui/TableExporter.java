package com.melsavik.ui;

/** What an export table reads of the export under way: the field separator and the export's settings. */
public interface TableExporter {
    Object getSeparator();

    ExportConfig getConfig();
}
