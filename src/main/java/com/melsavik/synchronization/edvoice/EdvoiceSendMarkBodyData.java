/*
 * Builds a mark message body whose data covers either a whole column or one cell, with flags for
 * sending comments and rubrics.
 */
package com.melsavik.synchronization.edvoice;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;

import java.util.ArrayList;

public class EdvoiceSendMarkBodyData {
	private String message;
	private String title;
	private int mode;
	private EdvoiceSendMarkData data;
	private Boolean sendComment;
	private Boolean sendRubric;
	private String platform_name;

	public EdvoiceSendMarkBodyData(String message, String title, int mode, ColumnConfig columnConfig, ColumnValue columnValue, Boolean sendComment, Boolean sendRubric, String platformName) {

		this.message = message;
		this.title = title;
		this.mode = mode;
		this.platform_name = platformName;
		this.sendComment = sendComment;
		this.sendRubric = sendRubric;
		ArrayList<ColumnValue> cms = new ArrayList<>();
		// With a column config, every value in its list is sent under its title; otherwise the
		// single columnValue is sent and must be non-null, with its own column config supplying
		// the title.
		if (columnConfig != null) {
			cms.addAll(columnConfig.getColumnValueList());
			data = new EdvoiceSendMarkData(columnConfig.getTitle(), cms);
		} else {
			cms.add(columnValue);
			data = new EdvoiceSendMarkData(columnValue.getColumnConfig().getTitle(), cms);
		}
	}
}
