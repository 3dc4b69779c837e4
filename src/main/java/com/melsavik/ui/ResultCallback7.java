/*
 * Callback that receives a single ObjectSupplier through onResult.
 */
package com.melsavik.ui;

public interface ResultCallback7 {

	public void onResult(ObjectSupplier result);
}
