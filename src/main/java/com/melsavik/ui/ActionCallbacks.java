/*
 * Marker interface that adds no members of its own to BaseCallbacks.
 */
package com.melsavik.ui;

public interface ActionCallbacks extends BaseCallbacks {
}
