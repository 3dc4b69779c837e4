package com.melsavik.ui;

import java.io.IOException;

/** A font of the report's font table; the n-th font added is \\fN. */
public class SessionRecord extends RtfElement {
    public FontFamily family = FontFamily.NIL;
    public RtfCharset charset = RtfCharset.ANSI;
    public String name;

    void writeTo(Appendable out, int index) throws IOException {
        out.append("{\\f").append(Integer.toString(index)).append(family.controlWord)
                .append("\\fcharset").append(Integer.toString(charset.code)).append(' ');
        TextEscaper.escape(name == null ? "" : name, out);
        out.append(";}");
    }
}
