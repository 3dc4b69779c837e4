/*
 * Declares an empty annotation type with no members.
 */
package com.melsavik.ui;

public @interface MarkerAnnotation {
}
