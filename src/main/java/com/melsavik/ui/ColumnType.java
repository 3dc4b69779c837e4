package com.melsavik.ui;

// Types of columns.
public enum ColumnType {
    TYPE_COLUMN_DEFAULT,                 // Default column type
    TYPE_COLUMN_ATTENDANCE_SUMMARY,      // Column for attendance summary
    TYPE_COLUMN_STANDARDSKILL_AVERAGE,   // Column for the average of a standard skill
    TYPE_COLUMN_RADAR,                   // Column for radar chart
    TYPE_COLUMN_ADD                      // Column for adding new elements
}
