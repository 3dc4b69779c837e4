/*
 * Declares one accessor that returns the ChainableFunction the implementer reports as its source.
 */
package com.melsavik.ui;

public interface Supplier2 {
    ChainableFunction getSource();
}
