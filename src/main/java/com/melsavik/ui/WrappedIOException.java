/*
 * IOException that carries a detail message together with the throwable that caused it.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class WrappedIOException extends IOException {
	public WrappedIOException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
