package com.melsavik.ui;

import java.util.Stack;

/**
 * A bracket of a formula expression: "(", "[" or "{" open a group, ")", "]" or "}" close it.
 * In the infix to reverse Polish translation an opening bracket waits on the stack; a closing one
 * moves the operators and functions above the matching opening bracket to the output and drops
 * that bracket.
 */
public final class BracketToken extends TreeNode2 {

    public BracketToken(String text) {
        super(text);
    }

    public boolean isOpen() {
        return "(".equals(text) || "[".equals(text) || "{".equals(text);
    }

    @Override
    public void pushTo(Stack stack, StringBuilder builder) {
        if (isOpen()) {
            stack.push(this);
            return;
        }
        while (!stack.isEmpty()) {
            TreeNode2 top = (TreeNode2) stack.peek();
            if (top instanceof BracketToken && ((BracketToken) top).isOpen()) {
                stack.pop();
                // A function right before the bracket takes the group as its arguments.
                if (!stack.isEmpty() && stack.peek() instanceof FunctionToken) {
                    builder.append(((TreeNode2) stack.pop()).text);
                    builder.append(' ');
                }
                return;
            }
            builder.append(((TreeNode2) stack.pop()).text);
            builder.append(' ');
        }
    }
}
