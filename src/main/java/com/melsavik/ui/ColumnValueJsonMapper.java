package com.melsavik.ui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.RubricMark;
import com.melsavik.model.RubricValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The change-log states of a rubric column value for the group structure history (AnalyticsLogger,
 * type 3 "update column value"), as the Magic Box drop (StateHolder.applyColumnValue) records them.
 * Undo and redo (Command.modifyColumnValue / ColumnConfigHelper.applyColumnValueMap) write the
 * value's fields back from the map and, when "rubric_values" is present, make the value's rubric
 * marks exactly those cells (RubricValue entities, the map stays in memory).
 */
public final class ColumnValueJsonMapper {
    /** The RubricValue entities of the marks (List of RubricValue), read back on undo and redo. */
    public static final String KEY_RUBRIC_VALUES = "rubric_values";
    /** The guids of the rubric marks the change removed or added, as the caller handed them. */
    public static final String KEY_RUBRIC_MARK_GUIDS = "rubric_mark_guids";

    private ColumnValueJsonMapper() {
    }

    /**
     * The value's stored fields by their snake_case names (the shape of
     * AnalyticsLogger.getColumnValueLogData), the mark guids under "rubric_mark_guids" and, when
     * every guid is a mark the value still has, those marks' cells under "rubric_values". Marks
     * that are no longer stored (the drop deletes the old marks before the log is built) cannot
     * give their cells: then "rubric_values" is left out, so applying the map restores the value's
     * fields and leaves its marks as they are rather than replacing them by a partial set. No
     * guids gives an empty "rubric_values" (the value had no marks).
     */
    public static Map<String, Object> buildRubricValueMap(Gson gson, ColumnValue value, List markGuids) {
        Map<String, Object> data = gson.fromJson(gson.toJson(value),
                new TypeToken<HashMap<String, Object>>() { }.getType());
        if (data == null) {
            data = new HashMap<String, Object>();
        }
        List<String> guids = new ArrayList<String>();
        if (markGuids != null) {
            for (Object guid : markGuids) {
                guids.add((String) guid);
            }
        }
        data.put(KEY_RUBRIC_MARK_GUIDS, guids);

        List<RubricMark> marks = value.getRubricMarkList();
        List<RubricValue> rubricValues = new ArrayList<RubricValue>();
        for (String guid : guids) {
            RubricValue rubricValue = null;
            if (marks != null && guid != null) {
                for (RubricMark mark : marks) {
                    if (guid.equals(mark.getGuid())) {
                        rubricValue = mark.getRubricValue();
                        break;
                    }
                }
            }
            if (rubricValue == null) {
                return data;
            }
            rubricValues.add(rubricValue);
        }
        data.put(KEY_RUBRIC_VALUES, rubricValues);
        return data;
    }
}
