/*
 * Pairs a fixed CheckableItemBinding with a selectedId that starts null and can be changed.
 */
package com.melsavik.ui;

public final class CheckableViewHolder {

	public CheckableViewHolder(CheckableItemBinding source) {
		this.source = source;
	}

	public final CheckableItemBinding source;
	public Long selectedId;

}
