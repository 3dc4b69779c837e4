/*
 * Holds android Pair elements and splits them into two parallel arrays whose runtime element types
 * are firstType and secondType.
 */
package com.melsavik.ui;

import android.util.Pair;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class PairList extends ArrayList {
    public final Class firstType;
    public final Class secondType;

    public PairList(Class firstType, Class secondType) {
        this.firstType = firstType;
        this.secondType = secondType;
    }

    public final AttendanceSummaryBinding toArrays() {
        int size = size();
        // Array.newInstance builds typed arrays, so storing a pair part of another type throws
        // ArrayStoreException, and a primitive class makes the Object[] cast fail. An empty list
        // yields two empty arrays.
        Object[] firsts = (Object[]) Array.newInstance(this.firstType, size);
        Object[] seconds = (Object[]) Array.newInstance(this.secondType, size);

        for (int i = 0; i < size; ++i) {
            firsts[i] = ((Pair) this.get(i)).first;
            seconds[i] = ((Pair) this.get(i)).second;
        }

        return new AttendanceSummaryBinding(firsts, seconds);
    }
}
