/*
 * Pushes the Double mapped to the token's text onto a stack, throwing NullPointerException when
 * the map holds none.
 */
package com.melsavik.ui;

import java.util.Map;
import java.util.Stack;

public abstract class Token extends TreeNode2 {
    public void pushValue(Stack stack, Map map) {
        Double number = (Double) map.get(text);
        number.getClass();
        stack.push(number);
    }

    public Token(String value) {
        super(value);
    }
}
