/*
 * Pops tokens onto the output, each followed by a space, until a bracket token or a ( text tops
 * the stack; that token stays on the stack.
 */
package com.melsavik.ui;

import java.util.Stack;

public final class ReversePolishFlusher extends TreeNode2 {
    public ReversePolishFlusher(String str) {
        super(str);
    }

    @Override // com.melsavik.ui.TreeNode2
    public final void pushTo(Stack stack, StringBuilder sb) {
        while (true) {
            // Stack.peek throws EmptyStackException on an empty stack, so a stop token must be
            // present.
            TreeNode2 treeNode2 = (TreeNode2) stack.peek();
            if (treeNode2 instanceof BracketToken) {
                return;
            }
            if (treeNode2.text.equals("(")) {
                return;
            }
            sb.append(((TreeNode2) stack.pop()).text);
            sb.append(" ");
        }
    }
}
