/*
 * Stores metadata in one flat array that alternates keys and values, so entry i has its key at 2i
 * and its value at 2i+1. count says how many entries are in use. put appends for repeatable fields
 * or unseen keys, doubling the array when it is full, and otherwise replaces the value in place.
 * Lookups scan linearly and stop at the first matching key.
 */
package com.melsavik.ui;

import java.util.Arrays;

public final class MetadataMap extends RequestContext {
    public int count;
    public Object[] keysAndValues;
    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final MetadataField keyAt(int i) {
        // Only the upper bound is checked; an index at or past count goes to Check.fail, and null
        // follows.
        if (i < this.count) {
            return (MetadataField) this.keysAndValues[i + i];
        }
        Check.fail();
        return null;
    }

    @Override
    public final Object valueAt(int i) {
        if (i < this.count) {
            return this.keysAndValues[i + i + 1];
        }
        Check.fail();
        return null;
    }

    @Override
    public final Object get(MetadataField field) {
        int indexOfKey = indexOfKey(field);
        if (indexOfKey != -1) {
            // indexOfKey returns an entry index, so it is doubled and offset by one to reach the
            // value slot.
            return field.valueType.cast(this.keysAndValues[indexOfKey + indexOfKey + 1]);
        }
        return null;
    }

    public final void put(MetadataField field, Object obj) {
        int indexOf;
        if (field.repeatable || (indexOf = indexOfKey(field)) == -1) {
            int length = this.count + 1;
            Object[] objArr = this.keysAndValues;
            int length2 = objArr.length;
            // Example: count 2 in a 4-slot array gives length 3, and 6 > 4 doubles the array to 8.
            // Doubling needs a non-empty starting array.
            if (length + length > length2) {
                objArr = Arrays.copyOf(objArr, length2 + length2);
                this.keysAndValues = objArr;
            }
            int i = this.count;
            objArr[i + i] = field;
            // The key is written before the null check, but count only grows after it, so a
            // rejected value leaves the entry out of range.
            NullChecks.check(obj, "metadata value");
            objArr[i + i + 1] = obj;
            this.count++;
            return;
        }
        Object[] objArr2 = this.keysAndValues;
        NullChecks.check(obj, "metadata value");
        objArr2[indexOf + indexOf + 1] = obj;
    }

    public final int indexOfKey(MetadataField field) {
        for (int i = 0; i < this.count; i++) {
            // Keys sit in the even slots, and a repeatable field matches its first occurrence
            // only.
            if (this.keysAndValues[i + i].equals(field)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Metadata{");
        for (int i = 0; i < this.count; i++) {
            sb.append(" '");
            sb.append(keyAt(i));
            sb.append("': ");
            sb.append(valueAt(i));
        }
        sb.append(" }");
        return sb.toString();
    }

}
