/*
 * Holds HTTP header pairs in one flat array, with each name at an even index and its value right
 * after it. Lookups match names without regard to case, but equals and hashCode compare the raw
 * array, so the same headers in another order or case are not equal. ColorUtils reads the name and
 * value at a pair index, and iteration, values and toString all walk pairs through it.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Un conjunto de pares de valor de nombre HTTP, también conocido como headers. */
public final class HttpHeaders implements Iterable, MappedMarker {
    public static final HttpHeaders EMPTY = new HttpHeaders(new String[0]);

    /**
     * The constructor keeps the caller's array itself, so later writes to that array show through
     * here; an odd trailing element is ignored by size.
     */
    public final String[] namesAndValues;

    public HttpHeaders(String[] namesAndValues) {
        // Fails with a NullPointerException on a null array instead of storing it.
        namesAndValues.getClass();
        this.namesAndValues = namesAndValues;
    }

    public boolean equals(Object other) {
        return other instanceof HttpHeaders
                && Arrays.equals(((HttpHeaders) other).namesAndValues, this.namesAndValues);
    }

    public String get(String name) {
        String[] namesAndValues = this.namesAndValues;
        namesAndValues.getClass();

        // Scans pairs from last to first so the latest duplicate wins, e.g. ["A","1","a","2"] with
        // get("A") matches index 2 and returns "2".
        for (int i = namesAndValues.length - 2, last = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(i, 0, -2); i >= last; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }

        return null;
    }

    public int hashCode() {
        return Arrays.hashCode(this.namesAndValues);
    }

    @Override
    public Iterator iterator() {
        // Copies every pair into an array first, so the iterator works on a snapshot of the
        // headers.
        int size = this.size();
        Pair[] result = new Pair[size];

        for (int i = 0; i < size; ++i) {
            String name = ColorUtils.headerName(this, i);
            String value = ColorUtils.headerValue(this, i);
            result[i] = new Pair(name, value);
        }

        return new HeaderPairIterator(result);
    }

    public List values(String name) {
        name.getClass();
        int size = this.size();
        List result = null;

        for (int i = 0; i < size; ++i) {
            if (name.equalsIgnoreCase(ColorUtils.headerName(this, i))) {
                // Creates the list only on the first match, so a name with no matches allocates
                // nothing and gets the shared EmptyList.
                if (result == null) {
                    result = new ArrayList(2);
                }

                result.add(ColorUtils.headerValue(this, i));
            }
        }

        if (result != null) {
            result = Collections.unmodifiableList(result);
            result.getClass();
        }

        if (result == null) {
            result = EmptyList.INSTANCE;
        }

        return result;
    }

    public int size() {
        return this.namesAndValues.length / 2;
    }

    public String toString() {
        StringBuilder result = new StringBuilder();
        int size = this.size();

        for (int i = 0; i < size; ++i) {
            String name = ColorUtils.headerName(this, i);
            String value = ColorUtils.headerValue(this, i);
            result.append(name).append(": ");
            // Masks the value of any header that ResourceUtils flags as sensitive, so those values
            // do not appear in logs built from this text.
            if (ResourceUtils.isSensitiveHeader(name)) {
                value = "██";
            }

            result.append(value).append("\n");
        }

        String text = result.toString();
        return text;
    }
}
