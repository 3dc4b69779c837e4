/*
 * Marks a Transformer3 that adds no members of its own.
 */
package com.melsavik.ui;

public interface ChainedTransform extends Transformer3 {
}
