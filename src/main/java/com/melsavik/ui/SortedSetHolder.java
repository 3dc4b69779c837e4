package com.melsavik.ui;

/**
 * Set holder type with no members of its own.
 */
public final class SortedSetHolder extends CollectionUtils2 {
}
