package com.melsavik.ui;

import java.util.Arrays;
import java.util.Comparator;

/*
 * Not built. ItemComparator's whole former body, moved here unchanged: an expression engine's sort
 * comparator (R8 merged it into this name; SortFunction, SortValue, UndefinedSortValue and
 * NumberConversions are that library's types and exist nowhere in the tree): undefined values last,
 * then the script's sort function, else string order. Nothing in the app creates it (its
 * (SortFunction, context) constructor has no caller); the app's only creator, DateFilterHost, needs
 * kind 11, now written in ItemComparator.
 */
final class ItemComparatorLibraryCopy implements Comparator {
    public final SortFunction sorter;

    public final CheckableItemBinding sortContext;

    public ItemComparatorLibraryCopy(SortFunction sorter2, CheckableItemBinding sortContext) {
        sorter = sorter2;
        this.sortContext = sortContext;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        SortValue i1 = (SortValue)o1;
        SortValue i2 = (SortValue)o2;
        // Undefined values sort after all others
        if (i1 instanceof UndefinedSortValue) {
            if (!(i2 instanceof UndefinedSortValue)) {
                return 1;
            }
            return 0;
        }
        if (i2 instanceof UndefinedSortValue) {
            return -1;
        } else {
            if (sorter == null) {
                return i1.asString().compareTo(i2.asString());
            }
            // The sorter's double result is cut to an int, so values between -1 and 1, such as
            // 0.5, count as equal.
            return (int)NumberConversions.toDouble(
                sorter.apply(
                    sortContext, Arrays.asList(
                    new SortValue[]{
                        i1, i2
                    }
                )
                ).getValue()
            );
        }
    }
}
