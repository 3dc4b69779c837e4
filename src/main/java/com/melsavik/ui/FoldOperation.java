/*
 * Declares a two-argument callback that combines an accumulator with one element.
 */
package com.melsavik.ui;

public interface FoldOperation extends BaseCallbacks {
    Object invoke(Object accumulator, Object element);
}
