/*
 * Tracks whether a Timeout has been handed off for scheduling, using a state byte guarded by one
 * lock that all instances share. release() moves state from 0 to 1 and passes the object to
 * ViewBinder.scheduleTimeout. tryRelease() resets state to 0 and returns true only if state had
 * reached 2.
 */
package com.melsavik.ui;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class Recyclable extends Timeout {

    public long timestamp;
    public byte state;
    public int index = -1;
    public static final CharBuffer pool = new CharBuffer((byte) 4);
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = Recyclable.lock.newCondition();
    public static final char sentinelChar = '\uea60';
    public static final long timeoutNanos = 60000000000L;

    public static Recyclable head;

    public void onRecycle() {
    }

    public final void release() {
        final long timeout = this.timeout;
        final boolean hasDeadline = this.hasDeadline;
        // With neither a timeout nor a deadline, nothing is scheduled and state stays 0, so the
        // next tryRelease() returns false.
        if (timeout == 0L && !hasDeadline) {
            return;
        }
        Recyclable.lock.lock();
        try {
            // Calling release() twice without a tryRelease() in between throws.
            if (this.state != 0) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }
            this.state = 1;
            ViewBinder.scheduleTimeout(this);
        } finally {
            Recyclable.lock.unlock();
        }
    }

    public final boolean tryRelease() {
        Recyclable.lock.lock();
        try {
            final int state = this.state;
            this.state = 0;
            // If state is still 1, the object is removed from pool and false is returned; state 0
            // also returns false.
            if (state == 1) {
                Recyclable.pool.remove(this);
                return false;
            }
            return state == 2;
        } finally {
            Recyclable.lock.unlock();
        }
    }

    static {
        // pool starts with room for eight entries.
        pool.value = new Recyclable[8];
    }
}
