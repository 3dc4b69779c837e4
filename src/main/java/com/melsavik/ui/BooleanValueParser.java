/*
 * Parses a boolean from either a char range or a whole String into `value`, using the same
 * case-sensitive matching in both paths. The first character picks the single literal worth
 * comparing, and the length must then match that literal exactly. On a rejection the Parser helper
 * builds the exception, which is thrown before `value` changes, so `value` keeps its last accepted
 * result.
 */
package com.melsavik.ui;

// Accepts "true", "false", "1" and "0"; anything else is rejected.
public final class BooleanValueParser extends Parser {

    public boolean value;

    @Override
    public final void parseChars(char[] chars, int start, int end) {
        // `end` is exclusive: start 3 and end 7 cover four chars, the length "true" needs.
        int length = end - start;
        char c = chars[start];
        // Matching is case-sensitive, so "True" or "TRUE" falls through to the throw.
        if (c == 't') {
            if (length == 4 && chars[start + 1] == 'r' && chars[start + 2] == 'u' && chars[start + 3] == 'e') {
                this.value = true;
                return;
            }
        } else if (c == 'f') {
            if (length == 5 && chars[start + 1] == 'a' && chars[start + 2] == 'l' && chars[start + 3] == 's' && chars[start + 4] == 'e') {
                this.value = false;
                return;
            }
        } else if (c == '0') {
            if (length == 1) {
                this.value = false;
                return;
            }
        } else if (c == '1' && length == 1) {
            this.value = true;
            return;
        }
        throw invalidChars(chars, start, end);
    }

    @Override
    public final void parseString(String str) {
        int length = str.length();
        // An empty string makes charAt(0) throw StringIndexOutOfBoundsException before any literal
        // is checked.
        char first = str.charAt(0);
        if (first == 't') {
            if (length == 4 && str.charAt(1) == 'r' && str.charAt(2) == 'u' && str.charAt(3) == 'e') {
                this.value = true;
                return;
            }
        } else if (first == 'f') {
            if (length == 5 && str.charAt(1) == 'a' && str.charAt(2) == 'l' && str.charAt(3) == 's' && str.charAt(4) == 'e') {
                this.value = false;
                return;
            }
        } else if (first == '0') {
            if (length == 1) {
                this.value = false;
                return;
            }
        } else if (first == '1' && length == 1) {
            this.value = true;
            return;
        }
        throw invalidString(str);
    }
}
