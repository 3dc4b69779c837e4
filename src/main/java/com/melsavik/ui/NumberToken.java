/*
 * A numeric token: the constructor parses its text into a double, pushValue pushes that value and
 * ignores the variables, and pushTo appends the text followed by a space.
 */
package com.melsavik.ui;

import java.util.Map;
import java.util.Stack;

public final class NumberToken extends Token {

    public final double value;

    public NumberToken(final String text) {
        super(text);

        // Only an 'e' or 'E' after the first character takes this path; "1.234e+5" gives base
        // 1.234 and exponent 5, so the value is 123400.
        if (text.indexOf('e') > 0 || text.indexOf('E') > 0) {
            //Hay que parsear un valor como 1.234e+5
            final String lowerCaseText = text.toLowerCase();
            final int index = lowerCaseText.indexOf('e');

            double base = Double.parseDouble(lowerCaseText.substring(0, index));

            double exponent = Double.parseDouble(lowerCaseText.substring(index+1));

            value = base * Math.pow(10, exponent);


        } else

            value = Double.parseDouble(text);
    }

    @Override
    public void pushValue(final Stack stack, final Map variables) {
        stack.push(value);
    }

    @Override
    public void pushTo(Stack stack, StringBuilder builder) {

        builder.append(text);
        builder.append(' ');
    }

    @Override
    public boolean equals(Object obj) {

        // Equality uses the text, so "1e2" and "100" have the same value but are not equal tokens.
        if (obj instanceof NumberToken)
            return ((NumberToken)obj).text.equals(text);

        return false;
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
