/*
 * Linked chain of named scopes in which each node knows its parent and its depth.
 */
package com.melsavik.ui;

public final class Scope2 {
    public final int depth;
    public final String name;
    public final Scope2 parent;

    public Scope2(String str, Scope2 scope2) {
        this.name = str;
        this.parent = scope2;
        // A scope with no parent has depth 1; its child has 2, and that child's child has 3.
        this.depth = 1 + (scope2 != null ? scope2.depth : 0);
    }
}
