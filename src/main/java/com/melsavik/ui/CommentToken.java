/*
 * Collects a comment's characters in a buffer and prints them back between comment delimiters;
 * reset clears the buffer and sets both indices to -1.
 */
package com.melsavik.ui;

public final class CommentToken extends Token2 {

    public final AccountInfo buffer;

    public CommentToken() {
        super(TokenType.Comment);
        this.buffer = new AccountInfo((byte) 20);
    }

    @Override
    public final void reset() {
        this.startIndex = -1;
        this.endIndex = -1;
        this.buffer.clear();
    }

    public final void appendChar(char ch) {
        this.buffer.append(ch);
    }

    @Override
    public final String toString() {
        return "<!--" + this.buffer.getText() + "-->";
    }
}
