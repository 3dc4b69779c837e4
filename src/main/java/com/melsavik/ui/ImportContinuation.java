/*
 * Stores a ReleasableHolder parent and an AnalyticsLogger owner; n saves the incoming result, sets
 * the sign bit of label, and calls owner9.i with null and this object.
 */
package com.melsavik.ui;

public final class ImportContinuation extends ReleasableHolder
{
    public Object result;
    public int label;
    public final AnalyticsLogger owner9;
    public ResultCallback6 savedScope;
    public AnalyticsLogger savedState;

    public ImportContinuation(final AnalyticsLogger owner9, final ReleasableHolder releasableHolder) {
        super(releasableHolder);
        this.owner9 = owner9;
    }

    @Override
    public final Object n(final Object result) {
        this.result = result;
        // flag the continuation as resumed before re-entering the call
        this.label |= Integer.MIN_VALUE;
        return this.owner9.i(null, this);
    }
}
