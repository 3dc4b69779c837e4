/*
 * Single-method interface that turns a Source2 into an object.
 */
package com.melsavik.ui;

public interface Transformer2 {
    Object transform(Source2 source);
}
