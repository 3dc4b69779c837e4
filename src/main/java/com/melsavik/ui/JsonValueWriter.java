/*
 * Writes Java values as JSON through one android.util.JsonWriter. Named fields go through the
 * write* methods or encodeField. Bare values go through the append* methods or encodeValue, which
 * picks a form by type and recurses into arrays, collections and maps. Other objects go to
 * encoders looked up by class in two maps; those encoders receive this writer as their context and
 * call back into it, so all output lands in the same stream.
 */
package com.melsavik.ui;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements EncoderContext, ValueWriterContext {
    public final Map objectEncoders;
    public final Encoder objectEncoder;
    public final boolean open;
    /**
     * When true, a null field is left out entirely, name included; when false, it is written as
     * its name followed by null.
     */
    public final boolean serializeNulls;
    public final JsonWriter jsonWriter;
    public final Map valueEncoders;

    public JsonValueWriter(Writer writer, HashMap hashMap, HashMap hashMap2, ValueEncoder valueEncoder, boolean z) {
        this.open = true;
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.objectEncoder = valueEncoder;
        this.serializeNulls = z;
    }

    @Override
    public final EncoderContext writeInt(FieldName name, int value) throws IOException {
        String strValue;
        strValue = name.name;
        ensureOpen();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(strValue);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final EncoderContext writeLong(FieldName name, long value) throws IOException {
        String strValue;
        strValue = name.name;
        ensureOpen();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(strValue);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    /**
     * JsonWriter rejects NaN and infinities here with IllegalArgumentException unless it is
     * lenient, which this class never sets.
     */
    @Override
    public final EncoderContext writeDouble(FieldName name, double value) throws IOException {
        String strValue;
        strValue = name.name;
        ensureOpen();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(strValue);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final EncoderContext writeObject(FieldName name, Object value) throws IOException {
        String strValue;
        strValue = name.name;
        encodeField(value, strValue);
        return this;
    }

    @Override
    public final EncoderContext writeBoolean(FieldName name, boolean value) throws IOException {
        String strValue;
        strValue = name.name;
        ensureOpen();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(strValue);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueWriterContext appendString(String value) throws IOException {
        ensureOpen();
        this.jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueWriterContext appendBoolean(boolean value) throws IOException {
        ensureOpen();
        this.jsonWriter.value(value);
        return this;
    }

    public final JsonValueWriter encodeValue(Object obj) throws IOException {
        // Checks run in a fixed order and the first match decides the form: null, Number, array,
        // Collection, Map, then the registered encoders, enums and the default encoder.
        if (obj == null) {
            this.jsonWriter.nullValue();
        } else {
            // Numbers are matched before any encoder lookup, so an encoder registered for a Number
            // class is never reached from here.
            if (obj instanceof Number) {
                this.jsonWriter.value((Number) obj);
            } else if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    byte[] bArr = (byte[]) obj;
                    ensureOpen();
                    // A byte array becomes one Base64 string rather than a JSON array; flag 2 is
                    // NO_WRAP, so the text has no line breaks.
                    this.jsonWriter.value(Base64.encodeToString(bArr, 2));
                } else {
                    this.jsonWriter.beginArray();
                    // Primitive arrays are written element by element; Number[] and Object[]
                    // recurse, which handles nested arrays and null elements.
                    if (obj instanceof int[]) {
                        for (int i : (int[]) obj) {
                            this.jsonWriter.value(i);
                        }
                    } else if (obj instanceof long[]) {
                        for (long j : (long[]) obj) {
                            ensureOpen();
                            this.jsonWriter.value(j);
                        }
                    } else if (obj instanceof double[]) {
                        for (double d : (double[]) obj) {
                            this.jsonWriter.value(d);
                        }
                    } else {
                        if (obj instanceof boolean[]) {
                            for (boolean z : (boolean[]) obj) {
                                this.jsonWriter.value(z);
                            }
                        } else if (obj instanceof Number[]) {
                            for (Number obj2 : (Number[]) obj) {
                                encodeValue(obj2);
                            }
                        } else {
                            // Any other array, such as float[] or char[], fails this cast with
                            // ClassCastException.
                            for (Object obj3 : (Object[]) obj) {
                                encodeValue(obj3);
                            }
                        }
                    }
                    this.jsonWriter.endArray();
                }
            } else if (obj instanceof Collection) {
                this.jsonWriter.beginArray();
                for (Object obj4 : (Collection) obj) {
                    encodeValue(obj4);
                }
                this.jsonWriter.endArray();
            } else if (obj instanceof Map) {
                this.jsonWriter.beginObject();
                // Values go through encodeField, so null entries follow serializeNulls. A
                // non-String key fails the cast and is rethrown with the key and its class; for
                // example, a key 1 reports type java.lang.Integer.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        encodeField(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        throw new AppRuntimeException2(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                this.jsonWriter.endObject();
            } else {
                // Lookup uses the exact runtime class, so a subclass of a registered type does not
                // match and falls through to the next case.
                Object objectEncoder = this.objectEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    // Encoders from this map write only fields; the braces around them come from
                    // here.
                    this.jsonWriter.beginObject();
                    ((Encoder) objectEncoder).encode(obj, this);
                    this.jsonWriter.endObject();
                } else {
                    Object encoder = this.valueEncoders.get(obj.getClass());
                    if (encoder != null) {
                        ((CompositeMarker) encoder).encode(obj, this);
                    } else if (obj instanceof Enum) {
                        // Enums reach this point only when no encoder is registered for them: a
                        // NumberedEnum is written as its number, and any other enum as its
                        // constant name.
                        if (obj instanceof NumberedEnum) {
                            int number = ((NumberedEnum) obj).getNumber();
                            ensureOpen();
                            this.jsonWriter.value(number);
                        } else {
                            String name = ((Enum) obj).name();
                            ensureOpen();
                            this.jsonWriter.value(name);
                        }
                    } else {
                        // Anything else is wrapped in an object and handed to the default encoder.
                        this.jsonWriter.beginObject();
                        this.objectEncoder.encode(obj, this);
                        this.jsonWriter.endObject();
                    }
                }
            }
        }
        return this;
    }

    public final JsonValueWriter encodeField(Object obj, String str) throws IOException {
        // For example, with serializeNulls true a null obj writes nothing at all; with it false,
        // the output is "str": null.
        if (this.serializeNulls) {
            if (obj == null) {
                return this;
            }
            ensureOpen();
            this.jsonWriter.name(str);
            encodeValue(obj);
        } else {
            ensureOpen();
            this.jsonWriter.name(str);
            if (obj == null) {
                this.jsonWriter.nullValue();
            } else {
                encodeValue(obj);
            }
        }
        return this;
    }

    public final void ensureOpen() {
        if (!this.open) {
            ExceptionThrower.throwIllegalStateMessage("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
