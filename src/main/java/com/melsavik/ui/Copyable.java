/*
 * Lets an object produce a copy of itself, typed as Copyable.
 */
package com.melsavik.ui;

public interface Copyable {
    Copyable copy();
}
