/*
 * Marker interface extending ComponentMarker with no members of its own.
 */
package com.melsavik.ui;

public interface CompositeMarker extends ComponentMarker {
}
