/*
 * Empty interface that declares no methods, fields or nested types.
 */
package com.melsavik.ui;

public interface Marker {
}
