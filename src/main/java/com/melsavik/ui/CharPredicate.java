package com.melsavik.ui;

/**
 * Filter over characters; subclasses override accepts, which otherwise rejects all.
 */
public abstract class CharPredicate implements com.google.common.base.Predicate {
    public boolean accepts(char c) {
        return false;
    }

    @Override
    public final boolean apply(Object character) {// throws ClassCastException if character is not Character
        return accepts((Character) character); // unboxing here
    }
}
