/*
 * Writes a holder's one value under the field "storageMetrics", tagged with proto number 1,
 * through the writer passed as ctx; the descriptor is built once and shared by the singleton.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class StorageMetricsEncoder implements MessageEncoder {
    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();


    public static final FieldInfo descriptor;

    static {
        ProtoNumberBuilder builder = ProtoNumberBuilder.create();
        builder.tag = 1;
        ProtoNumberImpl tag = builder.build();
        HashMap annotations = new HashMap<>();
        annotations.put(ProtoNumber.class, tag);
        // The descriptor keeps an unmodifiable copy of the annotation map.
        descriptor = new FieldInfo("storageMetrics", Collections.unmodifiableMap(new HashMap<>(annotations)));
    }

    @Override
    public final void encode(Object value, Object ctx) throws IOException {
        // Both casts throw ClassCastException if value or ctx has another type.
        ValueHolder holder = (ValueHolder) value;
        ((ValueWriter) ctx).writeObject(descriptor, holder.value);
    }

}
