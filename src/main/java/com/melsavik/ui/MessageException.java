/*
 * Exception carrying only a message string, passed straight to the BaseException constructor.
 */
package com.melsavik.ui;

public final class MessageException extends BaseException {
    public MessageException(String str) {
        super(str);
    }
}
