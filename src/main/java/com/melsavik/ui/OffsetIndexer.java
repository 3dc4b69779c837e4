/*
 * Walks a text in fixed steps: each position is its own end, and the next start is the current
 * position plus step, or -1 once that reaches the text length.
 */
package com.melsavik.ui;

public final class OffsetIndexer extends IndexedText {

    public final int step;

    public OffsetIndexer(PersistedInstallationEntry entry, String textValue, int offset) {
        super(entry, textValue);
        this.step = offset;
    }

    @Override
    public final int endOf(int start) {
        return start;
    }

    @Override
    public final int nextStart(int current) {
        int next = current + step;
        return next < text.length() ? next : -1;
    }
}
