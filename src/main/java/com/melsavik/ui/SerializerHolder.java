/*
 * Returns the single shared serializer held in SerializerConstants.
 */
package com.melsavik.ui;

public final class SerializerHolder {
    public final ValueAccessor serializer() {
        return SerializerConstants.instance;
    }
}
