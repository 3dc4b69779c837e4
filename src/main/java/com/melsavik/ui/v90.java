/*
 * Keeps a cw0 together with a text key built from a set of hk pairs.
 */
package com.melsavik.ui;

import java.util.Iterator;
import java.util.Set;

public final class v90 {
    public final String a;
    public final cw0 b;

    public v90(Set set, cw0 b) {
        a = a(set);
        this.b = b;
    }

    /**
     * Writes each element's a and b joined by '/', with one space between elements and none after
     * the last, in the set's iteration order; pairs (x, y) and (p, q) give "x/y p/q".
     */
    public static String a(Set set) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            hk entry = (hk) iterator.next();
            builder.append(entry.a);
            builder.append('/');
            builder.append(entry.b);
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
