/*
 * Plain note record whose NoteSummary label is simply its text field.
 */
package com.melsavik.ui;

public final class NoteSummaryItem implements NoteSummary {
    public Long id;
    public String text;
    public Boolean pinned;
    public int position;

    @Override
    public final String getLabel() {
        return text;
    }
}
