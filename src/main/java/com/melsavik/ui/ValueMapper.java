/*
 * A single-method function type that maps an F value to a T.
 */
package com.melsavik.ui;

@FunctionalInterface
public interface ValueMapper<F, T> {
   T apply(F runnable);
}
