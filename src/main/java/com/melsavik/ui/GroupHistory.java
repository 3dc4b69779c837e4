package com.melsavik.ui;

import java.util.ArrayList;

/**
 * One group's structure history (AnalyticsLogger.historyByGroup): the recorded changes, oldest
 * first, and the position of the last applied one (-1 when all are undone or there are none).
 * The changes after position are the undone ones that redo applies again.
 */
public final class GroupHistory {
    public final Long groupId;
    public int position = -1;
    public ArrayList<ColumnConfigHelper> changes = new ArrayList<>();

    public GroupHistory(Long groupId) {
        this.groupId = groupId;
    }
}
