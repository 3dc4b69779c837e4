/*
 * Builds a rubric message body like the mark body but without a sendRubric flag, wrapping the
 * values in EdvoiceSendRubricData.
 */
package com.melsavik.synchronization.edvoice;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;

import java.util.ArrayList;

public class EdvoiceSendRubricBodyData {
	private String message;
	private String title;
	private int mode;
	private EdvoiceSendRubricData data;
	private Boolean sendComment;
	private String platform_name;

	public EdvoiceSendRubricBodyData(String message, String title, int mode, ColumnConfig columnConfig, ColumnValue columnValue, Boolean sendComment, String platformName) {

		this.message = message;
		this.title = title;
		this.mode = mode;
		this.platform_name = platformName;
		this.sendComment = sendComment;
		ArrayList<ColumnValue> cms = new ArrayList<>();
		// A non-null column config sends all its values under its title; otherwise the single
		// columnValue, which must be non-null, is sent under its own column's title.
		if (columnConfig != null) {
			cms.addAll(columnConfig.getColumnValueList());
			data = new EdvoiceSendRubricData(columnConfig.getTitle(), cms);
		} else {
			cms.add(columnValue);
			data = new EdvoiceSendRubricData(columnValue.getColumnConfig().getTitle(), cms);
		}
	}
}
