package com.melsavik.ui;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Formats values with a fixed number of digits after the decimal point.
 */
public class DecimalValueFormatter extends ValueFormatter
{
    public DecimalFormat decimalFormat;

    /**
     * @param numberDecimalPoints The desired number of decimal places
     */
    public DecimalValueFormatter(int numberDecimalPoints) {
        setDecimalPlaces(numberDecimalPoints);
    }

    @Override
    public final String getFormattedValue(float value)
    {
        return decimalFormat.format(value);
    }

    public final void setDecimalPlaces(int decimals)
    {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < decimals; i++)
        {
            if (i == 0)
                b.append(".");
            b.append("0");
        }

        String format = "###,###,###,##0" + b.toString();
        decimalFormat = new DecimalFormat(format);
    }
}
