/*
 * Declares an annotation type with no elements or retention setting.
 */
package com.melsavik.ui;

public @interface Marker3 {
}
