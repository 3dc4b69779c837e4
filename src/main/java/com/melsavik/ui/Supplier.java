package com.melsavik.ui;

/** Supplies a value on each get() (the flag, config and header suppliers). */
public interface Supplier {

    Object get();
}
