/*
 * Evaluates a rational B-spline curve at one parameter value. For each control point it computes
 * the basis function value from the inherited knots and order, scales it by scaleFactors into
 * columnWeights, and sums those weights. It then reads the control points through the inherited
 * cursor's index ranges and writes each coordinate as the weighted sum divided by that total. The
 * two static arrays are shared by all instances and start empty, so before interpolate runs they
 * must hold at least as many entries as the cursor counts.
 */
package com.melsavik.ui;

public final class BSplineInterpolator extends SplineBasisBase {
   public static double[] columnWeights = new double[0];
   public static double[] scaleFactors = new double[0];
   public SplineCurve curve;
   public boolean curveState;

   // The last element of output holds the curve parameter; the elements before it receive the interpolated point.
   public final void interpolate(double[] output) {
      // The parameter slot is never overwritten, because the coordinate loop stops before it.
      int outputSize = output.length - 1;
      double parameter = output[outputSize];
      int numColumns = indexCursor.count();
      double normalizationFactor = 0.0D;

      for(int column = 0; column < numColumns; ++column) {
         double[] weights = columnWeights;
         int splineOrder = 0;
         double splineValueAtPoint;

         // Looks for the first non-empty span of this basis function that holds the parameter; if
         // there is none, the value stays 0. For order 3, knots 0,0,0,1, column 0 and parameter
         // 0.5, offsets 0 and 1 have zero width, so offset 2 (span 0 to 1) is used. A parameter
         // exactly on a shared knot picks the earlier span.
         while(true) {
            int order = this.order;
            if(splineOrder >= order) {
               splineValueAtPoint = 0.0D;
               break;
            }

            int knotIndex = column + splineOrder;
            double knotStart = knots[knotIndex];
            double knotEnd = knots[knotIndex + 1];
            if(parameter >= knotStart && parameter <= knotEnd && knotStart != knotEnd) {
               int delta = order - 2;

               for(int index = order - splineOrder - 1; index >= 0; --index) {
                  knotIndexes[index] = 0;
               }

               if(splineOrder > 0) {
                  for(int index = 0; index < splineOrder; ++index) {
                     factorIndexes[index] = index;
                  }

                  factorIndexes[splineOrder] = Integer.MAX_VALUE;
               } else {
                  // With offset 0 these entries make the only pass use left-hand factors. The
                  // increment past delta then ends the loop after one product.
                  factorIndexes[0] = delta;
                  factorIndexes[1] = this.order;
               }

               // Sum the products over every combination of left and right knot factors.
               int level = 0;
               splineValueAtPoint = 0.0D;

               while(true) {
                  int nextLevel = level + 1;
                  if(factorIndexes[level] < factorIndexes[nextLevel] - 1) {
                     int knotOffset = this.order;
                     int lowerIndex = delta - splineOrder;
                     int upperCount = 0;
                     double product = 1.0D;
                     int factorIndex = splineOrder - 1;

                     // Each product has order - 1 factors. A step listed in factorIndexes uses the
                     // ratio with the upper knot minus the parameter, and any other step uses the
                     // parameter minus a lower knot. knotOffset shrinks the knot distance by one
                     // per step.
                     for(int step = delta; step >= 0; --step) {
                        if(factorIndex >= 0 && factorIndexes[factorIndex] == step) {
                           int start = column + upperCount;
                           double upperKnot = knots[start + knotOffset];
                           product = (upperKnot - parameter) / (upperKnot - knots[start + 1]) * product;
                           ++upperCount;
                           --factorIndex;
                        } else {
                           int start = knotIndexes[lowerIndex] + column;
                           double lowerKnot = knots[start];
                           product = (parameter - lowerKnot) / (knots[start + knotOffset - 1] - lowerKnot) * product;
                           --lowerIndex;
                        }

                        --knotOffset;
                     }

                     if(splineOrder > 0) {
                        int position = 0;
                        boolean carried = false;

                        // Advances knotIndexes as a counter whose digits run from 0 to
                        // splineOrder. On overflow the carry moves up, and the lower digits copy
                        // the digit that took it.
                        while(++knotIndexes[position] > splineOrder) {
                           ++position;
                           carried = true;
                        }

                        if(carried) {
                           for(int index = position - 1; index >= 0; --index) {
                              knotIndexes[index] = knotIndexes[position];
                           }
                        }
                     }

                     splineValueAtPoint += product;
                     if(++factorIndexes[level] > delta) {
                        break;
                     }

                     for(int index = 0; index < level; ++index) {
                        factorIndexes[index] = index;
                     }

                     level = 0;
                  } else {
                     level = nextLevel;
                  }
               }

               break;
            }

            ++splineOrder;
         }

         weights[column] = splineValueAtPoint * scaleFactors[column];
         normalizationFactor += columnWeights[column];
      }

      // When the parameter lies outside every span, all weights are 0; dividing by 1 then yields a
      // zero point instead of NaN.
      if(normalizationFactor == 0.0D) {
         normalizationFactor = 1.0D;
      }

      for(int dimension = 0; dimension < outputSize; ++dimension) {
         KnotCursor cursor = indexCursor;
         // The cursor is consumed while reading points, so it is rewound for each coordinate to
         // visit them in the same order.
         cursor.rangeIndex = 0;
         cursor.offset = 0;
         double value = 0.0D;

         for(int column = 0; column < numColumns; ++column) {
            double weight = columnWeights[column];
            ControlPointSet points = controlPoints;
            int[] ranges = (int[]) cursor.ranges;
            int rangeIndex = cursor.rangeIndex;
            int rangeStart = ranges[rangeIndex];
            int rangeEnd = ranges[rangeIndex + 1];
            int offset = cursor.offset;
            int pointIndex;

            // Ranges run upwards or downwards; move on to the next pair once its end is reached.
            if(rangeStart <= rangeEnd) {
               // Ranges include their end: pair 2,4 yields 2, 3, 4 and pair 4,2 yields 4, 3, 2,
               // after which the cursor moves to the next pair.
               pointIndex = rangeStart + offset;
               if(pointIndex >= rangeEnd) {
                  cursor.offset = 0;
                  cursor.rangeIndex = rangeIndex + 2;
               } else {
                  cursor.offset = offset + 1;
               }
            } else {
               pointIndex = rangeStart - offset;
               if(pointIndex <= rangeEnd) {
                  cursor.offset = 0;
                  cursor.rangeIndex = rangeIndex + 2;
               } else {
                  cursor.offset = offset + 1;
               }
            }

            value += weight * ((BasisRow) points.items.get(pointIndex)).values[dimension];
         }

         output[dimension] = value / normalizationFactor;
      }

   }
}
