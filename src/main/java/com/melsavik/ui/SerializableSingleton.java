package com.melsavik.ui;

import java.io.Serializable;

public final class SerializableSingleton implements Serializable {

    private static final long serialVersionUID = 0L;
    public static final SerializableSingleton INSTANCE = new SerializableSingleton();

    /**
     * Deserializing always gives back INSTANCE, never a new copy of this class.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
