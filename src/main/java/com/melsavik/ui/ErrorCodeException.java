package com.melsavik.ui;

/**
 * Exception that keeps a numeric code as a member variable and prefixes it to the message.
 */
public final class ErrorCodeException extends RuntimeException {

    public final int code;

    public ErrorCodeException(int code, String originalMessage, StatusException cause) {
        // The capacity fits the result exactly: code 404 with "Not found" gives "404: Not found",
        // 3 + 2 + 9 = 14 chars. A null message gives just "404".
        super(
                originalMessage != null ? new StringBuilder(
                        String.valueOf(code).length() + 2 + originalMessage.length()).append(code)
                        .append(": ").append(originalMessage).toString()
                        : String.valueOf(code),
                cause
        );
        this.code = code;
    }
}
