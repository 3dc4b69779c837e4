/*
 * Draws a bitmap that fades in over a placeholder during the 200 ms after construction, unless the
 * image came from ImageSource.MEMORY, which is drawn at once with no fade. The constructor stores
 * the start time. Each draw call works out the elapsed fraction, draws the placeholder, then draws
 * the bitmap at a proportional alpha. When the fraction reaches 1, the placeholder is dropped and
 * plain drawing resumes. Bounds, alpha and color filter changes are passed on to the placeholder
 * while it is still held.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A {@link BitmapDrawable} which transitions from a placeholder drawable to the provided bitmap
 * with an animation.
 */
public final class CrossFadeDrawable extends BitmapDrawable {
    public static final int FLAG_NONE = 0;
    /**
     * Target alpha from setAlpha; the fade scales it and restores it after each partial draw.
     */
    public int alpha = 255;
    public Drawable placeholder;
    public boolean running;
    public long startTime;

    static {
        new Paint();
    }

    public CrossFadeDrawable(Context context, Bitmap bitmap, Drawable placeholder, ImageSource source) {
        super(context.getResources(), bitmap);

        float density = context.getResources().getDisplayMetrics().density;

        // For a MEMORY source, placeholder stays null and running stays false, so the first draw
        // already shows the full bitmap.
        if (source != ImageSource.MEMORY) {
            this.placeholder = placeholder;
            running = true;
            startTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!running) {
            super.draw(canvas);
        } else {
            // Elapsed time as a fraction of 200 ms; for example, 50 ms after start gives 0.25.
            float normalized = (SystemClock.uptimeMillis() - startTime) / 200f;
            boolean done = normalized >= 1.0f;

            if (done) {
                running = false;
                // Clearing the placeholder ends forwarding of bounds, alpha and filter changes to
                // it.
                placeholder = null;
                super.draw(canvas);
            } else {
                if (placeholder != null) {
                    placeholder.draw(canvas);
                }

                int partialAlpha = (int) (alpha * normalized);
                super.setAlpha(partialAlpha);
                super.draw(canvas);
                super.setAlpha(alpha);
            }
        }

    }

    @Override
    public void onBoundsChange(Rect rect) {
        if (placeholder != null) {
            placeholder.setBounds(rect);
        }
        super.onBoundsChange(rect);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (placeholder != null) {
            placeholder.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (placeholder != null) {
            placeholder.setColorFilter(cf);
        }
        super.setColorFilter(cf);
    }
}
