/*
 * Keeps per-class encoders in two maps. registerAdapter puts a class in serializers and removes it
 * from deserializers. The constructor preloads String, Boolean and Date into deserializers with
 * the shared static adapters, so through these methods each class sits in only one map at a time.
 */
package com.melsavik.ui;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry implements Marker {
    public static final ValueEncoder defaultAdapter = new ValueEncoder((byte) 0);
    public static final PrimitiveEncoder stringAdapter = new PrimitiveEncoder((byte) 0);
    public static final PrimitiveEncoder booleanAdapter = new PrimitiveEncoder((byte) 1);
    public static final DateEncoder dateAdapter = new DateEncoder();
    public final HashMap serializers = new HashMap();
    public final HashMap deserializers = new HashMap();
    public final ValueEncoder fallbackAdapter = defaultAdapter;
    public boolean nullSafe = false;

    public final Marker registerAdapter(Class cls, Encoder encoder) {
        this.serializers.put(cls, encoder);
        // Registering again overwrites the earlier encoder, and any deserializer entry for the
        // class is lost.
        this.deserializers.remove(cls);
        return this;
    }

    public TypeAdapterRegistry() {
        this.deserializers.put(String.class, stringAdapter);
        this.serializers.remove(String.class);
        this.deserializers.put(Boolean.class, booleanAdapter);
        this.serializers.remove(Boolean.class);
        this.deserializers.put(Date.class, dateAdapter);
        this.serializers.remove(Date.class);
    }
}
