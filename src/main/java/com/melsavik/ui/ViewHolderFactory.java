/*
 * Declares one factory method that builds a Transformer3 from a ChainableFunction, an int view
 * type and an OverflowStrategy, on top of the Transformer3 members it inherits.
 */
package com.melsavik.ui;

public interface ViewHolderFactory extends Transformer3 {
    Transformer3 create(final ChainableFunction transform, final int viewType,
                                     final OverflowStrategy activity);
}
