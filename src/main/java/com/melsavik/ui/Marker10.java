/*
 * Empty interface with no members; implementing it adds only a type.
 */
package com.melsavik.ui;

public interface Marker10 {
}
