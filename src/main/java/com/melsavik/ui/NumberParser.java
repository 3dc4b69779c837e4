/*
 * Parses base-10 ints and longs without throwing on bad text: empty input, a lone sign, a stray
 * character or an out-of-range value all return null. Each parser builds the value as a negative
 * number, so the minimum value fits, and flips the sign at the end. A null string throws
 * NullPointerException.
 */
package com.melsavik.ui;

public abstract class NumberParser extends Behavior {

    public static Integer parseInt(String s) {
        s.getClass();
        RadixUtils.checkRadix(10);

        int length = s.length();
        if (length == 0) {
            return null;
        }

        char firstChar = s.charAt(0);
        boolean isNegative = false;
        int index = 0;

        // Accumulation is negative, so limit is the most negative value allowed: -2147483647 for
        // unsigned or plus-signed input, Integer.MIN_VALUE after a minus.
        int limit = -2147483647;

        // A first character below '0' must be a sign.
        if (CollectionUtils.compareInts(firstChar, 48) < 0) {
            if (length == 1) {
                return null;
            }
            index++;
            if (firstChar == '-') {
                isNegative = true;
                limit = Integer.MIN_VALUE;
            } else if (firstChar != '+') {
                return null;
            }
        }

        int divisor = limit / 10;
        int multiplier = -59652323;
        int result = 0;

        while (index < length) {
            int digitValue = Character.digit(s.charAt(index++), 10);
            if (digitValue < 0) {
                return null;
            }
            // Once result drops below the starting multiplier, multiplier becomes limit / 10 and
            // result must stay at or above it, since ten times a smaller value would overflow. A
            // second drop returns null.
            if (result < multiplier) {
                if (multiplier != -59652323) {
                    return null;
                }
                multiplier = divisor;
                if (result < divisor) {
                    return null;
                }
            }
            int shifted = result * 10;
            // For "2147483648" the last step has result -214748364, shifted -2147483640 and limit
            // + 8 = -2147483639, so it returns null. With a leading minus, limit + 8 is
            // -2147483640, so the check passes and the result is -2147483648.
            if (shifted < limit + digitValue) {
                return null;
            }
            result = shifted - digitValue;
        }

        // result is never positive: "+7" ends as -7 and returns 7.
        return isNegative ? result : -result;
    }

    public static Long parseLong(String s) {
        s.getClass();
        RadixUtils.checkRadix(10);

        int length = s.length();
        if (length == 0) {
            return null;
        }

        char firstChar = s.charAt(0);
        boolean isNegative = false;
        int index = 0;

        // Same scheme as parseInt, with long bounds.
        long limit = -9223372036854775807L;

        // A first character below '0' must be a sign.
        if (CollectionUtils.compareInts(firstChar, 48) < 0) {
            if (length == 1) {
                return null;
            }
            index++;
            if (firstChar == '-') {
                isNegative = true;
                limit = Long.MIN_VALUE;
            } else if (firstChar != '+') {
                return null;
            }
        }

        long divisor = limit / 10L;
        long multiplier = -256204778801521550L;
        long result = 0L;

        while (index < length) {
            int digitValue = Character.digit(s.charAt(index++), 10);
            if (digitValue < 0) {
                return null;
            }
            if (result < multiplier) {
                if (multiplier != -256204778801521550L) {
                    return null;
                }
                multiplier = divisor;
                if (result < divisor) {
                    return null;
                }
            }
            long shifted = result * 10L;
            if (shifted < limit + (long) digitValue) {
                return null;
            }
            result = shifted - (long) digitValue;
        }

        return isNegative ? result : -result;
    }
}
