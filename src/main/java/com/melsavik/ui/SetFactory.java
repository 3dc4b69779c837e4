/*
 * Returns whatever CloseQuietly.empty gives, typed as a set of int arrays.
 */
package com.melsavik.ui;

import java.util.Set;

public abstract class SetFactory {
    public static Set<int[]> create() {
        return CloseQuietly.empty();
    }
}
