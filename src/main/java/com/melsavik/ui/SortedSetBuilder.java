/*
 * Turns the elements collected by ImmutableCollectionBuilder into an ImmutableSortedSet, ordered
 * by the comparator given at construction, with elements the comparator calls equal kept once.
 */
package com.melsavik.ui;

import java.util.Arrays;
import java.util.Comparator;

public final class SortedSetBuilder extends ImmutableCollectionBuilder {
    public final ImmutableSortedSet buildSortedSet() {
        Object[] objArr = this.contents;
        int i = this.size;
        Comparator comparatorObj = this.comparator;
        ImmutableSortedSet setObj;
        if (i == 0) {
            setObj = ImmutableSortedSets.emptySet(comparatorObj);
        } else {

            int i2 = ImmutableSortedSets.initMarker;
            RequestContext.checkElements(i, objArr);
            Arrays.sort(objArr, 0, i, comparatorObj);
            int i3 = 1;

            // Keep only the first of each run of equal elements
            int i4 = 1;
            while (i4 < i) {
                Object obj = objArr[i4];
                // Each element is compared only with the last one kept, which after sorting
                // removes every duplicate: [1,1,2,3,3] keeps 1,2,3 and ends with i3 = 3.
                if (comparatorObj.compare(obj, objArr[i3 - 1]) != 0) {
                    objArr[i3] = obj;
                    i3++;
                }
                i4++;
            }
            Arrays.fill(objArr, i3, i, null);
            // The array is copied down to i3 slots only when less than half is used, for example 3
            // of 8.
            if (i3 < objArr.length / 2) {
                objArr = Arrays.copyOf(objArr, i3);
            }

            setObj = new ImmutableSortedSet(ImmutableList2.fromArray(i3, objArr), comparatorObj);

        }
        this.size = setObj.elements.size();

        this.built = true;

        return setObj;
    }

    public SortedSetBuilder(Comparator comparatorObj) {

        super(4);
        // getClass throws NullPointerException on a null comparator.
        comparatorObj.getClass();
        this.comparator = comparatorObj;
    }

    public final Comparator comparator;
}
