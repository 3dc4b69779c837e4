package com.melsavik.ui;

/**
 * Marker interface that adds no members to SizedList.
 */
public interface BaseMarker extends SizedList {
}
