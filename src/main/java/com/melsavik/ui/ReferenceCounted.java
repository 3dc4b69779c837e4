/*
 * Tracks two counters packed into one volatile int for a linked node: a pointer count in the upper
 * 16 bits and a cleaned count in the lower 16. Updates go either through an
 * AtomicIntegerFieldUpdater or through Unsafe compare-and-swap at the field's offset. The node
 * counts as releasable when the packed value equals getMaxPointers, which means no pointers and a
 * cleaned count at the maximum, and it also has a next node. With 2 pointers and a maximum of 3
 * the value starts at 131072, drops to 0 after two decrementPointers calls, and reaches 3 after
 * three retain calls.
 */
package com.melsavik.ui;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

public abstract class ReferenceCounted extends LinkedNode implements EventMarker {
    public final long address;
    private volatile int cleanedAndPointers$volatile;
    public static final AtomicIntegerFieldUpdater pointersUpdater = AtomicIntegerFieldUpdater.newUpdater(ReferenceCounted.class, "cleanedAndPointers$volatile");
    public static final long cleanedAndPointersOffset;

    static {
        try {
            // The offset is needed for the Unsafe reads in isReleasable and tryRetain; any failure
            // is rethrown unchecked, which makes class initialisation fail.
            cleanedAndPointersOffset = UnsafeHolder.UNSAFE.objectFieldOffset(ReferenceCounted.class.getDeclaredField("cleanedAndPointers$volatile"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ReferenceCounted(long address, ReferenceCounted previous, int pointers) {
        super(previous);
        this.address = address;
        // The pointer count lives in the upper 16 bits, the cleaned count in the lower ones.
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    @Override
    public final boolean isReleasable() {
        boolean releasable;
        if (UnsafeHolder.UNSAFE.getIntVolatile(this, cleanedAndPointersOffset) == getMaxPointers() && getNext() != null) {
            releasable = true;
        } else {
            releasable = false;
        }
        return releasable;
    }

    public final boolean decrementPointers() {
        boolean releasable;
        // Subtracting 65536 removes one pointer from the upper half and leaves the cleaned count
        // untouched.
        if (pointersUpdater.addAndGet(this, -65536) == getMaxPointers() && getNext() != null) {
            releasable = true;
        } else {
            releasable = false;
        }
        return releasable;
    }

    public final void retain() {
        // This adds one to the cleaned count in the lower half, and once the whole value reaches
        // the maximum the node unlinks itself.
        if (pointersUpdater.incrementAndGet(this) == getMaxPointers()) {
            remove();
        }
    }

    /**
     * Adds a pointer only while the node is not yet releasable, retrying when another thread
     * changes the value between the read and the compare-and-swap. It returns false without
     * changing anything once the node is releasable.
     */
    public final boolean tryRetain() {
        while (true) {
            long offset = cleanedAndPointersOffset;
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            int current = unsafe.getIntVolatile(this, offset);
            if (current != getMaxPointers() || getNext() == null) {
                if (unsafe.compareAndSwapInt(this, offset, current, current + 65536)) {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    public abstract int getMaxPointers();

    public abstract void setPointer(int index, JSONParser context);

    /**
     * The cast to T is erased at runtime, so a checked Throwable escapes without being declared;
     * the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
