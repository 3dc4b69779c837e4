/*
 * Exposes an OutputInfo and a ByteSource through two getters.
 */
package com.melsavik.ui;

public interface SourceProvider {

	 OutputInfo getOutput();

	 ByteSource getSource();
}
