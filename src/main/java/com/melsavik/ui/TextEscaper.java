package com.melsavik.ui;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Escapes plain text for an RTF document: backslash and braces are escaped, a line feed becomes a
 * paragraph break and a tab a tab control word, and every character past 7-bit ASCII is written as
 * a \\u control word with '?' as the fallback, so the output is pure ASCII.
 */
public final class TextEscaper {
    /** The code page the documents declare (\\ansi). */
    public static final Charset CHARSET = Charset.forName("windows-1252");

    private TextEscaper() {
    }

    public static void escape(String text, Appendable out) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                out.append("\\par\n");
            } else if (c == '\t') {
                out.append("\\tab\n");
            } else if (c == '\\') {
                out.append("\\\\");
            } else if (c == '{') {
                out.append("\\{");
            } else if (c == '}') {
                out.append("\\}");
            } else if (c < 127) {
                out.append(c);
            } else {
                // \\uN takes a signed 16-bit value
                out.append("\\u").append(Integer.toString((short) c)).append('?');
            }
        }
    }
}
