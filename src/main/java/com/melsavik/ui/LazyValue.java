/*
 * Lazily computed value: the first getValue call runs the initializer, caches the result and drops
 * the initializer so it can be collected. Serialization writes the computed value through a proxy,
 * and direct deserialization is refused.
 */
package com.melsavik.ui;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class LazyValue implements LazyValue2, Serializable {
    public Function0 initializer;
    public Object value;

    @Override
    public final Object getValue() {
        Object current = this.value;
        if (current == ExecutorHolder.UNINITIALIZED) {
            Function0 init = this.initializer;
            // Throws NullPointerException if the value is still uninitialized but no initializer
            // is set.
            init.getClass();
            current = init.call();
            this.value = current;
            this.initializer = null;
        }
        return current;
    }

    @Override
    public final String toString() {
        // toString never forces computation; before first use it returns a fixed message.
        if (this.value != ExecutorHolder.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }

    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        // Writing forces the value to be computed if it has not been yet.
        return new SerializedLazy(getValue());
    }
}
