/*
 * Merges a list-valued field, found at a raw field offset, from a source object into a target
 * message. The target's list is first replaced with a mutable copy when it is empty, unmodifiable
 * or a ReadOnlyLazyStrings. The source elements are then appended when both sides are non-empty.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RepeatedFieldMerger extends ListMergeStrategy {
    public static final Class unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final void mergeField(ProtoMessage message, Object obj, long j) {
        List list = (List) UnsafeFieldAccess.getObject(j, obj);
        int size = list.size();
        List list2 = (List) UnsafeFieldAccess.getObject(j, message);
        // When the target is empty, the new list is stored but then replaced below, because with
        // size2 at zero the target field ends up pointing at the source list object itself.
        if (list2.isEmpty()) {
            list2 = list2 instanceof LazyStrings ? new LazyStringArray(size) : new ArrayList(size);
            UnsafeFieldAccess.putObject(j, message, list2);
        } else if (unmodifiableListClass.isAssignableFrom(list2.getClass())) {
            // Example: the target holds [a, b] in an unmodifiable list and the source holds [c];
            // the copy has capacity 3 and, after the append below, the field holds [a, b, c].
            ArrayList arrayList = new ArrayList(list2.size() + size);
            arrayList.addAll(list2);
            UnsafeFieldAccess.putObject(j, message, arrayList);
            list2 = arrayList;
        } else if (list2 instanceof ReadOnlyLazyStrings) {
            ReadOnlyLazyStrings readOnlyList = (ReadOnlyLazyStrings) list2;
            LazyStringArray lazyList = new LazyStringArray(readOnlyList.delegate.size() + size);
            lazyList.addAll(readOnlyList);
            UnsafeFieldAccess.putObject(j, message, lazyList);
            list2 = lazyList;
        }
        int size2 = list2.size();
        int size3 = list.size();
        if (size2 > 0 && size3 > 0) {
            list2.addAll(list);
        }
        if (size2 > 0) {
            list = list2;
        }
        UnsafeFieldAccess.putObject(j, message, list);
    }
}
