package com.melsavik.ui;

public final class CharIsMatcher extends CharPredicate {
    public final char expected;

    public CharIsMatcher(char c) {
        this.expected = c;
    }

    @Override
    public boolean accepts(char c) {
        return c == this.expected;
    }

    @Override
    public String toString() {
        char c = this.expected;
        char[] escape = new char[6];
        escape[0] = '\\';
        escape[1] = 'u';
        escape[2] = 0;
        escape[3] = 0;
        escape[4] = 0;
        escape[5] = 0;
        // Write the four hex digits of the character, lowest digit last
        for (int i = 0; i < 4; i++) {
            // Takes the low four bits as one hex digit, then shifts them away.
            escape[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c = (char) (c >> 4);
        }
        String str = "CharMatcher.is('";
        return new StringBuilder(18)
                .append(str)
                .append(String.copyValueOf(escape))
                .append("')")
                .toString();
    }
}
