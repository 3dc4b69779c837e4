/*
 * Serialises objects into the protobuf wire format on an output stream. Callers use the write
 * methods, which skip zero and empty values. encodeObject picks an encoding by runtime type,
 * sending registered classes to their object or value encoders and anything else through
 * encodeNestedObject. Nested messages are encoded twice, first into a byte counter to learn their
 * length and then into the real stream, by swapping the shared output field. Every field header is
 * the field's Protobuf tag shifted left three bits, OR-ed with the wire type.
 */
package com.melsavik.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufDataEncoderContext implements EncoderContext {

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Descriptors named key and value, with tags 1 and 2. Each carries its Protobuf config in an
     * unmodifiable attribute map keyed by Protobuf.class.
     */
    public static final FieldDescriptor KEY_FIELD;
    public static final FieldDescriptor VALUE_FIELD;
    public static final ValueEncoder FALLBACK_ENCODER;

    static {
        ProtobufTagBuilder keyBuilder = ProtobufTagBuilder.builder();
        keyBuilder.tag = 1;
        ProtobufImpl keyConfig = keyBuilder.build();
        HashMap keyAttributes = new HashMap<>();
        keyAttributes.put(Protobuf.class, keyConfig);
        KEY_FIELD = new FieldDescriptor("key", Collections.unmodifiableMap(new HashMap<>(keyAttributes)));
        ProtobufTagBuilder valueBuilder = ProtobufTagBuilder.builder();
        valueBuilder.tag = 2;
        ProtobufImpl valueConfig = valueBuilder.build();
        HashMap valueAttributes = new HashMap<>();
        valueAttributes.put(Protobuf.class, valueConfig);
        VALUE_FIELD = new FieldDescriptor("value", Collections.unmodifiableMap(new HashMap<>(valueAttributes)));
        FALLBACK_ENCODER = new ValueEncoder((byte) 1);
    }


    /**
     * Current destination of all writes. encodeNestedObject points it at a counting stream for a
     * while, so it cannot be final.
     */
    public OutputStream output;
    /**
     * Both maps are looked up by exact runtime class, so a subclass of a registered class is not
     * matched.
     */
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    /**
     * A single context shared by all value encoders; encodeObject overwrites its nested, field and
     * skipDefault values before each use.
     */
    public final ValueEncoderContext valueEncoderContext = new ValueEncoderContext(this);

    public ProtobufDataEncoderContext(ByteArrayOutputStream outputStream,
                               HashMap objectEncoders,
                               HashMap valueEncoders) {
        output = outputStream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
    }

    /**
     * Reads the tag from the Protobuf attribute; a descriptor without one throws
     * AppRuntimeException2.
     */
    public static int getFieldTag(FieldDescriptor field) {
        Protobuf proto = (Protobuf) field.attributes.get(Protobuf.class);
        if (proto != null) {
            return proto.tag();
        }
        throw new AppRuntimeException2("Field has no @Protobuf config");
    }

    @Override
    public EncoderContext writeInt(FieldDescriptor field, int value)
            throws IOException {
        encodeInt(field, value, true);
        return this;
    }

    @Override
    public EncoderContext writeLong(FieldDescriptor field, long value)
            throws IOException {
        encodeLong(field, value, true);
        return this;
    }

    @Override
    public EncoderContext writeDouble(FieldDescriptor field, double value)
            throws IOException {
        encodeDouble(field, value, true);
        return this;
    }

    @Override
    public EncoderContext writeObject(FieldDescriptor field, Object value)
            throws IOException {
        encodeObject(field, value, true);
        return this;
    }

    @Override
    public EncoderContext writeBoolean(FieldDescriptor field, boolean value)
            throws IOException {
        // Booleans are written as varint 1 or 0, so false is skipped like any other zero.
        encodeInt(field, value ? 1 : 0, true);
        return this;
    }

    public final void encodeDouble(FieldDescriptor field, double value, boolean skipDefault)
            throws IOException {
        // -0.0 == 0.0 holds in Java, so negative zero is skipped too, while NaN is always written.
        if (skipDefault && value == 0.0) {
            return;
        }
        // Wire type 1 marks a fixed 64-bit value, sent as eight little-endian bytes.
        writeVarint32((getFieldTag(field) << 3) | 1);

        output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
    }

    public final void encodeInt(FieldDescriptor field, int value, boolean skipDefault)
            throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        Protobuf proto = (Protobuf) field.attributes.get(Protobuf.class);
        if (proto == null) {
            throw new AppRuntimeException2("Field has no @Protobuf config");
        }

        // DEFAULT writes the value as a plain varint. SIGNED applies ZigZag, mapping 0, -1, 1, -2
        // to 0, 1, 2, 3; for -1, (-2) ^ (-1) = 1. FIXED uses wire type 5 with four little-endian
        // bytes.
        switch (proto.intEncoding()) {
            case DEFAULT:
                writeVarint32(proto.tag() << 3);
                writeVarint32(value);
                return;
            case SIGNED:
                writeVarint32(proto.tag() << 3);
                writeVarint32((value << 1) ^ (value >> 31));
                return;
            case FIXED:
                writeVarint32((proto.tag() << 3) | 5);
                output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
                return;
            default:
                break;
        }
    }

    public final void encodeLong(FieldDescriptor field, long value, boolean skipDefault)
            throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        Protobuf proto = (Protobuf) field.attributes.get(Protobuf.class);
        if (proto == null) {
            throw new AppRuntimeException2("Field has no @Protobuf config");
        }

        switch (proto.intEncoding()) {
            case DEFAULT:
                writeVarint32(proto.tag() << 3);
                writeVarint64(value);
                return;
            case SIGNED:
                writeVarint32(proto.tag() << 3);
                // ZigZag for 64 bits: -1 becomes 1 and 1 becomes 2, so small negative numbers stay
                // short.
                writeVarint64((value >> 63) ^ (value << 1));
                return;
            case FIXED:
                writeVarint32((proto.tag() << 3) | 1);
                output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                return;
            default:
                break;
        }
    }

    public final void encodeObject(FieldDescriptor field, Object obj, boolean skipDefault)
            throws IOException {

        if (obj == null) {
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence string = (CharSequence) obj;
            if (skipDefault && string.length() == 0) {
                return;
            }
            // Strings use wire type 2: the header, the varint byte length of the UTF-8 form, then
            // the bytes. For tag 2 the header is (2 << 3) | 2 = 18.
            writeVarint32((getFieldTag(field) << 3) | 2);
            final byte[] bytes = string.toString().getBytes(UTF_8);
            writeVarint32(bytes.length);
            output.write(bytes);
            return;
        }
        if (obj instanceof Collection) {
            Collection<Object> collection = (Collection<Object>) obj;
            for (Object element : collection) {
                // Each element is written as its own field with skipDefault false, so zeros and
                // zero-length values inside a collection are kept.
                encodeObject(field, element, false);
            }
            return;
        }
        if (obj instanceof Map) {
            Map<Object, Object> map = (Map<Object, Object>) obj;
            for (Map.Entry<Object, Object> entry : map.entrySet()) {
                // Each map entry becomes a nested message written by FALLBACK_ENCODER under this
                // field.
                encodeNestedObject(FALLBACK_ENCODER, field, entry, false);
            }
            return;
        }
        // Double and Float are checked before Number, since Number's longValue would drop their
        // fractions.
        if (obj instanceof Double) {
            encodeDouble(field, (Double) obj, skipDefault);
            return;
        }
        if (obj instanceof Float) {
            float value = (Float) obj;
            if (skipDefault && value == 0) {
                return;
            }

            // Floats use wire type 5 and four little-endian bytes.
            writeVarint32((getFieldTag(field) << 3) | 5);
            output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array());
            return;
        }
        if (obj instanceof Number) {
            encodeLong(field, ((Number) obj).longValue(), skipDefault);
            return;
        }
        if (obj instanceof Boolean) {
            encodeInt(field, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
            return;
        }
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            if (skipDefault && bytes.length == 0) {
                return;
            }
            writeVarint32((getFieldTag(field) << 3) | 2);
            writeVarint32(bytes.length);
            output.write(bytes);
            return;
        }

        // Try object encoder
        Encoder objectEncoder = (Encoder) objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            encodeNestedObject(objectEncoder, field, obj, skipDefault);
            return;
        }

        // Try value encoder
        ComponentMarker valueEncoder = (CompositeMarker) valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            ValueEncoderContext valueEncoderContext = this.valueEncoderContext;
            valueEncoderContext.nested = false;
            valueEncoderContext.field = field;
            valueEncoderContext.skipDefault = skipDefault;
            valueEncoder.encode(obj, valueEncoderContext);
            return;
        }

        // Enums are written as ints with skipDefault forced on, so a number or ordinal of 0 is
        // omitted.
        if (obj instanceof ProtocolEnum) {
            encodeInt(field, ((ProtocolEnum) obj).getNumber(), true);
            return;
        }

        if (obj instanceof Enum) {
            encodeInt(field, ((Enum) obj).ordinal(), true);
            return;
        }

        // This object is nested
        encodeNestedObject(Predicate2.ENCODER, field, obj, skipDefault);
    }

    /**
     * Returns without writing when skipDefault is set and the nested encoding is zero bytes long.
     * The encoder runs twice on the same object, so it must write the same bytes each time, and
     * any side effects happen twice.
     */
    public final void encodeNestedObject(Encoder encoder,
                                    FieldDescriptor field,
                                    Object obj,
                                    boolean skipDefault)
            throws IOException {
        long valueLength;
        try (
                // Try to calculate nested data length
                CountingOutputStream counterStream = new CountingOutputStream()) {
            counterStream.bytesWritten = 0L;

            OutputStream dataStream = output;
            // The finally block restores the real stream even if the encoder throws, so later
            // writes do not vanish into the counter.
            try {
                // Shift to nested output stream
                output = counterStream;
                encoder.encode(obj, this);

                // Calculate nested length
                valueLength = counterStream.bytesWritten;
            } finally {
                // Shift back to real data stream
                output = dataStream;
            }
        }

        if (skipDefault && valueLength == 0) {
            return;
        }

        // Tag and length prefix of the nested data
        writeVarint32((getFieldTag(field) << 3) | 2);
        // The length is written as a 64-bit varint because the counter holds a long.
        writeVarint64(valueLength);

        // Write the nested data
        encoder.encode(obj, this);
    }

    /**
     * Emits seven bits per byte, low group first, setting the high bit while more bytes follow:
     * 300 gives 0xAC (44 | 128) and then 0x02. The unsigned shift makes a negative int end after
     * five bytes; -1 gives four 0xFF bytes and then 0x0F.
     */
    public final void writeVarint32(int value)
            throws IOException {
        while ((value & -128) != 0) {
            output.write((value & 127) | 128);
            value >>>= 7;
        }
        output.write(value & 127);
    }

    /**
     * Same scheme for longs; a negative value takes ten bytes.
     */
    public final void writeVarint64(long value)
            throws IOException {
        while ((value & -128L) != 0) {
            output.write(((int) value & 127) | 128);
            value >>>= 7;
        }
        output.write(((int) value & 127));
    }
}
