/*
 * Exception with a fixed message for a protocol tag with an invalid wire type.
 */
package com.melsavik.ui;

public final class InvalidWireTypeException extends InvalidStateException{
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
