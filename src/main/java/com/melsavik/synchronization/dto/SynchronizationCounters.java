/*
 * Holds one deserialized synchronization counters payload: a Counters object of nullable integer
 * counts, a SharedData object of string lists, and timestamp and status fields. Nearly every outer
 * getter passes the held counters or data instance to a static accessor of the matching inner
 * class. That getter returns one field and throws NullPointerException when the part it reads is
 * null. getWeightedTotal is the one computed value: it passes a per-day shared counter as the
 * divisor to Counters.sumWeighted, which adds the rounded-up quotient of every positive counter.
 * Gson's @SerializedName annotations fix the JSON keys of the inner fields.
 */
package com.melsavik.synchronization.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SynchronizationCounters implements Serializable {

    /**
     * Fixed, so Java serialization's stream identifier does not shift with every edit to the
     * class's members, as a computed default would.
     */
    private static final long serialVersionUID = 1L;

    private String counterLastupdate;
    /**
     * Source of every Integer getter and of getWeightedTotal. It stays null if the JSON has no
     * counters object, and then each of those calls throws NullPointerException.
     */
    private Counters counters;
    /**
     * Source of the ArrayList getters; a missing data object makes them throw NullPointerException
     * the same way.
     */
    private SharedData data;
    private Integer status;

    /**
     * Like each Integer getter below, returns null rather than 0 when the JSON lacked that key.
     * Assigning the result to an int unboxes it and throws NullPointerException.
     */
    public final Integer getNote() {
        return Counters.getNote(counters);
    }

    /**
     * Returns the sum over all positive counters of ceil(counter / todaySharedCounter). Example:
     * todaySharedCounter 4 with tab 10, rubric 3 and every other counter null or 0 gives ceil(2.5)
     * = 3 plus ceil(0.75) = 1, a total of 4. With todaySharedCounter 0 each positive counter's
     * quotient is infinite and the int cast turns it into Integer.MAX_VALUE. Two or more positive
     * counters then wrap the int sum.
     */
    public final int getWeightedTotal(final int todaySharedCounter) {
        // Multiplying by 1.0 makes a double, which autoboxes to sumWeighted's Double parameter; a
        // bare int would box only to Integer and not compile.
        return counters.sumWeighted(todaySharedCounter * 1.0);
    }

    public final Integer getPlanning() {
        return Counters.getPlanning(counters);
    }

    public final Integer getPlanningSectionActivity() {
        return Counters.getPlanningSectionActivity(counters);
    }

    public final Integer getPlanningSection() {
        return Counters.getPlanningSection(counters);
    }

    public final Integer getPlanningUnit() {
        return Counters.getPlanningUnit(counters);
    }

    public final Integer getRubricColumn() {
        return Counters.getRubricColumn(counters);
    }

    public final Integer getRubric() {
        return Counters.getRubric(counters);
    }

    public final Integer getRubricMark() {
        return Counters.getRubricMark(counters);
    }

    public final Integer getRubricRow() {
        return Counters.getRubricRow(counters);
    }

    public final Integer getRubricRowSkill() {
        return Counters.getRubricRowSkill(counters);
    }

    public final Integer getRubricRowStandard() {
        return Counters.getRubricRowStandard(counters);
    }

    public final Integer getRubricValue() {
        return Counters.getRubricValue(counters);
    }

    /**
     * Returns the list object stored in data, not a copy, so changes a caller makes to it show up
     * in this object. It is null when the JSON had no rubrics key.
     */
    public final ArrayList<String> getRubrics() {
        return SharedData.getRubrics(data);
    }

    public final Integer getSchoolCustomField() {
        return Counters.getSchoolCustomField(counters);
    }

    public final Integer getSeat() {
        return Counters.getSeat(counters);
    }

    public final Integer getSeatingPlan() {
        return Counters.getSeatingPlan(counters);
    }

    public final Integer getSkill() {
        return Counters.getSkill(counters);
    }

    public final Integer getSkillGroup() {
        return Counters.getSkillGroup(counters);
    }

    public final ArrayList<String> getSkillGroups() {
        return SharedData.getSkillGroups(data);
    }

    public final Integer getStandard() {
        return Counters.getStandard(counters);
    }

    public final Integer getStandardGroup() {
        return Counters.getStandardGroup(counters);
    }

    public final ArrayList<String> getStandardGroups() {
        return SharedData.getStandardGroups(data);
    }

    public final Integer getStandardSkill() {
        return Counters.getStandardSkill(counters);
    }

    public final Integer getStudent() {
        return Counters.getStudent(counters);
    }

    public final Integer getStudentGroup() {
        return Counters.getStudentGroup(counters);
    }

    /**
     * archivedGroups has no matching count in Counters; it is reachable only through this getter.
     */
    public final ArrayList<String> getArchivedGroups() {
        return SharedData.getArchivedGroups(data);
    }

    public final Integer getStudentGroupExternal() {
        return Counters.getStudentGroupExternal(counters);
    }

    public final Integer getColorRange() {
        return Counters.getColorRange(counters);
    }

    public final Integer getStudentGroupSchoolCustomField() {
        return Counters.getStudentGroupSchoolCustomField(counters);
    }

    public final Integer getColumnConfig() {
        return Counters.getColumnConfig(counters);
    }

    public final Integer getTab() {
        return Counters.getTab(counters);
    }

    public final Integer getColumnConfigExternal() {
        return Counters.getColumnConfigExternal(counters);
    }

    public final Integer getValueRange() {
        return Counters.getValueRange(counters);
    }

    public final Integer getColumnConfigSkill() {
        return Counters.getColumnConfigSkill(counters);
    }

    public final Integer getWorkGroup() {
        return Counters.getWorkGroup(counters);
    }

    public final Integer getColumnConfigStandard() {
        return Counters.getColumnConfigStandard(counters);
    }

    public final Integer getWorkGroupStudentGroup() {
        return Counters.getWorkGroupStudentGroup(counters);
    }

    public final Integer getColumnValue() {
        return Counters.getColumnValue(counters);
    }

    public final Integer getColumnValueExt() {
        return Counters.getColumnValueExt(counters);
    }

    public final Integer getConditionalValue() {
        return Counters.getConditionalValue(counters);
    }

    /**
     * Returns the held instance, not a copy; the same object backs every delegating Integer getter
     * and getWeightedTotal.
     */
    public final Counters getCounters() {
        return this.counters;
    }

    /**
     * Replacing counters changes what every Integer getter and getWeightedTotal report. Passing
     * null makes all of them throw NullPointerException until a non-null instance is set.
     */
    public final void setCounters(Counters counters) {
        this.counters = counters;
    }

    public final Integer getEvent() {
        return Counters.getEvent(counters);
    }

    public final Integer getFile() {
        return Counters.getFile(counters);
    }

    public final Integer getFileRelation() {
        return Counters.getFileRelation(counters);
    }

    public final ArrayList<String> getFiles() {
        return SharedData.getFiles(data);
    }

    public final Integer getFolder() {
        return Counters.getFolder(counters);
    }

    public final Integer getGroup() {
        return Counters.getGroup(counters);
    }

    public final Integer getGroupExternal() {
        return Counters.getGroupExternal(counters);
    }

    public final Integer getGroupLesson() {
        return Counters.getGroupLesson(counters);
    }

    public final Integer getGroupSkill() {
        return Counters.getGroupSkill(counters);
    }

    public final Integer getGroupStandard() {
        return Counters.getGroupStandard(counters);
    }

    /**
     * Reads data, not counters, so this list and the Integer from getGroup come from different
     * parts of the payload. A payload with counters but no data still serves getGroup while this
     * getter throws.
     */
    public final ArrayList<String> getGroups() {
        return SharedData.getGroups(data);
    }

    public final Integer getHoliday() {
        return Counters.getHoliday(counters);
    }

    public final Integer getLabel() {
        return Counters.getLabel(counters);
    }

    public final Integer getMarkType() {
        return Counters.getMarkType(counters);
    }

    public final Integer getMarkTypeValue() {
        return Counters.getMarkTypeValue(counters);
    }

    public final ArrayList<String> getMarkTypes() {
        return SharedData.getMarkTypes(data);
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing
     * SynchronizationCounters, and Java serialization of a Counters writes that enclosing object
     * too. Every count is a boxed Integer left null when its key is absent. sumWeighted skips such
     * nulls, while the getters return them.
     */
    public class Counters implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("markType")
        private Integer markType;
        @SerializedName("tab")
        private Integer tab;
        @SerializedName("planningUnit")
        private Integer planningUnit;
        @SerializedName("planningSection")
        private Integer planningSection;
        @SerializedName("planningSectionActivity")
        private Integer planningSectionActivity;
        @SerializedName("rubric")
        private Integer rubric;

        @SerializedName("rubricColumn")
        private Integer rubricColumn;
        @SerializedName("rubricRow")
        private Integer rubricRow;
        @SerializedName("rubricRowSkill")
        private Integer rubricRowSkill;
        @SerializedName("rubricRowStandard")
        private Integer rubricRowStandard;
        @SerializedName("rubricValue")
        private Integer rubricValue;
        @SerializedName("rubricMark")
        private Integer rubricMark;

        @SerializedName("student")
        private Integer student;
        @SerializedName("studentGroup")
        private Integer studentGroup;
        @SerializedName("seat")
        private Integer seat;
        @SerializedName("seatingPlan")
        private Integer seatingPlan;
        @SerializedName("standard")
        private Integer standard;
        @SerializedName("standardSkill")
        private Integer standardSkill;
        @SerializedName("skill")
        private Integer skill;
        @SerializedName("folder")
        private Integer folder;
        @SerializedName("skillGroup")
        private Integer skillGroup;
        @SerializedName("standardGroup")
        private Integer standardGroup;
        @SerializedName("file")
        private Integer file;
        @SerializedName("fileRelation")
        private Integer fileRelation;
        @SerializedName("groupExternal")
        private Integer groupExternal;
        @SerializedName("groupLesson")
        private Integer groupLesson;
        @SerializedName("groupSkill")
        private Integer groupSkill;
        @SerializedName("groupStandard")
        private Integer groupStandard;
        @SerializedName("planning")
        private Integer planning;
        @SerializedName("note")
        private Integer note;
        @SerializedName("columnValue")
        private Integer columnValue;
        @SerializedName("columnValueExt")
        private Integer columnValueExt;
        @SerializedName("columnConfig")
        private Integer columnConfig;
        @SerializedName("columnConfigStandard")
        private Integer columnConfigStandard;
        @SerializedName("columnConfigSkill")
        private Integer columnConfigSkill;
        @SerializedName("columnConfigExternal")
        private Integer columnConfigExternal;
        @SerializedName("label")
        private Integer label;
        @SerializedName("valueRange")
        private Integer valueRange;
        @SerializedName("colorRange")
        private Integer colorRange;
        @SerializedName("markTypeValue")
        private Integer markTypeValue;
        @SerializedName("event")
        private Integer event;
        @SerializedName("holiday")
        private Integer holiday;
        @SerializedName("conditionalValue")
        private Integer conditionalValue;
        @SerializedName("group")
        private Integer group;
        @SerializedName("studentGroupExternal")
        private Integer studentGroupExternal;
        @SerializedName("workGroup")
        private Integer workGroup;
        @SerializedName("workGroupStudentGroup")
        private Integer workGroupStudentGroup;
        /**
         * The one counter with no static or outer getter. It is read only by sumWeighted, so it
         * affects getWeightedTotal but cannot be queried on its own.
         */
        @SerializedName("studentExternal")
        private Integer studentExternal;
        @SerializedName("schoolCustomField")
        private Integer schoolCustomField;
        @SerializedName("studentGroupSchoolCustomField")
        private Integer studentGroupSchoolCustomField;

        /**
         * Private, so only code inside SynchronizationCounters can construct a Counters with new.
         */
        private Counters() {}

        /**
         * The accessors are static and take the instance as an argument instead of reading this.
         * None checks for null, so a null argument throws NullPointerException, and each returns
         * the boxed field as is, null included.
         */
        public static Integer getStandardGroup(Counters counters) {
            return counters.standardGroup;
        }

        public static Integer getStandard(Counters counters) {
            return counters.standard;
        }

        public static Integer getStandardSkill(Counters counters) {
            return counters.standardSkill;
        }

        public static Integer getGroupSkill(Counters counters) {
            return counters.groupSkill;
        }

        public static Integer getGroupStandard(Counters counters) {
            return counters.groupStandard;
        }

        public static Integer getColumnConfigSkill(Counters counters) {
            return counters.columnConfigSkill;
        }

        public static Integer getColumnConfigStandard(Counters counters) {
            return counters.columnConfigStandard;
        }

        public static Integer getRubricRowSkill(Counters counters) {
            return counters.rubricRowSkill;
        }

        public static Integer getConditionalValue(Counters counters) {
            return counters.conditionalValue;
        }

        public static Integer getRubricRowStandard(Counters counters) {
            return counters.rubricRowStandard;
        }

        public static Integer getWorkGroup(Counters counters) {
            return counters.workGroup;
        }

        public static Integer getWorkGroupStudentGroup(Counters counters) {
            return counters.workGroupStudentGroup;
        }

        public static Integer getGroupExternal(Counters counters) {
            return counters.groupExternal;
        }

        public static Integer getStudentGroupExternal(Counters counters) {
            return counters.studentGroupExternal;
        }

        public static Integer getColumnConfigExternal(Counters counters) {
            return counters.columnConfigExternal;
        }

        public static Integer getFolder(Counters counters) {
            return counters.folder;
        }

        public static Integer getEvent(Counters counters) {
            return counters.event;
        }

        public static Integer getSchoolCustomField(Counters counters) {
            return counters.schoolCustomField;
        }

        public static Integer getStudentGroupSchoolCustomField(Counters counters) {
            return counters.studentGroupSchoolCustomField;
        }

        public static Integer getFile(Counters counters) {
            return counters.file;
        }

        public static Integer getFileRelation(Counters counters) {
            return counters.fileRelation;
        }

        public static Integer getGroup(Counters counters) {
            return counters.group;
        }

        public static Integer getGroupLesson(Counters counters) {
            return counters.groupLesson;
        }

        public static Integer getColorRange(Counters counters) {
            return counters.colorRange;
        }

        public static Integer getColumnConfig(Counters counters) {
            return counters.columnConfig;
        }

        public static Integer getHoliday(Counters counters) {
            return counters.holiday;
        }

        public static Integer getLabel(Counters counters) {
            return counters.label;
        }

        public static Integer getMarkType(Counters counters) {
            return counters.markType;
        }

        public static Integer getMarkTypeValue(Counters counters) {
            return counters.markTypeValue;
        }

        public static Integer getNote(Counters counters) {
            return counters.note;
        }

        public static Integer getPlanning(Counters counters) {
            return counters.planning;
        }

        public static Integer getPlanningSection(Counters counters) {
            return counters.planningSection;
        }

        public static Integer getPlanningSectionActivity(Counters counters) {
            return counters.planningSectionActivity;
        }

        public static Integer getPlanningUnit(Counters counters) {
            return counters.planningUnit;
        }

        public static Integer getRubric(Counters counters) {
            return counters.rubric;
        }

        public static Integer getColumnValue(Counters counters) {
            return counters.columnValue;
        }

        public static Integer getRubricColumn(Counters counters) {
            return counters.rubricColumn;
        }

        public static Integer getRubricMark(Counters counters) {
            return counters.rubricMark;
        }

        public static Integer getRubricRow(Counters counters) {
            return counters.rubricRow;
        }

        public static Integer getRubricValue(Counters counters) {
            return counters.rubricValue;
        }

        public static Integer getSeat(Counters counters) {
            return counters.seat;
        }

        public static Integer getSeatingPlan(Counters counters) {
            return counters.seatingPlan;
        }

        public static Integer getStudent(Counters counters) {
            return counters.student;
        }

        public static Integer getStudentGroup(Counters counters) {
            return counters.studentGroup;
        }

        public static Integer getTab(Counters counters) {
            return counters.tab;
        }

        public static Integer getValueRange(Counters counters) {
            return counters.valueRange;
        }

        public static Integer getColumnValueExt(Counters counters) {
            return counters.columnValueExt;
        }

        public static Integer getSkillGroup(Counters counters) {
            return counters.skillGroup;
        }

        public static Integer getSkill(Counters counters) {
            return counters.skill;
        }

        // Adds up, for every positive counter, its weighted share as an int.
        public final int sumWeighted(Double weight) {
            // Starts at 0, so a Counters whose fields are all null, zero or negative sums to 0.
            int f1 = 0;
            // The null test must come first: && short-circuits, so a null field is never unboxed
            // for the > 0 comparison, which would throw NullPointerException. Negative counts are
            // skipped so no counter can lower the total; -5 with weight 4 would otherwise add
            // ceil(-1.25) = -1.
            if (this.tab != null && this.tab > 0) {
                // The weight is the divisor and the field the dividend. Math.ceil already yields a
                // whole number, so the int cast drops only the .0; with weight 4 and tab 10 this
                // adds 3.
                f1 += (int) CodecUtils.ceilQuotient(weight, this.tab);
            }
            // The blocks are independent and addition is commutative, so their order does not
            // change the result. A new counter field needs its own block here to count toward the
            // total.
            if (this.planningUnit != null && this.planningUnit > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.planningUnit);
            }

            if (this.planningSection != null && this.planningSection > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.planningSection);
            }
            if (this.planningSectionActivity != null && this.planningSectionActivity > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.planningSectionActivity);
            }
            if (this.rubric != null && this.rubric > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.rubric);
            }
            if (this.rubricColumn != null && this.rubricColumn > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.rubricColumn);
            }
            if (this.rubricRow != null && this.rubricRow > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.rubricRow);
            }
            if (this.rubricRowSkill != null && this.rubricRowSkill > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.rubricRowSkill);
            }
            if (this.rubricRowStandard != null && this.rubricRowStandard > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.rubricRowStandard);
            }
            if (this.rubricValue != null && this.rubricValue > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.rubricValue);
            }
            if (this.rubricMark != null && this.rubricMark > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.rubricMark);
            }
            if (this.student != null && this.student > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.student);
            }
            // studentExternal is summed here even though no getter exposes it.
            if (this.studentExternal != null && this.studentExternal > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.studentExternal);
            }
            if (this.studentGroup != null && this.studentGroup > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.studentGroup);
            }
            if (this.studentGroupExternal != null && this.studentGroupExternal > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.studentGroupExternal);
            }
            if (this.schoolCustomField != null && this.schoolCustomField > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.schoolCustomField);
            }
            if (this.studentGroupSchoolCustomField != null && this.studentGroupSchoolCustomField > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.studentGroupSchoolCustomField);
            }
            if (this.seat != null && this.seat > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.seat);
            }
            if (this.seatingPlan != null && this.seatingPlan > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.seatingPlan);
            }
            if (this.folder != null && this.folder > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.folder);
            }
            if (this.file != null && this.file > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.file);
            }
            if (this.fileRelation != null && this.fileRelation > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.fileRelation);
            }
            if (this.group != null && this.group > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.group);
            }
            if (this.groupExternal != null && this.groupExternal > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.groupExternal);
            }
            if (this.groupSkill != null && this.groupSkill > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.groupSkill);
            }
            if (this.groupStandard != null && this.groupStandard > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.groupStandard);
            }
            if (this.skill != null && this.skill > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.skill);
            }
            if (this.skillGroup != null && this.skillGroup > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.skillGroup);
            }
            if (this.standard != null && this.standard > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.standard);
            }
            if (this.standardSkill != null && this.standardSkill > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.standardSkill);
            }
            if (this.standardGroup != null && this.standardGroup > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.standardGroup);
            }
            if (this.planning != null && this.planning > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.planning);
            }
            if (this.groupLesson != null && this.groupLesson > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.groupLesson);
            }
            if (this.note != null && this.note > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.note);
            }
            if (this.columnValue != null && this.columnValue > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.columnValue);
            }
            if (this.columnValueExt != null && this.columnValueExt > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.columnValueExt);
            }
            if (this.columnConfig != null && this.columnConfig > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.columnConfig);
            }
            if (this.columnConfigStandard != null && this.columnConfigStandard > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.columnConfigStandard);
            }
            if (this.columnConfigSkill != null && this.columnConfigSkill > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.columnConfigSkill);
            }
            if (this.columnConfigExternal != null && this.columnConfigExternal > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.columnConfigExternal);
            }
            if (this.markTypeValue != null && this.markTypeValue > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.markTypeValue);
            }
            if (this.colorRange != null && this.colorRange > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.colorRange);
            }
            if (this.conditionalValue != null && this.conditionalValue > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.conditionalValue);
            }
            if (this.holiday != null && this.holiday > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.holiday);
            }
            if (this.markType != null && this.markType > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.markType);
            }
            if (this.workGroup != null && this.workGroup > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.workGroup);
            }
            if (this.workGroupStudentGroup != null && this.workGroupStudentGroup > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.workGroupStudentGroup);
            }

            // Every field of Counters has a block in this method, so each one, including label,
            // event and valueRange near the end, counts toward the total.
            if (this.label != null && this.label > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.label);
            }
            if (this.event != null && this.event > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.event);
            }

            if (this.valueRange != null && this.valueRange > 0) {
                f1 += (int) CodecUtils.ceilQuotient(weight, this.valueRange);
            }

            // Example: weight 1 with tab 2, student 5 and note 1 returns 2 + 5 + 1 = 8, since
            // dividing by 1 leaves each count unchanged. f1 is a plain int, so very large
            // quotients can wrap it.
            return f1;
        }
    }

    /**
     * Each list field is null when its key is missing from the JSON and an empty list when the key
     * holds an empty array, so callers of the list getters must handle both.
     */
    public class SharedData implements Serializable {

        @SerializedName("markTypes")
        private ArrayList<String> markTypes;

        @SerializedName("groups")
        private ArrayList<String> groups;

        @SerializedName("files")
        private ArrayList<String> files;

        @SerializedName("rubrics")
        private ArrayList<String> rubrics;

        @SerializedName("skillGroups")
        private ArrayList<String> skillGroups;

        @SerializedName("standardGroups")
        private ArrayList<String> standardGroups;

        @SerializedName("archivedGroups")
        private ArrayList<String> archivedGroups;

        /**
         * Private like the Counters constructor, so only the enclosing class can create one with
         * new.
         */
        private SharedData() {}

        /**
         * Hands back the field itself with no copy; a null data argument throws
         * NullPointerException.
         */
        public static ArrayList<String> getGroups(SharedData data) {
            return data.groups;
        }

        public static ArrayList<String> getMarkTypes(SharedData data) {
            return data.markTypes;
        }

        public static ArrayList<String> getRubrics(SharedData data) {
            return data.rubrics;
        }

        public static ArrayList<String> getFiles(SharedData data) {
            return data.files;
        }

        public static ArrayList<String> getSkillGroups(SharedData data) {
            return data.skillGroups;
        }

        public static ArrayList<String> getStandardGroups(SharedData data) {
            return data.standardGroups;
        }

        public static ArrayList<String> getArchivedGroups(SharedData data) {
            return data.archivedGroups;
        }
    }

    /** The one helper of the R8-merged ui.CodecUtils that the counters use. */
    private static final class CodecUtils {

        /** Divides count by value and rounds up: count 10 and value 4 give 3.0. */
        static double ceilQuotient(Double value, double count) {
            // value unboxes from Double, so a null weight throws NullPointerException here. A zero
            // value makes the quotient Infinity. A negative one flips the sign before rounding
            // toward positive infinity: count 5 and value -2 give -2.0, and count 8 and value 4
            // divide evenly to 2.0.
            return Math.ceil(count / value);
        }
    }
}
