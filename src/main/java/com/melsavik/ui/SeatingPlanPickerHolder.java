package com.melsavik.ui;

/**
 * The owner DeferredActionRunnable 25 is posted with: it keeps the picker dialog whose last list
 * entry is clicked once the list is laid out.
 */
public final class SeatingPlanPickerHolder {
    public final SeatingPlanPickerDialog dialog;

    public SeatingPlanPickerHolder(SeatingPlanPickerDialog dialog) {
        this.dialog = dialog;
    }
}
