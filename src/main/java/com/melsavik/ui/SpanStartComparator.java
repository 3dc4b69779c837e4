/*
 * Orders MarkedSpan objects by where each one starts in the given Spannable, lowest start first;
 * any object that is not a MarkedSpan throws ClassCastException.
 */
package com.melsavik.ui;

import android.text.Spannable;

import java.util.Comparator;

public final class SpanStartComparator implements Comparator {
    public final Spannable spannable;

    public SpanStartComparator(Spannable spannable) {
        this.spannable = spannable;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare;
        // Integer.compare avoids the overflow a subtraction could hit; a span not attached to this
        // text reports a start of -1 and so sorts first.
        compare = Integer.compare(this.spannable.getSpanStart((MarkedSpan) obj), this.spannable.getSpanStart((MarkedSpan) obj2));
        return compare;
    }
}
