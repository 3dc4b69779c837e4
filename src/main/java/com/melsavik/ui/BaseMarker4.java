/*
 * Marker interface that adds no members to SizedList, which it extends.
 */
package com.melsavik.ui;

public interface BaseMarker4 extends SizedList {
}
