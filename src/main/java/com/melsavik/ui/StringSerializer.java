/*
 * Stateless serializer that writes and reads a value as a plain string through the encoder and
 * decoder, described by a primitive string descriptor. INSTANCE is the shared instance; setValue
 * casts its argument, so a non-String value throws ClassCastException.
 */
package com.melsavik.ui;

public final class
        StringSerializer implements ValueAccessor {

    public  static final   StringSerializer INSTANCE;
    public  static final   PrimitiveDescriptor  DESCRIPTOR ;

    @Override
    public final void setValue(Encoder2 encoder, Object value) {
        String value2 = (String)value;
        encoder.encodeString(value2);
    }
    @Override
    public final Object getValue(Decoder decoder) {
        return decoder.decodeString();
    }
    @Override
    public final SerialDescriptor getType() {
        return DESCRIPTOR;
    }

    static  {
        INSTANCE = new StringSerializer();
        DESCRIPTOR = new PrimitiveDescriptor("kotlin.String", PrimitiveDescriptorKind.STRING);
    }

}
