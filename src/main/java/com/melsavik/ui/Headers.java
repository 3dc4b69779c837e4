/*
 * Collects header lines in one flat list that alternates names and values, and supplies them as
 * okhttp3.Headers. Each name sits at an even index with its value right after it. getValue
 * searches from the end, so the last value added for a name wins. removeAll drops every pair with
 * that name, ignoring case.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public final class Headers implements Supplier {
	public final ArrayList namesAndValues;

    /**
     * The byte picks the starting list: 1 pre-sizes it for 20 entries (10 pairs), and any other
     * value uses the default capacity.
     */
    public Headers(byte b) {
        switch (b) {
            case 1:
                this.namesAndValues = new ArrayList<>(20);
                return;
            case 2:
                this.namesAndValues = new ArrayList<>();
                return;
            default:
                this.namesAndValues = new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                return;
        }
    }

    public Headers(ArrayList namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public void addLine(String str) {
        // Searching from index 1 lets a leading colon stay in the name: ":path:/x" gives name
        // ":path" and value "/x"; a line whose only colon is first gets an empty name.
        int index = str.indexOf(':', 1);
        if (index != -1) {
            addLenient(str.substring(0, index), str.substring(index + 1));
        } else if (str.charAt(0) == ':') {
            addLenient("", str.substring(1));
        } else {
            addLenient("", str);
        }
    }

    /** Adds a header line's name as is and its value trimmed. */
    public void addLenient(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(kotlin.text.StringsKt.trim((CharSequence) value).toString());
    }

    public String getValue(String str) {
        str.getClass();
        int size = this.namesAndValues.size() - 2;
        int last = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(size, 0, -2);
        // Walks the names from the last pair down to index 0; with 3 pairs the list size is 6, so
        // it checks 4, then 2, then 0.
        for (; size >= last; size -= 2) {
            if (str.equalsIgnoreCase((String) this.namesAndValues.get(size))) {
                return (String) this.namesAndValues.get(size + 1);
            }
        }
        return null;
    }

    public void removeAll(String str) {
        str.getClass();
        int i = 0;
        while (i < this.namesAndValues.size()) {
            if (str.equalsIgnoreCase((String) this.namesAndValues.get(i))) {
                this.namesAndValues.remove(i);
                this.namesAndValues.remove(i);
                // Stepping back 2 before the +2 keeps i on the same index, which now holds the
                // next pair.
                i -= 2;
            }
            i += 2;
        }
    }

    @Override
    public Object get() {
        Object defaults = okhttp3.Headers.Companion;
        return okhttp3.Headers.of((String[]) namesAndValues.toArray(new String[0]));
    }
}
