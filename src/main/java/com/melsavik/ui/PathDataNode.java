/*
 * Holds one path command as a type character with its float parameters, and converts elliptical
 * arcs to cubic Bézier curves. arcToPath takes endpoint-form arc arguments and appends one or more
 * cubicTo segments to an android Path. The second constructor builds a node from another node's
 * type and params via CompatUtils.copyOf.
 */
package com.melsavik.ui;

import android.graphics.Path;
import android.util.Log;

public final class PathDataNode {
    public final float[] params;
    public char type;

    // Approximates an elliptical arc with cubic Bezier segments appended to the path
    public static void arcToPath(Path path, float x0, float y0, float x1, float y1, float radiusX, float radiusY,
            float rotation, boolean largeArc, boolean sweep) {
        double thetaRadians = Math.toRadians(rotation);
        double cosTheta = Math.cos(thetaRadians);
        double sinTheta = Math.sin(thetaRadians);
        double startX = x0;
        double startY = y0;
        double rx = radiusX;
        // Rotating by -rotation and dividing by the radii maps the ellipse onto a unit circle,
        // which simplifies the center calculation.
        double x0p = (startY * sinTheta + startX * cosTheta) / rx;
        double ry = radiusY;
        double y0p = (startY * cosTheta + -x0 * sinTheta) / ry;
        double endY = y1;
        double x1p = (endY * sinTheta + x1 * cosTheta) / rx;
        double y1p = (endY * cosTheta + -x1 * sinTheta) / ry;
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double midX = (x0p + x1p) / 2.0;
        double midY = (y0p + y1p) / 2.0;
        double distanceSquared = dy * dy + dx * dx;
        // Identical endpoints make no arc, and the path is left unchanged.
        if (distanceSquared == 0.0) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        // The value is 1/d² − 1/4 for chord length d in unit-circle space; it is negative when d
        // exceeds the diameter 2, meaning the radii are too small.
        double discriminant = 1.0 / distanceSquared - 0.25;
        if (discriminant < 0.0) {
            Log.w("PathParser", "Points are too far apart " + distanceSquared);
            // Radii grow by d/1.99999, so the retried chord is just under 2. Example: d²=9 gives
            // d=3, adjust≈1.500008, and a new chord of about 1.99999.
            float adjust = (float) (Math.sqrt(distanceSquared) / 1.99999);
            arcToPath(path, x0, y0, x1, y1, radiusX * adjust, adjust * radiusY, rotation, largeArc, sweep);
            return;
        }
        double scale = Math.sqrt(discriminant);
        double scaledDx = scale * dx;
        double scaledDy = scale * dy;
        double centerXp;
        double centerYp;
        // The center lies on the chord's perpendicular bisector, offset by scale×(−dy, dx). The
        // largeArc/sweep pair picks which side.
        if (largeArc == sweep) {
            centerXp = midX - scaledDy;
            centerYp = midY + scaledDx;
        } else {
            centerXp = midX + scaledDy;
            centerYp = midY - scaledDx;
        }
        double eta0 = Math.atan2(y0p - centerYp, x0p - centerXp);
        double sweepAngle = Math.atan2(y1p - centerYp, x1p - centerXp) - eta0;
        // Adding or subtracting 2π makes the sign of the sweep angle agree with the sweep flag.
        if (sweep != sweepAngle >= 0.0) {
            if (sweepAngle > 0.0) {
                sweepAngle -= 6.283185307179586;
            } else {
                sweepAngle += 6.283185307179586;
            }
        }
        double scaledCenterX = centerXp * rx;
        double scaledCenterY = centerYp * ry;
        // Scales the unit-circle center by the radii and rotates it back into path coordinates.
        double centerX = scaledCenterX * cosTheta - scaledCenterY * sinTheta;
        double centerY = scaledCenterY * cosTheta + scaledCenterX * sinTheta;
        // Each segment spans at most π/4. Example: a sweep of π/2 gives ceil(2) = 2 segments of
        // π/4 each.
        int segments = (int) Math.ceil(Math.abs(sweepAngle * 4.0 / 3.141592653589793));
        double cosRotation = Math.cos(thetaRadians);
        double sinRotation = Math.sin(thetaRadians);
        double cosEta0 = Math.cos(eta0);
        double sinEta0 = Math.sin(eta0);
        double negRx = -rx;
        double negRxCos = negRx * cosRotation;
        double rySin = ry * sinRotation;
        // The derivative of the ellipse point at eta0 gives the tangent direction for the first
        // control point.
        double derivStartX = negRxCos * sinEta0 - rySin * cosEta0;
        double negRxSin = negRx * sinRotation;
        double ryCos = ry * cosRotation;
        double anglePerSegment = sweepAngle / segments;
        double derivStartY = cosEta0 * ryCos + sinEta0 * negRxSin;
        int i = 0;
        while (i < segments) {
            double eta1 = eta0 + anglePerSegment;
            double sinEta1 = Math.sin(eta1);
            double cosEta1 = Math.cos(eta1);
            double endPointX = rx * cosRotation * cosEta1 + centerX - rySin * sinEta1;
            double endPointY = ryCos * sinEta1 + (rx * sinRotation * cosEta1 + centerY);
            double derivEndX = negRxCos * sinEta1 - rySin * cosEta1;
            double derivEndY = cosEta1 * ryCos + sinEta1 * negRxSin;
            double delta = eta1 - eta0;
            double tan = Math.tan(delta / 2.0);
            double sinDelta = Math.sin(delta);
            // alpha = sin(δ)(√(4+3tan²(δ/2))−1)/3 scales the tangents so the cubic follows the arc
            // segment.
            double alpha = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * sinDelta / 3.0;
            path.rLineTo(0.0F, 0.0F);
            path.cubicTo((float) (derivStartX * alpha + startX), (float) (derivStartY * alpha + startY),
                    (float) (endPointX - alpha * derivEndX), (float) (endPointY - alpha * derivEndY),
                    (float) endPointX, (float) endPointY);
            i++;
            // The segment's end point and tangent become the next segment's start.
            startY = endPointY;
            eta0 = eta1;
            derivStartY = derivEndY;
            startX = endPointX;
            derivStartX = derivEndX;
        }
    }

    public PathDataNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathDataNode(PathDataNode pathDataNode) {
        this.type = pathDataNode.type;
        float[] source = pathDataNode.params;
        this.params = CompatUtils.copyOf(source, source.length);
    }
}
