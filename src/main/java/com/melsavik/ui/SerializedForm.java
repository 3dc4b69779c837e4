/*
 * When deserialized, readResolve replaces this object with one function built by chaining each
 * stored element onto the identity with andThen, in array order.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class SerializedForm implements Serializable {

    private static final long serialVersionUID = 0;

    public final ChainableFunction[] elements;

    public SerializedForm(ChainableFunction[] elements) {
        this.elements = elements;
    }

    private final Object readResolve() {
        // An empty array resolves to the identity itself.
        ChainableFunction result = Functions.IDENTITY;
        for (ChainableFunction element : this.elements) {
            result = result.andThen(element);
        }
        return result;
    }
}
