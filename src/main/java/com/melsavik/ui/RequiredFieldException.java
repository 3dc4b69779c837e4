/*
 * Besides the stack-trace choice, builds bounds messages: describeBounds brackets the span of
 * source from index to length and trims long context on either side to five characters plus "...".
 */
package com.melsavik.ui;

/**
 * Runtime exception whose kind decides whether a stack trace is captured.
 */
public class RequiredFieldException extends RuntimeException {

    public final byte kind;

    public RequiredFieldException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
        // The no-argument form uses kind 9, so it still records a stack trace.
        this.kind = (byte)9;
    }

    // kind == 8
    public static RequiredFieldException boundsError(final int index, final int length, final String idiomName, final String source) {
        return new RequiredFieldException(describeBounds(index, length, idiomName, source), (byte) 8);
    }

    // kind == 8
    public static RequiredFieldException indexError(final int index, final String idiomName, final String source) {
        // Marks a single character: index 3 brackets only source[3].
        return new RequiredFieldException(describeBounds(index, index + 1, idiomName, source), (byte) 8);
    }

    public static String describeBounds(final int index, final int length, final String idiomName, final String source) {
        int n;
        // A negative length makes the span run to the end of source.
        if ((n = length) < 0) {
            n = source.length();
        }
        final StringBuilder sb = WindowUtils.startBuilder(idiomName, ": ");
        // Example: source "abcdefghijklmnop", index 10, length 12 gives "...fghij[kl]mnop" after
        // the startBuilder prefix. Because index exceeds 8, only the five characters before the
        // mark are kept.
        if (index > 8) {
            sb.append("...");
            sb.append(source, index - 5, index);
        }
        else {
            sb.append(source, 0, index);
        }
        sb.append('[');
        sb.append(source.substring(index, n));
        sb.append(']');
        // More than 8 trailing characters are cut to the first 5, followed by "..."; otherwise the
        // whole tail is kept.
        if (source.length() - n > 8) {
            sb.append(source, n, n + 5);
            sb.append("...");
        }
        else {
            sb.append(source, n, source.length());
        }
        return sb.toString();
    }
    
    @Override
    public Throwable fillInStackTrace() {
        switch (this.kind) {
            case 8: {
                // Kind 8 skips capturing a stack trace.
                synchronized (this) {
                    return this;
                }
            }
            default: {
                return super.fillInStackTrace();
            }
        }
    }

    public RequiredFieldException(final byte kind) {
        super();
        this.kind = kind;
    }

    public RequiredFieldException(final String message, final byte kind) {
        super(message);
        this.kind = kind;
    }

    public RequiredFieldException(final String message, final Throwable cause, final byte kind) {
        super(message, cause);
        this.kind = kind;
    }

    public RequiredFieldException(final Throwable cause, final byte kind) {
        super(cause);
        this.kind = kind;
    }
}
