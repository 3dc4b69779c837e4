/*
 * Holds a progress message with an index and a source, each tracked by a presence bit, plus a
 * one-of value that is either a skill value (case 3) or a standard value (case 4). The static
 * setters write fields and bits directly, dynamicMethod answers the framework's requests, and an
 * immutable default instance backs newBuilder and the default returns.
 */
package com.melsavik.ui;

public final class ProgressMessage extends MessageParent {

    private int index;

    private int source;

    public static ProgressMessageBuilder newBuilder() {
        return (ProgressMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private Object value;
    private int bitField0;
    /**
     * 0 means no one-of value is set; each value setter overwrites value and switches the case.
     */
    private int valueCase = 0;

    public final StandardValue getStandardValue() {
        // Any case other than 4, including a skill value, returns the default standard value
        // rather than null.
        if (valueCase == 4) {
            return (StandardValue) value;
        }
        return StandardValue.getDefaultInstance();
    }

    // 1: initialized flag, 3: message info, 4: new instance, 5: new builder, 6: default instance
    @Override
    public final Object dynamicMethod(int method) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = new Object[] {
                        "",
                        "",
                        "",
                        "",
                        EnumVerifiers.indexVerifier,
                        ValueMessage.class,
                        SkillValue.class,
                        StandardValue.class,
                        "",
                        EnumVerifiers.sourceVerifier
                };
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ProgressMessage();
            }
            case 4: {
                return new ProgressMessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }

        }
        // Any other method code ends in a NullPointerException, since throwing null raises one.
        throw null;
    }

    private static final ProgressMessage DEFAULT_INSTANCE;
    static {
        ProgressMessage defaultInstance = new ProgressMessage();
        DEFAULT_INSTANCE = defaultInstance;
        makeImmutable(ProgressMessage.class, defaultInstance);
    }

    public static void setStandardValue(ProgressMessage message, StandardValue standardValue) {
        message.value = standardValue;
        message.valueCase = 4;
    }

    public static void setIndex(ProgressMessage message, int i) {
        // The stored index is one less than the argument: setIndex(m, 1) stores 0.
        message.index = i - 1;
        // Bit 0x1 marks the index as set and bit 0x2 marks the source.
        message.bitField0 |= 0x00000001;
    }

    public static void setSkillValue(ProgressMessage message, SkillValue skillValue) {
        message.value = skillValue;
        message.valueCase = 3;
    }

    public static void setSource(ProgressMessage message, BillingBroadcastAction n) {
        message.source = n.getCode();
        message.bitField0 |= 0x00000002;
    }

}
