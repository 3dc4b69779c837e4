/*
 * Converts each column value into an EdvoiceSendMarkColumnValue under one title, the same
 * per-value layout the mark data uses, keeping input order.
 */
package com.melsavik.synchronization.edvoice;

import com.melsavik.model.ColumnValue;

import java.util.ArrayList;

public class EdvoiceSendRubricData {
	private String title;
	private ArrayList<EdvoiceSendMarkColumnValue> values;

	public EdvoiceSendRubricData(String title, ArrayList<ColumnValue> columnValues) {
		this.title = title;
		this.values = new ArrayList<EdvoiceSendMarkColumnValue>();
		for (ColumnValue cm : columnValues) {
			this.values.add(new EdvoiceSendMarkColumnValue(cm));
		}
	}
}
