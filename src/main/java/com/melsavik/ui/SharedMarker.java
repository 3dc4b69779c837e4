/*
 * Declares an empty marker interface with no methods.
 */
package com.melsavik.ui;

public interface SharedMarker {
}
