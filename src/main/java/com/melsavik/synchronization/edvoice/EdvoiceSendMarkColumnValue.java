/*
 * Flattens one ColumnValue into the JSON fields for a mark sent to Edvoice: the student's name,
 * surname and guid, the student group guid, the value's text, guid and comment, an icon flag with
 * the icon name, and the rubric name.
 */
package com.melsavik.synchronization.edvoice;

import com.melsavik.model.ColumnValue;
import com.google.gson.annotations.SerializedName;

public class EdvoiceSendMarkColumnValue {
	@SerializedName("student_name")
	private String studentName;
	@SerializedName("student_surname")
	private String studentSurname;
	@SerializedName("student_guid")
	private String studentGUID;
	@SerializedName("student_group_guid")
	private String studentGroupGUID;
	@SerializedName("column_value_text_value")
	private String columnValueTextValue;
	@SerializedName("column_value_guid")
	private String columnValueGUID;
	@SerializedName("column_value_comment")
	private String columnValueComment;
	@SerializedName("mark_type_is_type_icon")
	private boolean markTypeIsTypeIcon;
	@SerializedName("column_value_icon_name_value")
	private String columnValueIconNameValue;
	@SerializedName("column_value_rubric")
	private String columnValueRubric;

	public EdvoiceSendMarkColumnValue(ColumnValue pColumnValue) {
		super();

		// The column value's student group and that group's student must both be non-null, or
		// these lookups throw NullPointerException.
		this.studentName = pColumnValue.getStudentGroup().getStudent().getName();
		this.studentSurname = pColumnValue.getStudentGroup().getStudent().getSurname();
		this.studentGUID = pColumnValue.getStudentGroup().getStudent().getGuid();
		this.studentGroupGUID = pColumnValue.getStudentGroup().getGuid();

		this.columnValueTextValue = pColumnValue.getTextValue();
		this.columnValueGUID = pColumnValue.getGuid();
		this.columnValueComment = pColumnValue.getComment();

		// A column with no mark type is treated as non-icon, so columnValueIconNameValue stays
		// null and only icon columns fill it.
		if (pColumnValue.getColumnConfig().getMarkType() != null) {
			// type 4 is the icon mark type
			if (pColumnValue.getColumnConfig().getMarkType().getType().intValue() == 4) {
				this.markTypeIsTypeIcon = true;
				this.columnValueIconNameValue = pColumnValue.getIcon();
			} else {
				this.markTypeIsTypeIcon = false;
			}
		} else {
			this.markTypeIsTypeIcon = false;
		}
		// getRubric() is called only when isRubricColumn() is true, so non-rubric columns send null.
		this.columnValueRubric = pColumnValue.getColumnConfig().isRubricColumn() ? pColumnValue.getColumnConfig().getRubric().getName() : null;
	}

}
