/*
 * A Marker implementation that declares no members of its own.
 */
package com.melsavik.ui;

public final class PlaceholderMarker implements Marker {
}
