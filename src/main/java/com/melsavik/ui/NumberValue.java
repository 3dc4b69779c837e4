/*
 * Wraps a Double as a runtime value, with null stored as NaN so that value is never null. toText
 * drives both string forms: NaN and the infinities get fixed words, and finite numbers are printed
 * plainly or in exponent form depending on their decimal exponent. The only callable method is
 * "toString", which returns the same text as a TextSource.
 */
package com.melsavik.ui;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class NumberValue implements RuntimeValue {

    public final Double value;

    public NumberValue(Double value) {
        if (value == null) {
            this.value = Double.NaN;
        } else {
            this.value = value;
        }
    }

    @Override
    public final Double getNumber() {
        return value;
    }

    @Override
    public final Boolean toBoolean() {
        // False for NaN and for zero, including -0.0 because -0.0 != 0 is false. True for every
        // other value, infinities included.
        return !Double.isNaN(value) && value != 0;
    }

    @Override
    public final String toText() {
        if (Double.isNaN(value)) {
            return "NaN";
        }
        if (Double.isInfinite(value)) {
            if (value > 0) {
                return "Infinity";
            }
            return "-Infinity";
        }
        // The precision of the stripped decimal sets the fraction digits, so all significant
        // digits survive. For example, 1234.5 has precision 5 and formats as "1.2345E3"; exponent
        // 3 is in range, so "1234.5" is returned. 1e21 formats as "1E21", and exponent 21 gives
        // "1e+21". 1e-7 gives "1e-7". Zero gives "0E0" and returns "0".
        BigDecimal bd = BigDecimal.valueOf(value).stripTrailingZeros();
        DecimalFormat myFormatter = new DecimalFormat("0E0");
        myFormatter.setRoundingMode(RoundingMode.HALF_UP);
        int minDigits = bd.precision();
        myFormatter.setMinimumFractionDigits(minDigits - 1);
        String newStr = myFormatter.format(bd);
        int expOpt = newStr.indexOf("E");
        if (expOpt > 0) {
            int exp = Integer.parseInt(newStr.substring(expOpt + 1));
            if ((exp < 0 && exp > -7) || (exp >= 0 && exp < 21)) {
                return bd.toPlainString();
            } else {
                return newStr.replace("E-", "e-").replace("E", "e+");
            }
        }
        return newStr;
    }

    @Override
    public final Iterator iterator() {
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NumberValue)) {
            return false;
        }
        NumberValue other = (NumberValue) o;
        // Double.equals compares bit patterns, so two NaN values are equal here while 0.0 and -0.0
        // are not.
        return value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final RuntimeValue copy() {
        return new NumberValue(value);
    }

    @Override
    public final RuntimeValue call(String method, CheckableItemBinding src, ArrayList args) {
        // Any name other than "toString" throws, with a message such as "5.foo is not a
        // function.".
        if (!"toString".equals(method)) {
            throw new IllegalArgumentException(toText() + "." + method + " is not a function.");
        }
        return new TextSource(toText());
    }

    @Override
    public final String toString() {
        return toText();
    }
}
