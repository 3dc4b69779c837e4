package com.melsavik.ui;

/**
 * Request built from a registry and a data object.
 */
public final class TypedRequest extends BaseRequest {

    public TypedRequest(final ComponentRegistry registry, final Object data) {
        super(registry, data);
    }
}
