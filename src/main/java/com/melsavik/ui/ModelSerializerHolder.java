/*
 * Hands out the shared ModelSerializerImpl instance as a ValueAccessor.
 */
package com.melsavik.ui;

public final class ModelSerializerHolder {
    public final ValueAccessor serializer() {
        return ModelSerializerImpl.instance;
    }
}
