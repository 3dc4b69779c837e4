/*
 * Serializes Time as a three-element structure of longs: element 0 is ms, 1 is micros and 2 is
 * seconds. Encoding always writes ms and skips the other two when they equal the values derived
 * from ms, unless the output asks for defaults. Decoding reads elements in any order until the end
 * marker. It records in a bit mask which elements appeared and passes the mask to the Time
 * constructor along with the values. getChildren and getType expose the element serializers and
 * the shared descriptor.
 */
package com.melsavik.ui;

public final class TimeSerializer implements ElementSource {
    public static final TimeSerializer INSTANCE = new TimeSerializer();
    private static final SerialDescriptor descriptor;

    static {
        StructDescriptor structDescriptor = new StructDescriptor("com.google.firebase.sessions.Time", INSTANCE, 3);
        structDescriptor.addName("", false);
        structDescriptor.addName("", true);
        structDescriptor.addName("seconds", true);
        descriptor = structDescriptor;
    }

    @Override
    public final void setValue(Encoder2 encoder, Object value) {
        Time time = (Time) value;
        SerialDescriptor serialDesc = descriptor;
        Encoder2 output = encoder.beginStructure(serialDesc);
        long ms = time.ms;
        long seconds = time.seconds;
        long micros = time.micros;
        output.encodeLongElement(serialDesc, 0, ms);
        // micros is written only when it differs from ms × 1000. With ms = 1500, micros =
        // 1,500,000 and seconds = 1, only element 0 is written.
        if (output.shouldEncodeDefaults(serialDesc) || micros != ms * 1000) {
            output.encodeLongElement(serialDesc, 1, micros);
        }
        // seconds is written only when it differs from ms / 1000 in integer division. With ms =
        // 1999 and seconds = 1, it is omitted.
        if (output.shouldEncodeDefaults(serialDesc) || seconds != ms / 1000) {
            output.encodeLongElement(serialDesc, 2, seconds);
        }
        output.endStructure(serialDesc);
    }

    @Override
    public final Object getValue(Decoder decoder) {
        SerialDescriptor serialDesc = descriptor;
        Decoder input = decoder.beginStructure(serialDesc);
        // Bit 1 marks ms, bit 2 micros and bit 4 seconds. Decoding only ms, for example, passes a
        // mask of 1.
        int seenMask = 0;
        long ms = 0L;
        long micros = 0L;
        long seconds = 0L;
        boolean innerLoop = true;
        while (innerLoop) {
            int index = input.decodeElementIndex(serialDesc);
            if (index == -1) {
                innerLoop = false;
            } else if (index == 0) {
                ms = input.decodeLongElement(serialDesc, 0);
                seenMask |= 1;
            } else if (index == 1) {
                micros = input.decodeLongElement(serialDesc, 1);
                seenMask |= 2;
            } else if (index == 2) {
                seconds = input.decodeLongElement(serialDesc, 2);
                seenMask |= 4;
            } else {
                // Any index other than 0, 1, 2 or the end marker -1 throws
                // UnknownElementException.
                throw new UnknownElementException(index);
            }
        }
        input.endStructure(serialDesc);
        return new Time(seenMask, ms, micros, seconds);
    }

    @Override
    public final ValueAccessor[] getChildren() {
        ValueAccessor valueAccessor = LongSerializer.INSTANCE;
        // One LongSerializer serves all three elements, matching the three longs in the
        // descriptor.
        return new ValueAccessor[]{valueAccessor, valueAccessor, valueAccessor};
    }

    @Override
    public final SerialDescriptor getType() {
        return descriptor;
    }
}
