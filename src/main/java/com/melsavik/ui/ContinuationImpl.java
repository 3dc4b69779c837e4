/*
 * Continuation for a suspending AnalyticsLogger.process call. invokeSuspend stores the resumed
 * result and sets the sign bit of label to mark the resume. It then calls process again with this
 * object, so the call continues from its saved label.
 */
package com.melsavik.ui;

public final class ContinuationImpl extends ReleasableHolder {
    public Object result;
    public int label;
    public final AnalyticsLogger owner;
    public AnalyticsLogger step;
    public ResultCallback6 state;
    public ContinuationState extra;

    public ContinuationImpl(AnalyticsLogger analyticsLogger, ReleasableHolder extraHolder) {
        super(extraHolder);
        owner = analyticsLogger;
    }

    @Override
    public final Object invokeSuspend(Object capturedReceiver) {
        result = capturedReceiver;
        label |= Integer.MIN_VALUE;
        Object resultCallback = owner.process(null, this);

        return resultCallback;
    }
}
