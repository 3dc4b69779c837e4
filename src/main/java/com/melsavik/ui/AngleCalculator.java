/*
 * Returns, in degrees, the angle whose tangent is the slope from (x, y) to point; atan keeps the
 * result between -90 and 90.
 */
package com.melsavik.ui;

public final class AngleCalculator extends MatrixBase {
   public final Point2 point;
   public final float x;
   public final float y;

   public AngleCalculator(Point2 point, float x, float y) {
      this.point = point;
      this.x = x;
      this.y = y;
   }

   public final float getAngleDegrees() {
      return (float) Math.toDegrees(Math.atan(
              (this.point.y - this.y) /
              (this.point.x - this.x)));
   }
}
