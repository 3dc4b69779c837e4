/*
 * Draws a rounded rectangle with a white fill and a border stroked with a left-to-right gradient.
 * Each draw rebuilds the gradient from the current bounds, so a bounds change only needs a redraw.
 * Alpha goes to both paints, while the colour filter goes only to the border paint.
 */
package com.melsavik.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class AiGradientDrawable extends Drawable {
   /**
    * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved corners of both paints.
    */
   public final Paint strokePaint = new Paint(1);
   public final Paint fillPaint = new Paint(1);
   public final RectF bounds = new RectF();
   /**
    * The constructor clones the caller's array, so later edits to that array do not change the
    * drawn colours.
    */
   public final int[] gradientColors;
   public final float strokeWidth;
   public final float cornerRadius;

   public AiGradientDrawable(int[] colors, float strokeWidth, float cornerRadius) {
      this.gradientColors = (int[])colors.clone();
      this.strokeWidth = strokeWidth;
      this.cornerRadius = cornerRadius;
      this.fillPaint.setStyle(Paint.Style.FILL);
      this.fillPaint.setColor(-1);
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint.setStrokeWidth(strokeWidth);
   }

   @Override
   public final void draw(Canvas canvas) {
      Rect area = this.getBounds();
      if (!area.isEmpty()) {
         // A stroke is centred on its path, so insetting by half its width keeps the whole border
         // inside the bounds. For 100x40 bounds and a stroke of 4, rect becomes 2..98 by 2..38.
         float halfStroke = this.strokeWidth / 2.0F;
         RectF rect = this.bounds;
         rect.set(area);
         rect.inset(halfStroke, halfStroke);
         // The radius shrinks by the same half stroke, so the outer stroke edge follows
         // cornerRadius. A radius of 12 with a stroke of 4 gives 10, and the result is never below
         // 0.
         float radius = Math.max(0.0F, this.cornerRadius - halfStroke);
         double angle = Math.toRadians(0.0D);
         float centerX = rect.centerX();
         float centerY = rect.centerY();
         // With angle 0, dx is the full rect width and dy is 0, so the gradient runs horizontally
         // through the centre. In the example it spans x=2 to x=98. Null positions spread the
         // colours evenly, and CLAMP extends the end colours beyond that span.
         float dx = (float)(Math.cos(angle) * (double)rect.width());
         float dy = (float)(Math.sin(angle) * (double)rect.height());
         float halfDx = dx / 2.0F;
         float halfDy = dy / 2.0F;
         LinearGradient gradient = new LinearGradient(centerX - halfDx, centerY - halfDy, centerX + halfDx, centerY + halfDy, this.gradientColors, null, Shader.TileMode.CLAMP);
         Paint paint = this.strokePaint;
         paint.setShader(gradient);
         // The fill sits inside the stroke, so it is inset once more.
         RectF inner = new RectF(rect);
         inner.inset(halfStroke, halfStroke);
         float innerRadius = Math.max(0.0F, radius - halfStroke);
         // The fill is drawn first so the gradient border paints over its edge. In the example the
         // fill covers 4..96 with radius 8.
         canvas.drawRoundRect(inner, innerRadius, innerRadius, this.fillPaint);
         canvas.drawRoundRect(rect, radius, radius, paint);
      }

   }

   @Override
   public final int getOpacity() {
      return PixelFormat.OPAQUE;
   }

   @Override
   public final void getOutline(Outline outline) {
      Rect area = this.getBounds();
      if (!area.isEmpty()) {
         // The outline uses the full bounds and the unreduced cornerRadius, which matches the
         // outer edge of the stroke.
         outline.setRoundRect(area, this.cornerRadius);
      }

   }

   @Override
   public final void onBoundsChange(Rect rect) {
      super.onBoundsChange(rect);
      // The gradient depends on the bounds, so a redraw is requested to rebuild it at the new
      // size.
      this.invalidateSelf();
   }

   @Override
   public final void setAlpha(int alpha) {
      this.strokePaint.setAlpha(alpha);
      this.fillPaint.setAlpha(alpha);
      this.invalidateSelf();
   }

   @Override
   public final void setColorFilter(ColorFilter filter) {
      this.strokePaint.setColorFilter(filter);
      this.invalidateSelf();
   }
}
