/*
 * Lookup tables indexed by ordinal that map enum constants to small case numbers. f91's
 * BYTE_STRING, MESSAGE and STRING get 1 to 3, and fl0.a's MAP, VECTOR and SCALAR get 1 to 3. A
 * switch on either enum can use these numbers, while constants not listed stay 0.
 */
package com.melsavik.ui;

public abstract class el0 {
    public static final int[] $SwitchMap$com$melsavik$r8$f91 = new int[f91.values().length];
    public static final int[] $SwitchMap$com$melsavik$r8$fl0$a;

    static {
        try {
            // Each entry sits in its own try, so a constant missing at run time (NoSuchFieldError)
            // leaves only that slot at 0 while the rest still fill in.
            $SwitchMap$com$melsavik$r8$f91[f91.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$f91[f91.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$f91[f91.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melsavik$r8$fl0$a = new int[fl0.a.values().length];
        try {
            $SwitchMap$com$melsavik$r8$fl0$a[fl0.a.MAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$fl0$a[fl0.a.VECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsavik$r8$fl0$a[fl0.a.SCALAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
