package com.melsavik.ui;

import java.util.Collections;
import java.util.List;

/**
 * Base for strategies that read a list field at a raw offset in an object. makeImmutable freezes
 * that field. A ReportList is replaced by its copy. A list already of the unmodifiable list class
 * is left as it is. A RandomAccessList that is also a FreezableList is frozen in place if still
 * modifiable, and is not written back. Every other list is wrapped by Collections.unmodifiableList
 * and stored at the same offset.
 */
public abstract class ListFieldSchema {

    public static final ListFieldMerger ARRAY_LIST_HELPER = new ListFieldMerger();
    public static final UnmodifiableListHelper UNMODIFIABLE_LIST_HELPER = new UnmodifiableListHelper();

    public abstract void readField(GeneratedMessageBase2 message, Object target, long offset);

    public void makeImmutable(long offset, Object target) {
        List<?> list = (List<?>) RuntimeFlags.getObject(offset, target);
        if (list instanceof ReportList) {
            list = ((ReportList) list).copy();
        } else if (ListFieldMerger.UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            return;
        } else {
            if (list instanceof RandomAccessList) {
                if (list instanceof FreezableList) {
                    FreezableList freezableList = (FreezableList) list;
                    if (freezableList.isModifiable()) {
                        freezableList.makeImmutable();
                        return;
                    }
                    return;
                }
            }
            list = Collections.unmodifiableList(list);
        }
        RuntimeFlags.putObject(offset, target, list);
    }
}
