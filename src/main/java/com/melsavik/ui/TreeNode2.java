package com.melsavik.ui;

import java.util.Map;
import java.util.Stack;

public abstract class TreeNode2 {
    public final String text;

    public TreeNode2(String text) {
        this.text = text;
    }

    public void pushTo(Stack stack, StringBuilder builder) {
        stack.push(this);
    }

    // Evaluates the token in reverse Polish order; only operands, operators and functions reach it.
    public void pushValue(Stack stack, Map map) {
        throw new IllegalStateException("Token '" + text + "' has no value");
    }
}
