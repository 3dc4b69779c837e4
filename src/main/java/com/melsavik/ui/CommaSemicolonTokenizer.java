/*
 * Splits text for a multi-completion field at commas and semicolons. terminateToken appends the
 * shared separator after a chosen completion.
 */
package com.melsavik.ui;

import android.widget.MultiAutoCompleteTextView;

public final class CommaSemicolonTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    @Override
    public final CharSequence terminateToken(CharSequence charSequence) {
        return charSequence + TextConstants.tokenSeparator;
    }

    @Override
    public final int findTokenStart(CharSequence charSequence, int i) {
        int start = 0;
        int i2 = 0;
        // Walks token ends from the start up to the cursor, keeping the first non-space index
        // after the last separator before it. For "a, b" with cursor 4 the result is 3. With no
        // separator before the cursor, the result stays 0.
        while (i2 < i) {
            int findTokenEnd = findTokenEnd(charSequence, i2);
            if (findTokenEnd < i) {
                // skip the spaces that follow the separator
                while (true) {
                    findTokenEnd++;
                    if (findTokenEnd >= i || charSequence.charAt(findTokenEnd) != ' ') {
                        break;
                    }
                }
                if (findTokenEnd < i) {
                    start = findTokenEnd;
                }
            }
            i2 = findTokenEnd;
        }
        return start;
    }

    @Override
    public final int findTokenEnd(CharSequence charSequence, int i) {
        int length = charSequence.length();
        // Stops at the first comma or semicolon at or after i, or returns the length if there is
        // none.
        for (; i < length; i++) {
            char charAt = charSequence.charAt(i);
            if (charAt == ',' || charAt == ';') {
                break;
            }
        }
        return i;
    }
}
