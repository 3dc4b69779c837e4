/*
 * Holds one CheckableItemBinding as a fixed delegate.
 */
package com.melsavik.ui;

public final class DataHolder2 {

	public final CheckableItemBinding delegate;

	public DataHolder2(CheckableItemBinding checkableItemBinding) {
		this.delegate = checkableItemBinding;
	}
}
