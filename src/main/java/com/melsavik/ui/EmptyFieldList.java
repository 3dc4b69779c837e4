/*
 * Array-backed list in which size counts the live slots and the rest of the array is spare
 * capacity. Every change first passes checkMutable, whose setting is fixed at construction, and
 * each change bumps modCount. When the array is full, add copies it into one sized by
 * CodecUtils.scaledMax. equals and hashCode follow the List rules over the first size elements,
 * and mutableCopyWithCapacity returns a mutable copy with room for later adds. EMPTY_LIST is
 * shared and built with mutable false.
 */
package com.melsavik.ui;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class EmptyFieldList extends AbstractList2 implements RandomAccess {
    /**
     * Shared zero-length array, reused for empty lists so they allocate nothing.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final EmptyFieldList EMPTY_LIST = new EmptyFieldList(0, false, EMPTY_ARRAY);
    public Object[] array;
    /**
     * Invariant: 0 <= size <= array.length.
     */
    public int size;

    public EmptyFieldList(int size, boolean mutable, Object[] array) {
        super(mutable);
        this.array = array;
        this.size = size;
    }

    @Override
    public void add(int index, Object element) {
        int currentSize;
        checkMutable();
        // index may equal size, which appends; anything outside 0..size falls through to the index
        // error.
        if (index >= 0 && index <= (currentSize = this.size)) {
            int nextIndex = index + 1;
            Object[] elements = this.array;
            // With room, the tail shifts right one slot: with size 3 and index 1, slots 1..2 move
            // to 2..3.
            if (currentSize < elements.length) {
                System.arraycopy(elements, index, elements, nextIndex, currentSize - index);
            } else {
                // When full, the old contents go into a larger array in two pieces that leave
                // index empty, so no separate shift is needed.
                Object[] grown = new Object[CodecUtils.scaledMax(elements.length, 3, 2, 1, 10)];
                System.arraycopy(this.array, 0, grown, 0, index);
                System.arraycopy(this.array, index, grown, nextIndex, this.size - index);
                this.array = grown;
            }
            this.array[index] = element;
            this.size++;
            this.modCount++;
            return;
        }
        IndexErrorHelper.throwIndexError(StringConcat.concat(this.size, index, (byte) 13, "Index:", ", Size:"));
    }

    @Override
    public boolean add(Object element) {
        checkMutable();
        int currentSize = this.size;
        Object[] elements = this.array;
        // A mutable copy made with capacity 0 shares EMPTY_ARRAY, so its first add grows the array
        // here.
        if (currentSize == elements.length) {
            this.array = Arrays.copyOf(elements, CodecUtils.scaledMax(currentSize, 3, 2, 1, 10));
        }
        Object[] target = this.array;
        int insertAt = this.size;
        this.size = insertAt + 1;
        target[insertAt] = element;
        this.modCount++;
        return true;
    }

    @Override
    public Object get(int index) {
        // Bounds are checked against size, not array length, so spare slots can't be read.
        checkIndex(index);
        return this.array[index];
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof List) {
                // Lists without RandomAccess go to the base comparison instead of indexed get
                // calls.
                if (!(obj instanceof RandomAccess)) {
                    return super.equals(obj);
                }
                List list = (List) obj;
                int count = this.size;
                if (count == list.size()) {
                    // Same class: compare the backing arrays directly.
                    if (obj instanceof EmptyFieldList) {
                        EmptyFieldList fieldList = (EmptyFieldList) obj;
                        for (int j = 0; j < count; j++) {
                            // Elements must be non-null here and in hashCode, since methods are
                            // called on them directly.
                            if (!this.array[j].equals(fieldList.array[j])) {
                                return false;
                            }
                        }
                        return true;
                    }
                    for (int j = 0; j < count; j++) {
                        if (!this.array[j].equals(list.get(j))) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int count = this.size;
        int hash = 1;
        for (int j = 0; j < count; j++) {
            // Same formula as List.hashCode, so the result matches any list with equal elements;
            // [a] gives 31 + a.hashCode().
            hash = (hash * 31) + this.array[j].hashCode();
        }
        return hash;
    }

    @Override
    public ProtoList mutableCopyWithCapacity(int capacity) {
        Object[] elements;
        // A capacity below size is rejected through ErrorLog.fail.
        if (capacity >= this.size) {
            if (capacity == 0) {
                elements = EMPTY_ARRAY;
            } else {
                // copyOf pads with nulls: size 2 and capacity 5 leave three spare slots.
                elements = Arrays.copyOf(this.array, capacity);
            }
            return new EmptyFieldList(this.size, true, elements);
        }
        ErrorLog.fail();
        return null;
    }

    @Override
    public Object remove(int index) {
        checkMutable();
        checkIndex(index);
        Object[] elements = this.array;
        Object removed = elements[index];
        int currentSize = this.size;
        // Removing the last element needs no shift.
        if (index < currentSize - 1) {
            System.arraycopy(elements, index + 1, elements, index, (currentSize - index) - 1);
        }
        this.size--;
        this.modCount++;
        return removed;
    }

    @Override
    public Object set(int index, Object element) {
        checkMutable();
        checkIndex(index);
        Object[] elements = this.array;
        Object previous = elements[index];
        elements[index] = element;
        this.modCount++;
        return previous;
    }

    @Override
    public int size() {
        return this.size;
    }

    public final void checkIndex(int index) {
        if (index >= 0 && index < this.size) {
            return;
        }
        IndexErrorHelper.throwIndexError(StringConcat.concat(this.size, index, (byte) 13, "Index:", ", Size:"));
    }
}
