package com.melsavik.ui;

import java.math.BigInteger;

/**
 * Parses long values.
 */
public final class LongParser extends Parser {

    public long value;

    // Slow path for values with too many digits for the fast parsing; checks the long range.
    public static long parseLongChecked(String string, boolean negative) {
        BigInteger bi = new BigInteger(string);
        if (negative) {
            bi = bi.negate();
            if (bi.compareTo(MIN_LONG) >= 0) {
                return bi.longValue();
            }
        } else if (bi.compareTo(MAX_LONG) <= 0) {
            return bi.longValue();
        }
        ExceptionThrower.throwIllegalArgumentThree("value \"", string.trim(), "\" not a valid long: overflow.");
        return 0;
    }

    /**
     * Parses long from string.
     *
     * @param s string to be parsed, may contain sign, must contain at least one
     *          digit
     */
    @Override
    public final void parse(String s) {
        // The string must be non-empty, or charAt(0) throws.
        int sLen = s.length();
        boolean neg;
        // verify sign and skip over it
        char signChar = s.charAt(0);
        if (signChar == '-') {
            neg = true;
        } else if (signChar == '+') {
            neg = false;
        } else {
            neg = false;
        }

        int unsignedValue;

        if (neg || signChar == '+') {
            unsignedValue = scanPrefix(s, signChar, true, sLen);
        } else {
            unsignedValue = scanPrefix(s, signChar, false, sLen);
        }

        // No digits after the prefix means the prefix scan already produced the whole value.
        int toParse = sLen - this.digitStart;
        if (toParse == 0) {
            this.value = neg ? -unsignedValue : unsignedValue;
            return;
        }

        // verify only digits
        for (int i = this.digitStart; i < sLen; i++) {
            char c = s.charAt(i);
            if (c > '9' || c < '0') {
                throw invalidNumber(s);
            }
        }

        // Eight digits at most 99,999,999, which still fits in an int.
        if (toParse <= 8) {
            int unsignedIntVal = accumulateDigits(
                    unsignedValue,
                    this.digitStart,
                    toParse + this.digitStart,
                    s
            );
            this.value = neg ? -unsignedIntVal : unsignedIntVal;
            return;
        }

        // Starts one position before digitStart, which is the span that the length checks below
        // measure.
        int numberOfLeadingZeros = this.digitStart - 1;
        // At most 18 characters fit a long, because 999,999,999,999,999,999 is below
        // Long.MAX_VALUE. The value is split into a high part and the last nine digits, e.g.
        // "1234567890123" gives 1234 * 1,000,000,000 + 567,890,123.
        if (sLen - numberOfLeadingZeros <= 18) {
            long unsignedLongVal =
                    1_000_000_000L * parseDigits(s, numberOfLeadingZeros, sLen - 9)
                            + parseDigits(s, sLen - 9, sLen);
            this.value = neg ? -unsignedLongVal : unsignedLongVal;
            return;
        } else {
            // Longer inputs go through BigInteger so overflow is reported instead of wrapping.
            this.value = parseLongChecked(s.substring(
                    numberOfLeadingZeros, sLen),
                    neg);
            return;
        }
    }

    /**
     * Parses long from char subsequence.
     *
     * @param chars     char array, buffer with content to be parsed, may contain sign,
     *                  must contain at least one digit
     * @param start     int, start from this position
     * @param end       int, end before position
     */
    @Override
    public final void parseChars(char[] chars, int start, int end) {
        // Mirrors parse(String) over chars[start, end). The range must be non-empty.
        boolean negative;
        // verify sign and skip over it
        char signChar = chars[start];
        if (signChar == '-') {
            negative = true;
        } else if (signChar == '+') {
            negative = false;
        } else {
            negative = false;
        }

        int unsignedValue;

        if (negative || signChar == '+') {
            unsignedValue = scanPrefixChars(chars, signChar, true, start, end);
        } else {
            unsignedValue = scanPrefixChars(chars, signChar, false, start, end);
        }

        int toParse = end - this.digitStart;
        if (toParse == 0) {
            this.value = negative ? -unsignedValue : unsignedValue;
            return;
        }

        // verify only digits
        for (int i = this.digitStart; i < end; i++) {
            char c = chars[i];
            if (c > '9' || c < '0') {
                throw invalidNumberChars(chars, start, end);
            }
        }

        // Eight digits still fit in an int.
        if (toParse <= 8) {
            int unsignedIntVal = accumulateDigitsChars(
                    unsignedValue,
                    chars,
                    this.digitStart,
                    toParse + this.digitStart
            );
            this.value = negative ? -unsignedIntVal : unsignedIntVal;
            return;
        }

        int numberOfLeadingZeros = this.digitStart - 1;
        // At most 18 characters fit a long. The last nine digits are parsed separately from the
        // high part.
        if (end - numberOfLeadingZeros <= 18) {
            long unsignedLongVal =
                    (1_000_000_000L * parseDigitsChars(chars, numberOfLeadingZeros, end - 9)
                            + parseDigitsChars(chars, end - 9, end));
            this.value = negative ? -unsignedLongVal : unsignedLongVal;
            return;
        } else {
            this.value = parseLongChecked(new String(chars, numberOfLeadingZeros, end - numberOfLeadingZeros), negative);
            return;
        }
    }

    @Override
    public final String typeName() {
        return "long";
    }
}
