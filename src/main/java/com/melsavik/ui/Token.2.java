package com.melsavik.ui;

import java.util.Stack;

public abstract class Token {
    public final String text;

    public Token(String text) {
        this.text = text;
    }

    public void pushTo(Stack stack, StringBuilder builder) {
        stack.push(this);
    }
}
