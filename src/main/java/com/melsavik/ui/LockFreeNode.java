/*
 * Node of a doubly linked list whose next and prev references are read and written through Unsafe
 * at field offsets found once at class load. A next of ReferenceCount.INSTANCE, or a null next,
 * means the node has no successor. remove() unlinks a node with compare-and-swap on the
 * successor's prev link and retries when a neighbour is removed concurrently.
 */
package com.melsavik.ui;

import sun.misc.Unsafe;

public abstract class LockFreeNode {
    /**
     * Field offsets that every Unsafe access in this class relies on; they are found by reflection
     * on the two volatile fields below.
     */
    public static final long NEXT_OFFSET;
    public static final long PREV_OFFSET;
    public static final int STATE;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    /**
     * Subclasses decide removal; remove() uses this to skip dead neighbours on both sides.
     */
    public abstract boolean isRemoved();

    public LockFreeNode(ReferenceCounted referenceCounted) {
        this._prev$volatile = referenceCounted;
    }

    /**
     * With prev set to null, a later remove() of the predecessor keeps this node's prev at null
     * instead of linking it back.
     */
    public final void clearPrev() {
        UnsafeHolder.UNSAFE.putObjectVolatile(this, PREV_OFFSET, null);
    }

    /**
     * The ReferenceCount.INSTANCE marker is reported as null, the same as having no successor.
     */
    public final LockFreeNode getNext() {
        Object objectVolatile = UnsafeHolder.UNSAFE.getObjectVolatile(this, NEXT_OFFSET);
        if (objectVolatile == ReferenceCount.INSTANCE) {
            return null;
        }
        return (LockFreeNode) objectVolatile;
    }

    // Links the nearest live previous node and the nearest live next node to each other,
    // starting over whenever a neighbour gets removed meanwhile.
    public final void remove() {
        // A node without a successor has nothing to relink.
        if (getNext() == null) {
            return;
        }
        outer:
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            LockFreeNode prevNode;
            // Walks back through prev links past removed nodes; prevNode ends as the nearest live
            // predecessor, or null.
            for (prevNode = (LockFreeNode) unsafe.getObjectVolatile(this, PREV_OFFSET); prevNode != null && prevNode.isRemoved(); prevNode = (LockFreeNode) UnsafeHolder.UNSAFE.getObjectVolatile(prevNode, PREV_OFFSET)) {
            }
            LockFreeNode replacementInPrev = getNext();
            while (true) {
                LockFreeNode nextNode = replacementInPrev;
                // Removed successors are skipped forward, but a removed node with no successor of
                // its own is kept as the target.
                if (nextNode.isRemoved()) {
                    replacementInPrev = nextNode.getNext();
                    if (replacementInPrev != null) {
                        continue;
                    }
                }
                while (true) {
                    Object value = UnsafeHolder.UNSAFE.getObjectVolatile(nextNode, PREV_OFFSET);
                    // If the successor's prev was already cleared, it stays null rather than being
                    // pointed at prevNode.
                    LockFreeNode replacementInPrevLocal = value == null ? null : prevNode;
                    Unsafe casUnsafe;
                    // A failed CAS is retried while the field still holds the value read before;
                    // once the value has changed, the outer read takes the new value.
                    do {
                        casUnsafe = UnsafeHolder.UNSAFE;
                        if (casUnsafe.compareAndSwapObject(nextNode, PREV_OFFSET, value, replacementInPrevLocal)) {
                            if (prevNode != null) {
                                casUnsafe.putObjectVolatile(prevNode, NEXT_OFFSET, nextNode);
                            }
                            // If either neighbour was removed during the swap, the whole search
                            // starts again from fresh reads.
                            if (nextNode.isRemoved() && nextNode.getNext() != null || prevNode != null && prevNode.isRemoved()) {
                                continue outer;
                            }
                            return;
                        }
                    } while (casUnsafe.getObjectVolatile(nextNode, PREV_OFFSET) == value);
                }
            }
        }
    }

    static {
        // Any reflection failure is rethrown unchecked, which also lets the compiler accept the
        // final fields as assigned on every path.
        try {
            STATE = 0;
            Unsafe unsafe2 = UnsafeHolder.UNSAFE;
            NEXT_OFFSET = unsafe2.objectFieldOffset(LockFreeNode.class.getDeclaredField("_next$volatile"));
            PREV_OFFSET = unsafe2.objectFieldOffset(LockFreeNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Erasure makes the cast unchecked, so any Throwable, checked or not, leaves without being
     * declared; the RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
