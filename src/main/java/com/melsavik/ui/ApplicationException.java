/*
 * Checked exception that carries only a message, with no cause constructor.
 */
package com.melsavik.ui;

public final class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApplicationException(String message) {
		super(message);
	}

}
