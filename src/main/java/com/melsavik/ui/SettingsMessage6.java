/*
 * Holds seven private settings fields behind one dispatch method. dynamicMethod maps its argument
 * through EnumOrdinalMap.ORDINAL_MAP and returns one of: a fresh instance, a StateWrapper over the
 * shared default, a MessageInfo2 description, the default itself, a lazily built shared parser, a
 * byte, or null.
 */
package com.melsavik.ui;

public final class SettingsMessage6 extends GeneratedMessageBase2 {
    private static final SettingsMessage6 defaultInstance = new SettingsMessage6();
    /**
     * It is written once under the class lock and read without the lock; volatile makes the
     * published parser visible to other threads.
     */
    private static volatile Parser parser = null;

    private boolean enabledFlag;

    private int firstInt;

    private float scaleFactor;

    private int secondInt;
    private int thirdInt;

    private boolean visibleFlag;
    private int fourthInt;

    static {
        // Registers the shared default with the base class once, when the class is initialised.
        GeneratedMessageBase2.registerDefaultInstance(SettingsMessage6.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is shifted down by one before the table lookup, so 0 would index -1 and
        // throw.
        switch (EnumOrdinalMap.ORDINAL_MAP[i - 1]) {
            case 1:
                return new SettingsMessage6();
            case 2:
                return new StateWrapper(defaultInstance);
            case 3:
                Object[] objArr = new Object[10];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = FieldInfoFactory.getVerifier();
                objArr[3] = "";
                objArr[4] = ValueFieldInfo.getVerifier();
                objArr[5] = "";
                objArr[6] = ValueFieldInfoAlt.getVerifier();
                objArr[7] = "";
                objArr[8] = "";
                objArr[9] = "";
                return new MessageInfo2(defaultInstance, "", objArr);
            case 4:
                return defaultInstance;
            case 5:
                Parser parser2 = parser;
                if (parser2 == null) {
                    synchronized (SettingsMessage6.class) {
                        // Re-read under the lock so that two racing first callers end up sharing
                        // one LazyParser.
                        parser2 = parser;
                        if (parser2 == null) {
                            parser2 = new LazyParser();
                            parser = parser2;
                        }
                    }
                }
                return parser2;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                Assertions.unsupported();
                return null;
        }
    }
}
