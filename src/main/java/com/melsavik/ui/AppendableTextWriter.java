/*
 * Adapts an Appendable to TextOutput so callers can write characters, strings and char-array
 * prefixes through one type. Mode 0 writes through the Appendable API and rethrows any IOException
 * wrapped in a RequiredFieldException. Any other mode casts the target to StringBuilder, so the
 * target must be one. Each append returns this for chaining.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class AppendableTextWriter extends TextOutput {

    public final byte mode;
    public final Appendable target;

    public AppendableTextWriter(Appendable target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final TextOutput appendChar(final char ch) {
        switch (mode) {
            case 0:
                try {
                    target.append(ch);
                } catch (final IOException e) {
                    // The method declares no throws clause, so RequiredFieldException must be
                    // unchecked; the IOException is handed to it.
                    throw new RequiredFieldException(e, (byte) 5);
                }
                break;
            default:
                ((StringBuilder) target).append(ch);
                break;
        }
        return this;
    }

    @Override
    public final TextOutput appendString(final String str) {
        switch (mode) {
            case 0:
                try {
                    target.append(str);
                } catch (final IOException e) {
                    throw new RequiredFieldException(e, (byte) 5);
                }
                break;
            default:
                ((StringBuilder) target).append((CharSequence) str);
                break;
        }
        return this;
    }

    @Override
    public final TextOutput appendChars(final char[] str, final int size) {
        switch (mode) {
            case 0:
                try {
                    // Appendable has no char[] overload, so the first size characters are copied
                    // into a String; size must not exceed str.length.
                    target.append(new String(str, 0, size));
                } catch (final IOException e) {
                    throw new RequiredFieldException(e, (byte) 5);
                }
                break;
            default:
                ((StringBuilder) target).append(str, 0, size);
                break;
        }
        return this;
    }

    @Override
    public String toString() {
        // Only mode 1 returns the accumulated text; every other mode uses the inherited toString.
        return mode == 1 ? ((StringBuilder) target).toString() : super.toString();
    }
}
