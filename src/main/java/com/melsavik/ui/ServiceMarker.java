/*
 * Marker interface adding nothing to BaseCallbacks; implementing it only tags a type.
 */
package com.melsavik.ui;

public interface ServiceMarker extends BaseCallbacks {
}
