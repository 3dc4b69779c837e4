/*
 * Pairs a title with one EdvoiceSendMarkColumnValue per input value, in the list's order; an empty
 * list gives an empty values list.
 */
package com.melsavik.synchronization.edvoice;

import com.melsavik.model.ColumnValue;

import java.util.ArrayList;

public class EdvoiceSendMarkData {
	private String title;
	private ArrayList<EdvoiceSendMarkColumnValue> values;

	public EdvoiceSendMarkData(String title, ArrayList<ColumnValue> columnValues) {
		this.title = title;
		this.values = new ArrayList<EdvoiceSendMarkColumnValue>();
		for (ColumnValue cm : columnValues) {
			this.values.add(new EdvoiceSendMarkColumnValue(cm));
		}
	}

}
