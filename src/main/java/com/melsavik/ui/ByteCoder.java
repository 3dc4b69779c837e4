/*
 * Abstract encoder type: subclasses implement both encode methods and report flushable unless
 * overridden.
 */
package com.melsavik.ui;

public abstract class ByteCoder {
    public boolean isFlushable() {
        return true;
    }

    public abstract int encode(int i, int i2, byte[] bArr);

    public abstract int encodeChars(char[] cArr, int i, int i2);
}
