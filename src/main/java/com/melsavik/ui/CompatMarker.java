/*
 * Marker interface that adds nothing to what it inherits from BaseCallbacks.
 */
package com.melsavik.ui;

public interface CompatMarker extends BaseCallbacks {

}
