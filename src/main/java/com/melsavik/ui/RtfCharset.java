package com.melsavik.ui;

/** Character sets of an RTF font table entry (\\fcharsetN). */
public enum RtfCharset {
    ANSI(0),
    DEFAULT(1),
    SYMBOL(2);

    public final int code;

    RtfCharset(int code) {
        this.code = code;
    }
}
