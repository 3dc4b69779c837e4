/*
 * Acts when the garbage collector finalizes this object. A completer whose future is still pending
 * is failed with a FutureFailure2 whose message includes the tag. Unless delegateSet is true, a
 * non-null delegate is then set to null.
 */
package com.melsavik.ui;

public final class FutureFinalizer {
    public WeakRefListenableFuture completer;
    public FutureDelegate delegate;
    public boolean delegateSet;
    public Object tag;

    @Override
    public final void finalize() {

        WeakRefListenableFuture cc = completer;
        if (cc != null) {
            ResultSetter setFuture = cc.delegate;
            // The isDone check keeps a future that has already finished from being given an
            // exception.
            if (!setFuture.isDone()) {
                setFuture.setException(
                        new FutureFailure2(
                                "The completer object was garbage collected - this future would otherwise never complete. The tag was: "
                                        + tag,
                                (byte) 1));
            }
        }

        if (!delegateSet) {
            ResultSetter sf = delegate;
            if (sf != null) {
                sf.set(null);
            }
        }
    }
}
