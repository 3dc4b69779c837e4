/*
 * Parses number text into a BigDecimal when kind is 0, or into a BigInteger for any other kind,
 * and stores it in value. Failures are rethrown as the parser's own exception, and getTypeName
 * names the expected type.
 */
package com.melsavik.ui;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class NumberTypeAdapter extends Parser {

    // 0 parses decimal numbers, any other value integers
    public final byte kind;

    public NumberTypeAdapter(byte kind) {
        this.kind = kind;
    }

    /**
     * Holds the last parsed number; it keeps its previous value when parsing fails.
     */
    public Number value;


    @Override
    public final void parseString(String text) {
        switch (kind) {
            default:
                try {
                    value = new BigInteger(text);
                } catch (NumberFormatException exception) {
                    throw createException(text);
                }
                break;
            case 0:
                try {
                    value = new BigDecimal(text);
                } catch (NumberFormatException exception) {
                    throw createException(text);
                }
                break;
        }
    }

    @Override
    public final void parseChars(char[] chars, int offset, int length) {
        switch (kind) {
            default: {
                // The third argument is treated as an end index, so the parsed span is length -
                // offset characters: offset 2 and length 5 read three characters starting at index
                // 2.
                String text = new String(chars, offset, length - offset);
                try {
                    value = new BigInteger(text);
                } catch (NumberFormatException exception) {
                    throw createException(text);
                }
                break;
            }
            case 0: {
                int len = length - offset;
                try {
                    value = new BigDecimal(chars, offset, len);
                } catch (NumberFormatException exception) {
                    throw createException(new String(chars, offset, len));
                }
                break;
            }
        }
    }

    @Override
    public final String getTypeName() {
        switch (kind) {
            default:
                return "integer";
            case 0:
                return "decimal";
        }
    }
}
