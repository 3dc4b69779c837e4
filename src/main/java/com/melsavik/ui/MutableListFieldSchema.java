/*
 * Merges and freezes a list field held at a raw offset inside a message, reading and writing it
 * through UnsafeAccess.
 */
package com.melsavik.ui;

public final class MutableListFieldSchema extends ListSchema {

    public MutableListFieldSchema() {
    }

    @Override
    public final void makeImmutable(long messageOffset, Object message) {
        ((FlaggedList) (IndexedList2) UnsafeAccess.getObject(messageOffset, message)).mutable = false;
    }

    @Override
    public final void mergeList(ProtoMessage message, Object other, long offset) {
        IndexedList2 mutableField = (IndexedList2) UnsafeAccess.getObject(offset, message);
        IndexedList2 immutableField = (IndexedList2) UnsafeAccess.getObject(offset, other);
        int size1 = mutableField.size();
        int size2 = immutableField.size();
        // Only when both are non-empty: a target whose mutable flag is false is first replaced by
        // subList(size1 + size2), then the other list is appended.
        if (size1 > 0 && size2 > 0) {
            if (!((FlaggedList) mutableField).mutable) {
                mutableField = mutableField.subList(size1 + size2);
            }

            mutableField.addAll(immutableField);
        }

        // An empty target takes the other message's list object itself, so sizes 0 and 3 leave
        // both messages pointing at one list; otherwise the target's list is written back.
        if (size1 > 0) {
            immutableField = mutableField;
        }

        UnsafeAccess.putObject(offset, message, immutableField);
    }
}
