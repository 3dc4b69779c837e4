/*
 * Holds a single SelectItemsViews reference that is fixed at construction.
 */
package com.melsavik.ui;

public final class ItemViewHolder3 {

	public final SelectItemsViews session;

	public ItemViewHolder3(SelectItemsViews session) {
		this.session = session;
	}

}
