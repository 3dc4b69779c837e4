/*
 * Concrete final subclass of ClassKeyedValue that passes its registry, defining class and value to
 * the parent constructor and adds nothing.
 */
package com.melsavik.ui;

public final class ClassKeyedValueHolder extends ClassKeyedValue {
    public ClassKeyedValueHolder(ComponentRegistry registry, Class<?> defining, Object value) {
        super(registry, defining, value);
    }
}
