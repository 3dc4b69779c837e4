package com.melsavik.ui;

/**
 * One dependency of a registered component: the key it needs and its kind (1 required, 2 a set of
 * all the providers of key, other kinds optional).
 */
public final class DependencySpec {
    public final TypeKey key;
    public final byte kind;

    public DependencySpec(TypeKey key, byte kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "Dependency{key=" + key + ", kind=" + kind + "}";
    }
}
