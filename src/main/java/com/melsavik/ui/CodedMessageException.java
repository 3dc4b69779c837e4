/*
 * An exception that passes its message and a byte code unchanged to RequiredFieldException.
 */
package com.melsavik.ui;

public final class CodedMessageException extends RequiredFieldException {
    public CodedMessageException(String message, byte b) {
        super(message, b);
    }
}
