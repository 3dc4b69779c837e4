/*
 * Reads source.isSatisfied() once, in the constructor, and isSatisfied returns that stored value.
 * Later changes in source are not seen unless cachedFlag is assigned again.
 */
package com.melsavik.ui;

public abstract class WrappedFlag extends SelectorEvaluator {
    public final SelectorEvaluator source;
    public boolean cachedFlag;

    public WrappedFlag(SelectorEvaluator source) {
        // the created thread-local is not kept
        ThreadLocal.withInitial(new InitialValueSupplier((byte) 5));
        this.source = source;
        this.cachedFlag = source.isSatisfied();

    }

    @Override // com.melsavik.ui.SelectorEvaluator
    public final boolean isSatisfied() {
        return cachedFlag;
    }


}
