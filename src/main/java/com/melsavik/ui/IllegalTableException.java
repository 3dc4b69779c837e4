package com.melsavik.ui;

/**
 * Thrown by the RTF report classes (TableCell, TableBuilder, RtfDocument) when a document cannot be
 * built or written.
 */
public class IllegalTableException extends RuntimeException {
    public IllegalTableException(String message) {
        super(message);
    }

    public IllegalTableException(Throwable cause) {
        super(cause);
    }
}
