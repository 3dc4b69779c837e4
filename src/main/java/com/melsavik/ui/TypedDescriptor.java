/*
 * Declares a single method, keySet, that returns a raw Set.
 */
package com.melsavik.ui;

import java.util.Set;

public interface TypedDescriptor {
    Set keySet();
}
