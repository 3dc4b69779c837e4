/*
 * Wraps any throwable as an unchecked exception, optionally with a message, keeping it as the
 * cause.
 */
package com.melsavik.ui;

/**
 * Unchecked exception in application code.
 */
public final class AppRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 4029025366392702726L;

	public AppRuntimeException(Throwable e) {
		super(e);
	}

	public AppRuntimeException(String message, Throwable e) {
		super(message, e);
	}

}
