package com.melsavik.ui;

import android.content.Context;

import com.melsavik.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The group screen's structure history (AppCommons.structureHistory, GroupDetailsFragment
 * .structureHistory): for each group, the changes the user made to its grid (tabs added or deleted,
 * columns and values changed), which the toolbar's undo and redo apply again backwards or forwards
 * (CreateWorkGroupTask kinds 2/3, then UndoRedoCallback). Each change is a ColumnConfigHelper entry
 * whose type says what it restores. The history lives as long as the app process.
 */
public final class AnalyticsLogger {
    /** At most this many changes are kept per group; the oldest goes first. */
    public static final int MAX_CHANGES = 100;

    /** Each group's history by group id. */
    public final HashMap<Long, GroupHistory> historyByGroup = new HashMap<>();
    /** True while an undo or redo runs: the toolbar sets it, UndoRedoCallback clears it. */
    public Boolean busy = Boolean.FALSE;

    /**
     * The view-binding role R8 merged into this class (kind 22: dlgfragment_ai_upgrade, whose root
     * holds the close icon and the upgrade button).
     */
    public android.view.ViewGroup rootView;
    public android.view.View iconView;
    public android.view.View containerView;
    public byte kind;

    public AnalyticsLogger() {
    }

    /**
     * The role of a FileSyncListDialog section (kind 27): the section's title and its dialog, read
     * by the section's transfer toggle (AlertActionListener 3).
     */
    public Object primary;
    public Object secondary;

    public AnalyticsLogger(FileSyncListDialog dialog, String title, byte kind) {
        this.primary = title;
        this.secondary = dialog;
        this.kind = kind;
    }

    public AnalyticsLogger(android.view.ViewGroup rootView, android.view.View iconView, android.view.View containerView, byte kind) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.containerView = containerView;
        this.kind = kind;
    }

    /** A new, empty history for the group, replacing any it had. */
    public synchronized GroupHistory createHistory(Group group) {
        GroupHistory history = new GroupHistory(group.getId());
        historyByGroup.put(group.getId(), history);
        return history;
    }

    private synchronized GroupHistory findHistory(Group group) {
        return group == null ? null : historyByGroup.get(group.getId());
    }

    /** Whether the group has an applied change to undo. */
    public synchronized boolean canUndo(Group group) {
        GroupHistory history = findHistory(group);
        return history != null && history.position >= 0;
    }

    /** Whether the group has an undone change to apply again. */
    public synchronized boolean canRedo(Group group) {
        GroupHistory history = findHistory(group);
        return history != null && history.position < history.changes.size() - 1;
    }

    /** canUndo as a Boolean (one of the two shared instances, so callers may compare them). */
    public Boolean isUndoEnabled(Group group) {
        return Boolean.valueOf(canUndo(group));
    }

    /** canRedo as a Boolean (one of the two shared instances, so callers may compare them). */
    public Boolean isRedoEnabled(Group group) {
        return Boolean.valueOf(canRedo(group));
    }

    /**
     * Records a change of the group: type, the state before (oldValues) and after (newValues) and
     * the id of the row it touched (see ColumnConfigHelper / Command for the types). Changes that
     * were undone and not redone are dropped; of MAX_CHANGES the oldest goes.
     */
    public synchronized void addChange(Context context, Group group, int type, Map oldValues, Map newValues, String id) {
        GroupHistory history = findHistory(group);
        if (history == null) {
            history = createHistory(group);
        }
        ColumnConfigHelper change = new ColumnConfigHelper(context, type, oldValues, newValues, id);
        if (history.position != history.changes.size() - 1) {
            history.changes = new ArrayList<>(history.changes.subList(0, history.position + 1));
        } else if (history.changes.size() == MAX_CHANGES) {
            history.changes.remove(0);
            history.position--;
        }
        history.position++;
        history.changes.add(change);
    }

    /**
     * addChange for the group with this id (the seating plan logs by its column's group id); nothing
     * is recorded when the group is not stored.
     */
    public void addLog(Context context, Long groupId, int type, Map oldValues, Map newValues, String id) {
        if (groupId == null) {
            return;
        }
        Group group = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession()
                .getGroupDao().load(groupId);
        if (group != null) {
            addChange(context, group, type, oldValues, newValues, id);
        }
    }

    /**
     * A column value as a change entry's state: its stored fields by their snake_case names
     * (text_value, numeric_value, numeric_old_value, icon_name_value, comment...), the map
     * ColumnConfigHelper.applyColumnValueMap writes back on undo and redo. Numbers come back as Double.
     */
    public Map<String, Object> getColumnValueLogData(com.google.gson.Gson gson, com.melsavik.model.ColumnValue columnValue) {
        Map<String, Object> data = gson.fromJson(gson.toJson(columnValue),
                new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() { }.getType());
        return data != null ? data : new HashMap<String, Object>();
    }

    /**
     * A rubric column value as a change entry's state: the value's fields (getColumnValueLogData) and
     * "rubric_levels", the levels of its marks (values), which the caller compares too.
     */
    public Map<String, Object> getRubricLogData(com.google.gson.Gson gson, com.melsavik.model.ColumnValue columnValue, java.util.List<Double> values) {
        Map<String, Object> data = getColumnValueLogData(gson, columnValue);
        data.put("rubric_levels", values != null ? new ArrayList<Double>(values) : new ArrayList<Double>());
        return data;
    }

    /**
     * Undoes the group's last applied change (on a background thread: it writes the database).
     * False when there was nothing to undo. A change that fails stays the last applied one.
     */
    public boolean undo(Group group) {
        ColumnConfigHelper change;
        synchronized (this) {
            if (!canUndo(group)) {
                return false;
            }
            GroupHistory history = findHistory(group);
            change = history.changes.get(history.position);
        }
        change.undo();
        synchronized (this) {
            findHistory(group).position--;
        }
        return true;
    }

    /**
     * Applies again the group's first undone change (on a background thread). False when there
     * was nothing to redo. A change that fails stays undone.
     */
    public boolean redo(Group group) {
        ColumnConfigHelper change;
        synchronized (this) {
            if (!canRedo(group)) {
                return false;
            }
            GroupHistory history = findHistory(group);
            change = history.changes.get(history.position + 1);
        }
        change.redo();
        synchronized (this) {
            findHistory(group).position++;
        }
        return true;
    }
}
