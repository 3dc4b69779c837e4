/*
 * Holds the node tree and drawing state of a vector image and renders it. drawGroupTree walks the
 * groups depth first, combining each group's local matrix with its parent's, and draws each path
 * scaled from viewport units to the target width and height. Clip paths narrow the canvas for
 * later siblings and their descendants until the group's restore. Full paths may be trimmed, then
 * filled and stroked. The render and clip paths, the path measure and both paints are shared
 * fields reused on every call.
 */
package com.melsavik.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

public final class VectorDrawableState {
   public final VectorGroup rootGroup;
   /**
    * Reused for each path to hold the group matrix followed by the viewport-to-pixel scale.
    */
   public final Matrix finalMatrix = new Matrix();
   public float baseWidth = 0.0F;
   public float baseHeight = 0.0F;
   public float viewportWidth = 0.0F;
   public float viewportHeight = 0.0F;
   /**
    * Ranges from 0 to 255; getAlpha and setAlpha convert it to and from a 0 to 1 float.
    */
   public int rootAlpha;
   public String name = null;
   public Boolean autoMirrored = null;
   /**
    * Passed to the copied group tree, and given this state under its name when the copy
    * constructor runs.
    */
   public final PositionHolder vectorRegistry;
   /**
    * Scratch path rebuilt for every path drawn, holding the path in viewport units and then its
    * trimmed form.
    */
   public final Path renderPath;
   /**
    * Ends up holding the transformed pixel-space geometry that is clipped, filled or stroked.
    */
   public final Path clipPath;
   /**
    * Created the first time a trimmed path is drawn, then kept.
    */
   public PathMeasure pathMeasure;
   public static final Matrix TMP_MATRIX;
   /**
    * Both paints are created lazily with anti-aliasing (flag 1) the first time a fill or a stroke
    * is needed.
    */
   public Paint fillPaint;
   public Paint strokePaint;

   public VectorDrawableState() {
      this.rootAlpha = 255;
      this.vectorRegistry = new PositionHolder(0);
      this.rootGroup = new VectorGroup();
      this.renderPath = new Path();
      this.clipPath = new Path();
   }

   /**
    * Copies the group tree deeply through the new registry and copies the paths and size fields;
    * the paints, measure and final matrix start fresh.
    */
   public VectorDrawableState(VectorDrawableState copy) {
      this.rootAlpha = 255;
      this.vectorRegistry = new PositionHolder(0);
      this.rootGroup = new VectorGroup(copy.rootGroup, this.vectorRegistry);
      this.renderPath = new Path(copy.renderPath);
      this.clipPath = new Path(copy.clipPath);
      this.baseWidth = copy.baseWidth;
      this.baseHeight = copy.baseHeight;
      this.viewportWidth = copy.viewportWidth;
      this.viewportHeight = copy.viewportHeight;
      this.rootAlpha = copy.rootAlpha;
      this.name = copy.name;
      String copyName = copy.name;
      if (copyName != null) {
         this.vectorRegistry.put(copyName, this);
      }

      this.autoMirrored = copy.autoMirrored;
   }

   /**
    * w and h are the target size in pixels. currentMatrix is the parent's combined matrix, which
    * is read and not modified.
    */
   public final void drawGroupTree(VectorGroup node, Matrix currentMatrix, Canvas canvas, int w, int h) {
      node.combinedMatrix.set(currentMatrix);
      Matrix groupMatrix = node.combinedMatrix;
      // Multiplying by the local matrix on the right applies the child's transform before the
      // parent's.
      groupMatrix.preConcat(node.localMatrix);
      // The save makes clips from this group's clip paths end at the matching restore.
      canvas.save();

      for(int i = 0; i < node.children.size(); ++i) {
         VectorNode child = (VectorNode)node.children.get(i);
         if (child instanceof VectorGroup) {
            VectorGroup group = (VectorGroup)child;
            this.drawGroupTree(group, groupMatrix, canvas, w, h);
         } else if (child instanceof VectorPath) {
            VectorPath vectorPath = (VectorPath)child;
            // Scales viewport units to pixels, so a 24-unit viewport drawn at 48 by 96 gives
            // scaleX 2, scaleY 4 and a minScale of 2 for strokes.
            float scaleX = (float)w / this.viewportWidth;
            float scaleY = (float)h / this.viewportHeight;
            float minScale = Math.min(scaleX, scaleY);
            this.finalMatrix.set(groupMatrix);
            this.finalMatrix.postScale(scaleX, scaleY);
            // Maps the unit vectors (0,1) and (1,0) through the group matrix to measure how it
            // scales.
            float[] unitVectors = new float[]{0.0F, 1.0F, 1.0F, 0.0F};
            groupMatrix.mapVectors(unitVectors);
            float lengthX = (float)Math.hypot((double)unitVectors[0], (double)unitVectors[1]);
            float lengthY = (float)Math.hypot((double)unitVectors[2], (double)unitVectors[3]);
            // The cross product gives the area scale, and dividing it by the longer mapped axis
            // gives the stroke scale. A uniform scale of 3 gives 9 / 3 = 3, and a matrix that
            // collapses an axis gives 0.
            float crossProduct = unitVectors[0] * unitVectors[3] - unitVectors[1] * unitVectors[2];
            float maxLength = Math.max(lengthX, lengthY);
            float matrixScale = 0.0F;
            if (maxLength > 0.0F) {
               matrixScale = Math.abs(crossProduct) / maxLength;
            }

            // A degenerate matrix skips this path entirely, so it neither clips nor paints.
            if (matrixScale != 0.0F) {
               Path renderPath = this.renderPath;
               renderPath.reset();
               PathDataNode[] nodes = vectorPath.nodes;
               if (nodes != null) {
                  PermissionChecker.nodesToPath(nodes, renderPath);
               }

               Path clipPath = this.clipPath;
               clipPath.reset();
               // Clip paths only intersect the canvas clip and are never painted.
               if (vectorPath instanceof ClipVectorPath) {
                  clipPath.setFillType(vectorPath.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                  clipPath.addPath(renderPath, this.finalMatrix);
                  canvas.clipPath(clipPath);
               } else {
                  FullVectorPath path = (FullVectorPath)vectorPath;
                  float trimStart = path.trimPathStart;
                  // Trimming applies only when the visible range differs from the full range of 0
                  // to 1.
                  if (trimStart != 0.0F || path.trimPathEnd != 1.0F) {
                     float offset = path.trimPathOffset;
                     // The offset shifts both ends along the path and wraps past 1, so start 0.8,
                     // end 1.0 and offset 0.3 give 0.1 and 0.3.
                     float start = (trimStart + offset) % 1.0F;
                     float end = (path.trimPathEnd + offset) % 1.0F;
                     PathMeasure measure = this.pathMeasure;
                     if (measure == null) {
                        measure = new PathMeasure();
                        this.pathMeasure = measure;
                     }

                     // forceClosed false measures the path as drawn, without an added closing
                     // segment.
                     measure.setPath(renderPath, false);
                     float length = this.pathMeasure.getLength();
                     start *= length;
                     end *= length;
                     renderPath.reset();
                     // A wrapped range draws two pieces. Start 0.5, end 0.9 and offset 0.3 give
                     // 0.8 and 0.2, so a path of length 100 draws 80 to 100, then 0 to 20.
                     if (start > end) {
                        this.pathMeasure.getSegment(start, length, renderPath, true);
                        this.pathMeasure.getSegment(0.0F, end, renderPath, true);
                     } else {
                        this.pathMeasure.getSegment(start, end, renderPath, true);
                     }

                     renderPath.rLineTo(0.0F, 0.0F);
                  }

                  // The path is transformed into pixels once, and that same copy is both filled
                  // and stroked.
                  clipPath.addPath(renderPath, this.finalMatrix);
                  ComplexColor fillAttr = path.fillColor;
                  // Fills only when there is a shader or a non-zero color, since color 0 is fully
                  // transparent.
                  if ((Shader)fillAttr.shader != null || fillAttr.color != 0) {
                     if (this.fillPaint == null) {
                        Paint newPaint = new Paint(1);
                        this.fillPaint = newPaint;
                        newPaint.setStyle(Paint.Style.FILL);
                     }

                     Paint fillPaint = this.fillPaint;
                     Shader fillShader = (Shader)fillAttr.shader;
                     if (fillShader != null) {
                        // The final matrix becomes the shader's local matrix, so gradients follow
                        // the path's transform.
                        fillShader.setLocalMatrix(this.finalMatrix);
                        fillPaint.setShader(fillShader);
                        // With a shader, the paint's alpha carries fillAlpha, so 0.5 gives
                        // round(127.5) = 128.
                        fillPaint.setAlpha(Math.round(path.fillAlpha * 255.0F));
                     } else {
                        fillPaint.setShader(null);
                        fillPaint.setAlpha(255);
                        int color = fillAttr.color;
                        float fillAlpha = path.fillAlpha;
                        PorterDuff.Mode tintMode = VectorImageDrawable.DEFAULT_TINT_MODE;
                        // Keeps the RGB bits and multiplies the color's own alpha by fillAlpha, so
                        // an alpha of 200 with fillAlpha 0.5 becomes 100 in the top byte.
                        fillPaint.setColor(color & 16777215 | (int)((float)Color.alpha(color) * fillAlpha) << 24);
                     }

                     // Clears any color filter left on the shared paint.
                     fillPaint.setColorFilter(null);
                     // fillType 0 selects winding, and any other value selects even-odd.
                     clipPath.setFillType(path.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                     canvas.drawPath(clipPath, fillPaint);
                  }

                  ComplexColor strokeAttr = path.strokeColor;
                  if ((Shader)strokeAttr.shader != null || strokeAttr.color != 0) {
                     if (this.strokePaint == null) {
                        Paint newPaint = new Paint(1);
                        this.strokePaint = newPaint;
                        newPaint.setStyle(Paint.Style.STROKE);
                     }

                     Paint strokePaint = this.strokePaint;
                     // A null join or cap leaves the paint's current setting in place.
                     Paint.Join strokeJoin = path.strokeJoin;
                     if (strokeJoin != null) {
                        strokePaint.setStrokeJoin(strokeJoin);
                     }

                     Paint.Cap strokeCap = path.strokeCap;
                     if (strokeCap != null) {
                        strokePaint.setStrokeCap(strokeCap);
                     }

                     strokePaint.setStrokeMiter(path.strokeMiter);
                     Shader strokeShader = (Shader)strokeAttr.shader;
                     if (strokeShader != null) {
                        strokeShader.setLocalMatrix(this.finalMatrix);
                        strokePaint.setShader(strokeShader);
                        strokePaint.setAlpha(Math.round(path.strokeAlpha * 255.0F));
                     } else {
                        strokePaint.setShader(null);
                        strokePaint.setAlpha(255);
                        int color = strokeAttr.color;
                        float strokeAlpha = path.strokeAlpha;
                        PorterDuff.Mode tintMode = VectorImageDrawable.DEFAULT_TINT_MODE;
                        // Applies the same RGB-keeping alpha scaling as the fill, using
                        // strokeAlpha.
                        strokePaint.setColor(color & 16777215 | (int)((float)Color.alpha(color) * strokeAlpha) << 24);
                     }

                     strokePaint.setColorFilter(null);
                     // Stroke width follows both the viewport scale and the matrix scale, so width
                     // 1 with minScale 2 and matrixScale 3 draws 6 pixels wide.
                     strokePaint.setStrokeWidth(path.strokeWidth * (minScale * matrixScale));
                     canvas.drawPath(clipPath, strokePaint);
                  }
               }
            }
         }
      }

      // Removes the clips that this group's clip paths added.
      canvas.restore();
   }

   public int getRootAlpha() {
      return this.rootAlpha;
   }

   public void setRootAlpha(int alpha) {
      this.rootAlpha = alpha;
   }

   public float getAlpha() {
      // Converts to a float, so a rootAlpha of 51 gives 0.2.
      return (float)this.getRootAlpha() / 255.0F;
   }

   public void setAlpha(float alpha) {
      // The cast truncates, so 0.5 gives 127, not 128.
      this.setRootAlpha((int)(alpha * 255.0F));
   }

   static {
      Matrix object = new Matrix();
      TMP_MATRIX = object;
   }
}
