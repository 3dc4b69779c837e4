package com.melsavik.ui;

/**
 * Maps one object to another. Callers cast the result themselves.
 */
public interface Mapper {
    Object apply(Object obj);
}
