/*
 * Abstract character output that takes whole strings or char array ranges and has an explicit
 * flush.
 */
package com.melsavik.ui;

public abstract class TextSink {
    public abstract void flush();

    public abstract void writeChars(char[] value, int offset, int len);

    public abstract void writeString(String value);
}
