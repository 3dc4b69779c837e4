/*
 * Freezes a list field stored inside a message at a raw memory offset. The list is read through
 * UnsafeMemory, swapped for an unmodifiable view and written back, while subclasses supply
 * mergeFrom.
 */
package com.melsavik.ui;

import java.util.Collections;
import java.util.List;

public abstract class ListFieldSchema2 {
    public static final RepeatedFieldMerger immutableListHelper = new RepeatedFieldMerger();
    public static final MutableListFieldSchema listSchema = new MutableListFieldSchema();

    public abstract void mergeFrom(ProtoReader reader, Object message, long offset);

    public void makeImmutable(long offset, Object message) {

        // A null list here throws NullPointerException at the getClass check below.
        List<?> list = (List) UnsafeMemory.getObject(offset, message);
        List<?> immutableList;

        if (list instanceof ProtoList) {

            immutableList = ((ProtoList) list).getUnmodifiableView();

        } else if (RepeatedFieldMerger.unmodifiableListClass.isAssignableFrom(list.getClass())) {

            // The list is already of the unmodifiable list class or a subclass of it, so it is
            // kept as is, and repeated calls never wrap it twice.
            return;

        } else {

            immutableList = Collections.unmodifiableList(list);
        }

        UnsafeMemory.putObject(offset, message, immutableList);
    }
}
