package com.melsavik.ui;

/**
 * A formula expression that can not be split into tokens: a character that starts no known
 * token, or unmatched brackets (SyncContext.parseExpression).
 */
public final class ExpressionException extends Exception {
    private static final long serialVersionUID = 1L;

    public ExpressionException(String message) {
        super(message);
    }

    /** position is 1-based: the column where the offending token starts. */
    public ExpressionException(String expression, int position, char c) {
        super("Unable to parse character '" + c + "' at position " + position + " in expression '" + expression + "'");
    }
}
