/*
 * A protobuf-lite style message holding a label with a presence bit and a single value slot that
 * holds a long, boolean, double, string or bytes at a time. A shared default instance is
 * registered with GeneratedMessageBase in the static block. dynamicMethod serves it, new
 * instances, builders, message info and a lazily created parser, selected by an operation code.
 */
package com.melsavik.ui;

public final class ProtoValue extends GeneratedMessageBase {
    /**
     * Created once in the static block and returned by dynamicMethod and newBuilder. It is also
     * the prototype for builders, the message info and the parser.
     */
    private static final ProtoValue defaultInstance;
    /**
     * Volatile so the double-checked creation in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile ProtoParser parser;

    static {
        ProtoValue protoValueDefaultInstance = new ProtoValue();
        defaultInstance = protoValueDefaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ProtoValue.class, protoValueDefaultInstance);
    }

    /**
     * Field number of the member currently held in value; 0 means none has been set. Each setter
     * replaces both value and case, so only the last set member survives. For example, after
     * setLongValue(5), getBoolValue returns false.
     */
    private int valueCase = 0;
    private Object value;

    /**
     * setLabel sets bit 0x1 to mark that the label has been assigned.
     */
    private int bitField;
    private String label = "";

    /**
     * Getter for {@link #label}
     *
     * @return The label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Setter for {@link #label}
     *
     * @param value the label.
     */
    public void setLabel(String value) {
        // Acts as a null check: a null label throws NullPointerException before the bit or the
        // field changes.
        value.getClass();
        bitField |= 0x00000001;
        label = value;
    }

    /**
     * @return The longValue.
     */
    public long getLongValue() {
        if (valueCase == 2) {
            // The case check guarantees value holds a Long here, so the cast and unboxing cannot
            // fail.
            return (Long) value;
        }
        return 0L;
    }

    /**
     * Setter for the longValue.
     *
     * @param value the longValue.
     */
    public void setLongValue(long value) {
        valueCase = 2;
        this.value = value;
    }

    /**
     * @return The boolValue.
     */
    public boolean getBoolValue() {
        if (valueCase == 3) {
            return (Boolean) value;
        }
        return false;
    }

    /**
     * Setter for the boolValue.
     *
     * @param value the boolValue.
     */
    public void setBoolValue(boolean value) {
        valueCase = 3;
        this.value = value;
    }

    /**
     * @return The doubleValue.
     */
    public double getDoubleValue() {
        if (valueCase == 4) {
            return (Double) value;
        }
        return 0.0D;
    }

    /**
     * Setter for the doubleValue.
     *
     * @param value the doubleValue.
     */
    public void setDoubleValue(double value) {
        valueCase = 4;
        this.value = value;
    }

    /**
     * @return The stringValue.
     */
    public String getStringValue() {
        if (valueCase == 5) {
            return (String) value;
        }
        return "";
    }

    /**
     * Setter for the stringValue.
     *
     * @param value the stringValue.
     */
    public void setStringValue(String value) {
        value.getClass();
        valueCase = 5;
        this.value = value;
    }

    /**
     * @return The bytesValue.
     */
    public ByteStringBase getBytesValue() {
        if (valueCase == 6) {
            return (ByteStringBase)value;
        }
        return ByteStringBase.EMPTY;
    }

    /**
     * Setter for the bytesValue.
     *
     * @param value the bytesValue.
     */
    public void setBytesValue(ByteStringBase value) {
        value.getClass();
        valueCase = 6;
        this.value = value;
    }

    // Maps the stored field number to its case position; an unset value maps to 6.
    public int getValueCaseNumber() {
        // For example, after setStringValue the case is 5, which returns 4. Any stored number
        // outside 0 and 2 to 6 returns 0.
        switch (valueCase) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 0:
                return 6;
        }
        return 0;
    }

    /**
     * The cast assumes the default instance's createBuilder yields a LayoutDelegate.
     */
    public static LayoutDelegate newBuilder() {
        return (LayoutDelegate) defaultInstance.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int operation) {
        // Operation 1 returns the byte 1, 3 the message info, 4 a new empty message, 5 a new
        // builder, 6 the default instance and 7 the parser. Operation 2 and any other value reach
        // throw null, which raises NullPointerException.
        switch (operation - 1) {
            case 0: {
                return Byte.valueOf(((byte) 1));
            }
            case 2: {
                Object[] objectsArray = new Object[]{"", "", "", ""};
                return new MessageInfo3(
                        defaultInstance,
                        "",
                        objectsArray);
            }
            case 3: {
                return new ProtoValue();
            }
            case 4: {
                return new LayoutDelegate(defaultInstance);
            }
            case 5: {
                return defaultInstance;
            }
            case 6: {
                // Reads the volatile field once, then locks on the class and reads it again, so
                // racing threads create only one parser.
                ProtoParser parser1 = ProtoValue.parser;
                if (parser1 == null) {
                    Class clazz = ProtoValue.class;
                    synchronized (clazz) {
                        parser1 = ProtoValue.parser;
                        if (parser1 == null) {
                            parser1 = new LazyMessageParser(ProtoValue.defaultInstance);
                            parser = parser1;
                        }
                    }
                }
                return parser1;
            }
            default: {
                throw null;
            }
        }
    }
}
