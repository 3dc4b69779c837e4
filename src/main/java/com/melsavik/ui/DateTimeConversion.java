/*
 * Formats a single date or time argument in the style of Formatter's %t and %T conversions and
 * appends the text to the output's StringBuilder.
 */
package com.melsavik.ui;

import java.util.Calendar;
import java.util.Date;

public final class DateTimeConversion extends FormatSpec {

    public final FormatConversion conversion;

    public DateTimeConversion(FormatFlags flags, int argIndex,
                       FormatConversion conversion) {
        super(flags, argIndex);
        this.conversion = conversion;
        StringBuilder conversionAsFormatString = new StringBuilder();
        conversionAsFormatString.append('%');
        flags.appendFlags(conversionAsFormatString);
        char formatChar = flags.isUpperCase() ? 'T' : 't';
        conversionAsFormatString.append(formatChar);
        conversionAsFormatString.append(conversion.conversionChar());
    }

    /**
     * Expects flags to be a FormatFlags and out.buffer to be a StringBuilder; the casts throw
     * ClassCastException otherwise.
     */
    @Override
    public final void appendFormatted(FormatterOutput out, Object arg) {

        FormatFlags formatFlags = (FormatFlags) flags;
        StringBuilder resultBuffer = (StringBuilder) out.buffer;
        // Date, Calendar and Long are formatted by String.format; anything else uses the fallback.
        if (!(arg instanceof Date) && !(arg instanceof Calendar)
            && !(arg instanceof Long)) {
            // The fallback pattern is only %t plus the conversion character, dropping flags and
            // upper case: for conversion Y it is "%tY", and the builder is sized 1 + 2 = 3
            // characters.
            char fallbackConversionChar = conversion.conversionChar();
            int fallbackConversionAsFormatStringLength = String.valueOf(fallbackConversionChar).length() + 2;
            StringBuilder fallbackConversionBuilder = new StringBuilder(fallbackConversionAsFormatStringLength);
            fallbackConversionBuilder.append('%').append('t').append(fallbackConversionChar);
            String fallbackConversion = fallbackConversionBuilder.toString();
            FormatterOutput.appendFallback(resultBuffer, arg, fallbackConversion);
        } else {
            // Rebuilds the full pattern from the flags on each call: with upper case set,
            // conversion B and no extra flags it becomes "%TB". The pattern is formatted with
            // FormatLocale.locale.
            StringBuilder javaFormat = new StringBuilder();
            javaFormat.append('%');
            formatFlags.appendFlags(javaFormat);
            char formatChar = formatFlags.isUpperCase() ? 'T' : 't';
            javaFormat.append(formatChar);
            javaFormat.append(conversion.conversionChar());
            resultBuffer.append(String.format(FormatLocale.locale, javaFormat.toString(), arg));
        }
    }
}
