/*
 * Renders a circular hue and saturation wheel and lets touches pick a colour from it. For each
 * size, onSizeChanged fills a pixel array with HSV colours, copies it into a bitmap and prepares a
 * circular clip path. onDraw paints that bitmap inside the clip, outlines the circle and draws a
 * crosshair at the point given by hsvValues. onTouchEvent turns press and move positions back into
 * hue and saturation, stores them in hsvValues, reports the colour through the listener's holder
 * and redraws.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class ColorPickerView extends View {
    /**
     * Selections are reported only while this is non-null, and its target must be a
     * ColorPickerHolder or the cast in onTouchEvent fails.
     */
    public CameraResultCallback listener;
    public Bitmap bitmap;
    public final Paint fillPaint = new Paint();
    public final Paint strokePaint;
    public final Path clipPath = new Path();

    public Rect bounds;
    public int width;
    public int height;
    public float radius;
    public float centerOffset;
    public float ringOuterRadius;
    public float ringInnerRadius;
    public float ringWidth;
    /**
     * Half-length of each crosshair arm, 10 dp. At density 2 that is 20 px, with thumbRadius 10
     * px.
     */
    public final int thumbSize;
    public final int thumbRadius;
    public final Point thumbPoint = new Point();

    public int[] pixelColors;
    public int[] bitmapPixels;
    /**
     * Current selection as hue in degrees, saturation from 0 to 1 and a fixed value of 1. The
     * initial saturation of 0 puts the crosshair at the centre.
     */
    public final float[] hsvValues = new float[]{0.0F, 0.0F, 1.0F};

    public ColorPickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.thumbSize = (int) (10 * density);
        this.fillPaint.setStrokeWidth((int) (2 * density));
        this.thumbRadius = this.thumbSize / 2;
        this.strokePaint = new Paint(1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(-16777216);
        this.strokePaint.setStrokeWidth(0.5F * density);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until onSizeChanged has created the bitmap and bounds.
        if (this.bitmap != null) {
            canvas.save();
            canvas.clipPath(this.clipPath);
            canvas.drawBitmap(this.bitmap, null, this.bounds, null);
            canvas.restore();
            canvas.drawCircle(this.bounds.left + this.centerOffset, this.bounds.top + this.centerOffset, this.radius, this.strokePaint);
            // Converts hue to radians and negates cosine and sine, because touch hue is the
            // pointer angle plus 180 degrees. Hue 0 with saturation 1 lands on the left edge of
            // the circle at centre height.
            float hue = this.hsvValues[0] / 180.0F * 3.1415927F;
            this.thumbPoint.x = this.bounds.left + (int) (-Math.cos((double) hue) * (double) this.hsvValues[1] * (double) this.radius + (double) this.centerOffset);
            this.thumbPoint.y = this.bounds.top + (int) (-Math.sin((double) hue) * (double) this.hsvValues[1] * (double) this.radius + (double) this.centerOffset);
            canvas.drawLine(this.thumbPoint.x - this.thumbSize, (float) this.thumbPoint.y, this.thumbPoint.x + this.thumbSize, (float) this.thumbPoint.y, this.fillPaint);
            canvas.drawLine((float) this.thumbPoint.x, this.thumbPoint.y - this.thumbSize, (float) this.thumbPoint.x, this.thumbPoint.y + this.thumbSize, this.fillPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square using the smaller of the two offered sizes.
        int min = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        this.setMeasuredDimension(min, min);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Insets the drawing area by thumbRadius on every side, so a crosshair at the rim stays
        // inside the view.
        this.bounds = new Rect(this.thumbRadius, this.thumbRadius, width - this.thumbRadius, height - this.thumbRadius);
        this.bitmap = Bitmap.createBitmap(width - 2 * this.thumbRadius, height - 2 * this.thumbRadius, Bitmap.Config.ARGB_8888);
        this.centerOffset = Math.min(this.bounds.width(), this.bounds.height()) / 2;
        this.radius = this.centerOffset * 0.97F;
        this.width = this.bounds.width();
        this.height = this.bounds.height();
        // The integer division happens before the float conversion, so an odd side such as 181
        // gives an outer radius of 90.
        this.ringOuterRadius = (float) (Math.min(this.width, this.height) / 2);
        this.ringInnerRadius = this.ringOuterRadius * 0.97F;
        this.ringWidth = this.ringOuterRadius - this.ringInnerRadius;
        this.pixelColors = new int[this.width * this.height];
        this.bitmapPixels = new int[this.bounds.width() * this.bounds.height()];
        this.clipPath.reset();
        this.clipPath.addCircle(this.bounds.left + this.centerOffset, this.bounds.top + this.centerOffset, this.radius, Path.Direction.CW);
        int bitmapW = this.bounds.width();
        int bitmapH = this.bounds.height();
        float[] hsv = new float[]{0.0F, 0.0F, 1.0F};
        int x = (int) (-this.ringOuterRadius);
        int y = (int) (-this.ringOuterRadius);

        // Hue follows the angle around the centre, saturation the distance; the outer ring fades out.
        for (int i = 0; i < this.pixelColors.length; ++i) {
            // Coordinates are relative to the centre. The first iteration resets x and increments
            // y, so the first row sits at y = 1 minus the outer radius.
            if (i % this.width == 0) {
                x = (int) (-this.ringOuterRadius);
                ++y;
            } else {
                ++x;
            }

            double dist = Math.sqrt((double) (x * x + y * y));
            int alpha;
            if (dist <= (double) this.ringOuterRadius) {
                hsv[0] = (float) (Math.atan2(y, x) / 3.141592653589793D * 180.0D) + 180.0F;
                hsv[1] = (float) (dist / (double) this.ringInnerRadius);
                if (dist <= (double) this.ringInnerRadius) {
                    alpha = 255;
                } else {
                    // Alpha fades linearly across the ring: halfway between the inner and outer
                    // radius it is 128, and at the outer radius it is 0.
                    alpha = 255 - (int) ((dist - (double) this.ringInnerRadius) / (double) this.ringWidth * 255.0D);
                }

                this.pixelColors[i] = Color.HSVToColor(alpha, hsv);
            } else {
                this.pixelColors[i] = 0;
            }
        }

        for (int i = 0; i < bitmapW; ++i) {
            for (int j = 0; j < bitmapH; ++j) {
                // Keeps each pixel at row i, column j when width equals height, as onMeasure
                // requests. setPixels then reads rows of bitmapW entries.
                this.bitmapPixels[i * bitmapH + j] = this.pixelColors[this.height * i + j];
            }
        }

        this.bitmap.setPixels(this.bitmapPixels, 0, bitmapW, 0, 0, bitmapW, bitmapH);
        this.invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean handled;
        // Only action codes 0 and 2 (press and move) select a colour, and all other actions get
        // the default handling.
        if (action != 0 && action != 2) {
            handled = super.onTouchEvent(event);
        } else {
            CameraResultCallback listener = this.listener;
            if (listener != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int x1 = (int) (x - this.bounds.left - this.centerOffset);
                // Offset from the centre includes the bounds inset of thumbRadius.
                int y1 = (int) (y - this.bounds.top - this.centerOffset);
                double dist = Math.sqrt(x1 * x1 + y1 * y1);
                float angle = (float) (Math.atan2(y1, x1) / 3.141592653589793D * 180.0D);
                // Adding 180 maps the atan2 range of -180 to 180 onto 0 to 360, so a touch
                // straight right of centre gives hue 180. Saturation is distance over radius,
                // clamped to 0 to 1.
                this.hsvValues[0] = angle + 180.0F;
                this.hsvValues[1] = Math.max(0.0F, Math.min(1.0F, (float) (dist / this.radius)));
                int color = Color.HSVToColor(this.hsvValues);
                ColorPickerHolder holder = (ColorPickerHolder) listener.target;
                holder.owner.onColorSelected(color, true);
            }

            this.invalidate();
            // The event counts as handled and the view redraws even without a listener, but
            // hsvValues then stay unchanged.
            handled = true;
        }

        return handled;
    }
}
