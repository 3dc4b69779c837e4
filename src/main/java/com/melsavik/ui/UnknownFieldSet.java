/*
 * Growable parallel arrays of tags and values, with the first count slots in use. EMPTY is a
 * shared, immutable instance with zero-length arrays, and newInstance returns a mutable set with
 * room for 8. addField appends in call order and keeps duplicate tags as separate entries. equals
 * and hashCode look only at the first count entries and depend on their order.
 */
package com.melsavik.ui;

import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * Immutable, so addField on it goes to Assertions.fail.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    public int count;
    public int[] tags;
    public Object[] values;
    public boolean mutable;

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    public void addField(int tag, Object value) {
        if (!mutable) {
            Assertions.fail();
            return;
        }
        // Growth adds 8 while count is below 4 and otherwise adds half of count; for example,
        // capacity grows from 8 to 12, then 12 to 18.
        if (count == tags.length) {
            int increment = count < 4 ? 8 : count >> 1;
            int newSize = count + increment;
            tags = Arrays.copyOf(tags, newSize);
            values = Arrays.copyOf(values, newSize);
        }
        tags[count] = tag;
        values[count] = value;
        count++;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UnknownFieldSet)) {
            return false;
        }
        final UnknownFieldSet other = (UnknownFieldSet) obj;
        if (count != other.count) {
            return false;
        }
        final int[] tags = this.tags;
        final int[] otherTags = other.tags;
        int i = 0;
        // Spare capacity past count is ignored, so sets with different array lengths but the same
        // entries compare equal.
        for (; i < count; i++) {
            if (tags[i] != otherTags[i]) {
                return false;
            }
        }
        final Object[] values = this.values;
        final Object[] otherValues = other.values;
        for (i = 0; i < this.count; i++) {
            // A null value at a compared index throws NullPointerException here.
            if (!values[i].equals(otherValues[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines count, the tag hash and the value hash over the same entries that equals
        // compares. For example, one entry with tag 8 gives tagsHash = 31 × 17 + 8 = 535.
        int tagsHash = 17;
        for (int i = 0; i < count; i++) {
            tagsHash = 31 * tagsHash + tags[i];
        }
        int valuesHash = 17;
        for (int i = 0; i < count; i++) {
            valuesHash = 31 * valuesHash + values[i].hashCode();
        }
        int hashCode = 17;
        hashCode = 31 * hashCode + count;
        hashCode = 31 * hashCode + tagsHash;
        hashCode = 31 * hashCode + valuesHash;
        return hashCode;
    }
}
