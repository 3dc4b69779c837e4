package com.melsavik.ui;

public final class CheckableViewHolder {

	public CheckableViewHolder(ListBinding source) {
		this.source = source;
	}

	public final ListBinding source;
	public Long selectedId;

}
