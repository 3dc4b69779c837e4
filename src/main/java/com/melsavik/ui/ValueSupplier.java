package com.melsavik.ui;

/** Gives a value on demand (a flag's current value, a shared instance, a stored setting). */
public interface ValueSupplier {
    Object get();
}
