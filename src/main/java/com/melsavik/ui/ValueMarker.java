/*
 * Marker interface that declares no methods and adds no behavior to implementers.
 */
package com.melsavik.ui;

public interface ValueMarker {
}
