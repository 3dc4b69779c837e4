/*
 * Base iterator state over a collection object. It holds a cursor, the last returned slot and an
 * expected modification count. When the collection is an IndexedMap, it skips slots whose metadata
 * is negative, throws when the map's modCount no longer matches, and removes the last returned
 * slot. getShort2 instead treats the collection as a ByteBuffer, using lastReturned as a base
 * offset and expectedModCount as an upper bound on the index.
 */
package com.melsavik.ui;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class HashIterator {
    public int index;
    public int lastReturned;
    public int expectedModCount;
    public Object collection;

    /**
     * The no-argument constructor creates the shared ChipCreator instance if none exists yet. The
     * int constructor below skips this step.
     */
    public HashIterator() {
        if (ChipCreator.instance == null) {
            ChipCreator.instance = new ChipCreator((byte) 8);
        }
    }

    public int getShort2(int i) {
        // Indexes at or above the bound read as 0 instead of throwing. For example, with a bound
        // of 4, getShort2(4) returns 0.
        if (i < this.expectedModCount) {
            return ((ByteBuffer) this.collection).getShort(this.lastReturned + i);
        }
        return 0;
    }

    // Skips slots whose metadata marks them as removed.
    public void advanceToNextValid() {
        while (true) {
            int i = this.index;
            IndexedMap indexedMap = (IndexedMap) this.collection;
            // The loop stops at the first slot with non-negative metadata, or at size, so hasNext
            // then reports correctly.
            if (i < indexedMap.size && indexedMap.metadata[i] < 0) {
                this.index = i + 1;
            } else {
                return;
            }
        }
    }

    public void checkForComodification() {
        if (((IndexedMap) this.collection).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public boolean hasNext() {
        return this.index < ((IndexedMap) this.collection).size;
    }

    public void remove() {
        IndexedMap indexedMap = (IndexedMap) this.collection;
        checkForComodification();
        // A lastReturned of -1 means no element is pending, so calling remove twice without next
        // reaches the error below.
        if (this.lastReturned != -1) {
            indexedMap.ensureMutable();
            indexedMap.removeAt(this.lastReturned);
            this.lastReturned = -1;
            // Resyncing the expected count lets the iterator continue after its own removal
            // without tripping checkForComodification.
            this.expectedModCount = indexedMap.modCount;
            return;
        }
        ExceptionThrower.throwIllegalStateMessage("Call next() before removing element from the iterator.");
    }

    public HashIterator(int i) {
    }
}
