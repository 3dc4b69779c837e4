/*
 * Holds a single OverlayView reference in a final field behind the Serializable marker interface.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class SerializableWrapper implements Serializable {
    /** The wrapped object. */
    public final OverlayView wrapped;

    public SerializableWrapper(OverlayView wrapped) {
        this.wrapped = wrapped;
    }
}
