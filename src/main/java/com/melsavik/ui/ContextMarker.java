/*
 * A singleton context element that serves as its own key. Folding passes it once to the given
 * operation. Joining with EmptyContext returns it unchanged, and any other join folds it into the
 * given context through a ContextCombiner. Lookup and key removal defer to ViewFinder.
 */
package com.melsavik.ui;

public final class ContextMarker implements ContextElement, ContextKey {

    public static final ContextMarker INSTANCE = new ContextMarker();

    @Override
    public Object apply(Object obj, FoldOperation function2) {
        return function2.invoke(obj, this);
    }

    @Override
    public ContextElement createOperator(ContextKey key) {
        return ViewFinder.getElement(this, key);
    }

    @Override
    public ContextKey getKey() {
        return this;
    }

    @Override
    public ChainableFunction andThen(ChainableFunction context) {
        if (context == EmptyContext.INSTANCE) {
            return this;
        }
        return (ChainableFunction) context.apply(this, new ContextCombiner((byte) 1));
    }

    @Override
    public ChainableFunction compose(ContextKey key) {
        return ViewFinder.removeKey(this, key);
    }
}
