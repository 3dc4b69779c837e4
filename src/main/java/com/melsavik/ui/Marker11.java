/*
 * Empty interface with no members; implementing it adds no methods.
 */
package com.melsavik.ui;

public interface Marker11 {
}
