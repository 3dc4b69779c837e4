/*
 * Keeps the local state of MapMergeOperation.execute between suspensions. invokeSuspend stores the
 * resumed value and re-enters execute with this same object.
 */
package com.melsavik.ui;

import java.util.Iterator;
import java.util.Map;

public final class CoroutineContinuation extends SuspendContinuation {
    public final MapMergeOperation owner;
    public Object state;
    public Object input;
    public int flags;
    public Map values;
    public Map keys;
    public Iterator iterator;
    public MonitoringType cursor;

    public CoroutineContinuation(MapMergeOperation owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // OR sets only the sign bit, so the lower bits already stored in flags stay as they are.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
