package com.melsavik.ui;

/**
 * Maps one object to another (a Guava Function). Callers cast the result themselves.
 */
public interface Mapper extends com.google.common.base.Function {
    Object apply(Object obj);
}
