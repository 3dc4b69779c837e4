/*
 * Builds a shape from straight segments while tracking a heading: lineTo stores each segment in
 * segments and, in commands, an arc turning from the current heading to the segment's heading
 * followed by its AngleCalculator. applyTo replays only segments onto a Path under a Matrix. The
 * current point, the heading (angle) and endAngle are shared state that reset reinitialises, and
 * the constructor calls reset(0, 270, 0).
 */
package com.melsavik.ui;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ArcPathBuilder {
  public final ArrayList<MatrixPathShape> segments = new ArrayList<>();
  public final ArrayList commands = new ArrayList<>();
  public float startX;
  public float currentX;
  public float currentY;
  public float angle;
  public float endAngle;

  public ArcPathBuilder() {
    this.reset(0.0f, 270.0f, 0.0f);
  }

  public final void arcTo(float newEndAngle) {
    float currentAngle = this.angle;
    if (currentAngle != newEndAngle) {
      // Sweep is the clockwise gap modulo 360: from 350 to 20 gives (20-350+360)%360 = 30 and an
      // arc is added; from 20 to 350 gives 330, which is over 180, so nothing is added and angle
      // is left as it was.
      float sweepAngle = (newEndAngle - currentAngle + 360.0f) % 360.0f;
      if (!(sweepAngle > 180.0f)) {
        float startAngle = this.angle;
        MatrixSource arc = new MatrixSource(currentX, currentY, currentX, currentY);
        arc.startAngle = startAngle;
        arc.sweepAngle = sweepAngle;
        MatrixWrapper command = new MatrixWrapper(arc);
        commands.add(command);
        this.angle = newEndAngle;
      }
    }
  }

  public final void applyTo(Matrix transform, Path path) {
    // Only segments are replayed; commands plays no part here.
    ArrayList<MatrixPathShape> shapes = segments;
    int size = shapes.size();

    for (int i = 0; i < size; i++) {
      MatrixPathShape shape = shapes.get(i);
      shape.applyTo(transform, path);
    }
  }

  public final void lineTo(float x, float y) {
    Point2 lineSegment = new Point2();
    lineSegment.lineX = x;
    lineSegment.lineY = y;
    segments.add(lineSegment);
    AngleCalculator angleCalculator = new AngleCalculator(lineSegment, this.currentX, this.currentY);
    // The calculator is given the point before currentX and currentY are updated below, so the
    // heading is taken from the previous point.
    float startAngle = angleCalculator.getAngleDegrees() + 270.0f;
    float endAngle = angleCalculator.getAngleDegrees() + 270.0f;
    arcTo(startAngle);
    commands.add(angleCalculator);
    this.angle = endAngle;
    currentX = x;
    currentY = y;
  }

  public final void reset(float startX, float startAngle, float sweepAngle) {
    this.startX = startX;
    currentX = 0.0f;
    currentY = startX;
    angle = startAngle;
    // Example: the constructor's reset(0, 270, 0) gives (270+0)%360 = 270.
    endAngle = (startAngle + sweepAngle) % 360.0f;
    segments.clear();
    commands.clear();
  }
}
