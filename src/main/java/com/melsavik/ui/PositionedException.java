/*
 * Unchecked exception that holds a message text, the start and end of the span it refers to, and
 * an optional error context shown below the message.
 */
package com.melsavik.ui;

public final class PositionedException extends RuntimeException {

    public String text;
    public int start, end;

    public ErrorContext cause = null;

    public PositionedException(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        String content = text;
        int s = start;
        int e = end;
        String causeText = (cause != null) ? ("\n" + cause.toString()) : "";
        // Both ends at -1 means there is no position, so only the text and cause appear; equal
        // ends print one index, for example start=end=5 gives "msg : [5]", while 2 and 7 give "msg
        // : [2, 7]".
        if (s == -1 && e == -1) {
            return CommonHelpers.concat(content, causeText);
        }
        if (s == e) {
            return content + " : [" + e + "]" + causeText;
        }
        return content + " : [" + s + ", " + e + "]" + causeText;
    }

    public PositionedException() {}
}
