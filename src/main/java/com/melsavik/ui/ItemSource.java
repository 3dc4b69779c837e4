package com.melsavik.ui;

import javax.inject.Provider;

/**
 * A source that hands out one item on request (a javax.inject Provider of any object): the merged
 * callbacks (CallbackAdapter, ChildRowTag) serve it, and ItemProviderFactory passes one on.
 */
public interface ItemSource extends Provider<Object> {
    @Override
    Object get();
}
