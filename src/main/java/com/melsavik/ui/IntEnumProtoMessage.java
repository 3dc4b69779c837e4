/*
 * Holds two int codes exposed through ChipStyler.toNumber, with a zero result turned into 1. The
 * static block creates the single DEFAULT_INSTANCE and passes it with the class to ag3.m; q then
 * maps each request code to the byte 1, an lh3 over that instance, a fresh instance, a ku3 over
 * it, the instance itself, or one lazily created zf3 returned to every later caller.
 */
package com.melsavik.ui;

public final class IntEnumProtoMessage extends ag3 {
    private int bitField0;

    private int typeCode;

    private int modeCode;

    private static final IntEnumProtoMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new IntEnumProtoMessage();
        ag3.m(IntEnumProtoMessage.class, DEFAULT_INSTANCE);
    }

    public final int getTypeOrDefault() {
        int result = ChipStyler.toNumber(typeCode);
        return result == 0 ? 1 : result;
    }

    public final int getModeOrDefault() {
        int result = ChipStyler.toNumber(modeCode);
        return result == 0 ? 1 : result;
    }

    @Override
    public final Object q(int methodToInvoke) {
        // Codes 1, 3, 4, 5, 6 and 7 are handled; any other, including 2, reaches throw null and
        // raises NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {
                        "",
                        "",
                        te3.f,
                        "",
                        te3.f
                };
                String info = "";
                return new lh3(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new IntEnumProtoMessage();
            case 4:
                return new ku3(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                hh3 parser = PARSER;
                // Checked again under the class lock so two threads cannot each create a parser;
                // the volatile field publishes the finished reference to other threads.
                if (parser == null) {
                    synchronized (IntEnumProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zf3(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
        throw null;
    }

    private static volatile hh3 PARSER = null;
}
