/*
 * Builds attendance mark statistics for one student in one group. First it gathers the student's
 * values from the mark-type columns on the group's attendance tab, limited to an optional date
 * range. Then it makes one row for each value of the group's attendance mark type, holding how
 * many gathered values match its code and what share of all gathered values that is. Either bound
 * can be null to leave that side open.
 */
package com.melsavik.ui;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class StatRowItem {
    public String markName;
    public String markCode;
    public Integer count;
    public Double percentage;
    /** The mark value's icon (ICON_IMAGE, a drawable name), shown beside the row; null or empty shows none. */
    public String iconName;

    public StatRowItem() {
    }

    public static ArrayList collectMarkStatistics(StudentGroup studentGroup, Date initRange, Date endRange) {
        final ArrayList rowItem = new ArrayList<StatRowItem>();

        ArrayList<ColumnValue> finalColumnValueList = new ArrayList<>();

        StatRowItem statRowItem;
        Group group = studentGroup.getGroup();

        Tab tab = group.getAttendanceTab();
        // The column config cache is cleared first, so getColumnConfigs returns the tab's current
        // columns.
        tab.clearColumnConfigCache();
        List<ColumnConfig> columnConfigList = tab.getColumnConfigs();
        for (ColumnConfig columnConfig : columnConfigList) {
            if (columnConfig.isMarkTypeColumn()) {
                // The value is looked up through the student's StudentGroup for this group.
                ColumnValue columnValue = columnConfig.getColumnValue(studentGroup.getStudent().getStudentGroup(group));
                // Columns where the student has no value are skipped and do not count in the
                // percentage denominator.
                if (columnValue == null) continue;
                if (initRange != null && endRange != null) {
                    // Both bounds are strict: a column dated exactly at initRange or endRange is
                    // left out.
                    if (initRange.before(columnConfig.getDate()) && endRange.after(columnConfig.getDate())) {
                        finalColumnValueList.add(columnValue);
                    }
                } else if (initRange != null) {
                    if (initRange.before(columnConfig.getDate())) {
                        finalColumnValueList.add(columnValue);
                    }
                } else if (endRange != null) {
                    if (endRange.after(columnConfig.getDate())) {
                        finalColumnValueList.add(columnValue);
                    }
                } else {
                    finalColumnValueList.add(columnValue);
                }
            }
        }

        // With no gathered values, an empty list is returned, and this also prevents dividing by
        // zero below.
        if (!finalColumnValueList.isEmpty()) {
            MarkType markType = studentGroup.getGroup().getAttendanceMarkType();
            List<MarkTypeValue> markTypeValueList = new ArrayList<>(markType.getMarkTypeValues());
            for (MarkTypeValue markTypeValue : markTypeValueList) {

                statRowItem = new StatRowItem();
                statRowItem.markName = markTypeValue.getName();
                statRowItem.markCode = markTypeValue.getCode();
                statRowItem.iconName = markTypeValue.getIconImage();

                Integer count = 0;
                for (ColumnValue columnValue : finalColumnValueList) {
                    // A mark value with a null code never matches. Codes are compared against each
                    // value's text.
                    if (markTypeValue.getCode() != null && markTypeValue.getCode().equals(columnValue.getTextValue())) {
                        count++;
                    }
                }

                statRowItem.count = count;
                // Example: 3 matches out of 12 gathered values gives 3/12*100 = 25.0. Rows may sum
                // to less than 100 when some texts match no code.
                statRowItem.percentage = Double.valueOf(count) / Double.valueOf(finalColumnValueList.size()) * 100.0d;

                rowItem.add(statRowItem);
            }
        }

        return rowItem;
    }
}
