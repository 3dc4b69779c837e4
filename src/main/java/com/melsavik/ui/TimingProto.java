/*
 * Stores one message-style record with an int and four long values, whose setters mark each field
 * present in bitField0. Creation, the builder, the default instance and the parser are all reached
 * through dynamicMethod, which maps its 1-based argument through MethodSwitchMap before switching.
 * The default instance is registered when the class loads, and the parser is created lazily on
 * first request.
 */
package com.melsavik.ui;

public final class TimingProto extends GeneratedMessageBase2 {
    /**
     * volatile is required so that the double-checked creation in dynamicMethod publishes a fully
     * built parser to other threads.
     */
    private static volatile MessageParser PARSER;
    private static final TimingProto DEFAULT_INSTANCE = new TimingProto();
    private int bitField0;
    private int valueInt;
    private long firstValue;
    private long secondValue;
    private long thirdValue;
    private long fourthValue;

    static {
        registerDefaultInstance(TimingProto.class, DEFAULT_INSTANCE);
    }

    public static TimingProtoBuilder newBuilder() {
        // The result is cast to TimingProtoBuilder, so MethodSwitchMap must route argument 5 to
        // the builder case.
        return (TimingProtoBuilder) DEFAULT_INSTANCE.dynamicMethod(5);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // methodToInvoke is 1-based, so argument 1 reads values[0].
        switch (MethodSwitchMap.values[methodToInvoke - 1]) {
            case 1:
                return new TimingProto();
            case 2:
                return new TimingProtoBuilder(DEFAULT_INSTANCE);
            case 3:
                return new MessageInfo2(
                    DEFAULT_INSTANCE, "", new Object[]{"", "", TimingType.internalGetVerifier(), "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser parser = PARSER;
                if (parser == null) {
                    // The second read inside the lock stops two threads that both saw null from
                    // creating two parsers.
                    synchronized (TimingProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Case 6 returns the constant 1 as a byte.
                return (byte) 1;
            case 7:
                return null;
        }
        // Any unmatched value ends in Assertions.fail, and null is returned if that call returns.
        Assertions.fail();
        return null;
    }

    public final void setFirstValue(long value) {
        // Each setter ORs in its own presence bit (first 0x2, second 0x4, third 0x8, fourth 0x10),
        // so calling setFirstValue and then setThirdValue leaves bitField0 at 0x0A, and none of
        // these setters sets bit 0x1.
        bitField0 |= 0x2;
        firstValue = value;
    }

    public final void setSecondValue(long value) {
        bitField0 |= 0x4;
        secondValue = value;
    }

    public final void setThirdValue(long value) {
        bitField0 |= 0x8;
        thirdValue = value;
    }

    public final void setFourthValue(long value) {
        bitField0 |= 0x10;
        fourthValue = value;
    }
}
