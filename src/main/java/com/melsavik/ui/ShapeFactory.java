/*
 * Builds ShapeSpec values from a radius, a width array or defaults, and reports whether it is
 * ready.
 */
package com.melsavik.ui;

public interface ShapeFactory {
  ShapeSpec createFromFloat(float radiusFromConstraints);

  ShapeSpec createFromArray(int[] borderWidthsPx);

  ShapeSpec createDefault();

  boolean isReady();
}
