package com.melsavik.ui;

import java.util.Stack;

/**
 * A variable of a formula expression: written to the output as it comes; its value is read from
 * the variables map when the expression is evaluated (Token.pushValue).
 */
public final class VariableToken extends Token {

    public VariableToken(String name) {
        super(name);
    }

    @Override
    public void pushTo(Stack stack, StringBuilder builder) {
        builder.append(text);
        builder.append(' ');
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VariableToken && ((VariableToken) obj).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
