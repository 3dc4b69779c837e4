/*
 * Pairs a code with an optional number that is rounded to two decimals and stored as text. Pairs
 * sort by code, then by value, and are equal only when both fields match.
 */
package com.melsavik.ui;

import java.util.Objects;

public final class CodeValuePair implements Comparable {

    public final String code;
    public final String value;

    public CodeValuePair(String code, String value) {
        this.code = code;
        if (value != null) {
            double num = Double.parseDouble(value);
            // For example, "3.14159" becomes 314.159, rounds to 314 and is stored as "3.14"; "2"
            // becomes "2.0"; non-numeric text throws NumberFormatException.
            this.value = Double.toString(Math.round(num * 100.0) / 100.0);
        } else {
            this.value = null;
        }
    }

    @Override
    public int compareTo(Object o) {
        CodeValuePair valuePair = (CodeValuePair) o;
        int result = this.code.compareTo((valuePair).code);

        // Values compare as strings, not numbers, so "10.0" sorts before "9.5".
        return result == 0 ? this.value.compareTo((valuePair).value) : result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CodeValuePair)) {
            return false;
        } else {
            CodeValuePair other = (CodeValuePair) o;
            return Objects.equals(this.code, other.code) && Objects.equals(this.value, other.value);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.code, this.value);
    }
}
