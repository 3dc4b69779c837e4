/*
 * Keeps a scope, its last result and a label. invokeSuspend stores the result and returns whatever
 * ColorUtils.acquire gives when handed this object.
 */
package com.melsavik.ui;

public final class SuspendResumer extends ReleasableHolder {
    public TaskScope scope;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= 1 << 31;
        return ColorUtils.acquire(null, null, this);
    }

    public SuspendResumer(SuspendCallback callback) {
        super(callback);
    }
}
