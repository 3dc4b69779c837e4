/*
 * Records a thread in a node that can be linked into a chain through the volatile next field. The
 * no-argument constructor stores the calling thread through FutureBase's atomic helper. NONE is
 * built with the int constructor and has no owner.
 */
package com.melsavik.ui;

public final class ThreadNode {
    public static final ThreadNode NONE = new ThreadNode(0);
    public volatile Thread owner;
    public volatile ThreadNode next;

    /**
     * Binds the node to whichever thread runs this constructor, so a node must be created on the
     * thread it stands for.
     */
    public ThreadNode() {
        FutureBase.atomicHelper.putThread(this, Thread.currentThread());
    }

    public ThreadNode(int x) {
    }
}
