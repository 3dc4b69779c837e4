package com.melsavik.ui;

/**
 * Contract for a step that can be chained with further steps, applied to a value with a
 * FoldOperation, or built from a ContextKey.
 */
public interface ChainableFunction{

    ChainableFunction andThen(final ChainableFunction step);

    Object apply(final Object s, final FoldOperation sComposition);

    ContextElement createOperator(final ContextKey composition);

    ChainableFunction compose(final ContextKey composition);
}
