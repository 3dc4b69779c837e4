package com.melsavik.ui;

/**
 * Represents the end of the token stream.
 */
public final class EofToken extends Token {

    public EofToken() {
        super(TokenType.EOF);
    }

    @Override
    public final String toString() {
        return "";
    }

}
