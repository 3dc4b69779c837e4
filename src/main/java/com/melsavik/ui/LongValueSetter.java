/*
 * Function that writes its fixed long to a RecordWriter under RecordFields.LONG_KEY, then returns
 * null.
 */
package com.melsavik.ui;

public final class LongValueSetter implements OneArgFunction {

    public final long value;

    public LongValueSetter(long value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        ((RecordWriter) obj).writeLong(RecordFields.LONG_KEY, this.value);
        return null;
    }
}
