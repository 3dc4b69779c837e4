package com.melsavik.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import com.melsavik.additio.R;

/**
 * Decodes a student photo off the main thread, no larger than width x height needs (a power-of-two
 * sample, as BackgroundPreDrawListener does), and shows it in the image view. A photo that does
 * not decode shows the student placeholder tinted with the group colour instead.
 */
public final class BitmapLoadTask implements Runnable {

    public final ImageView imageView;
    public final byte[] photo;
    public final int width;
    public final int height;
    public final Integer color;

    public BitmapLoadTask(ImageView imageView, byte[] photo, int width, int height, Integer color) {
        this.imageView = imageView;
        this.photo = photo;
        this.width = width;
        this.height = height;
        this.color = color;
    }

    /** Starts the decode on its own thread; the result is posted to the view. */
    public void start() {
        new Thread(this, "BitmapLoadTask").start();
    }

    /** The same as start(), under the name the task callers use. */
    public void execute() {
        start();
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        if (photo != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(photo, 0, photo.length, options);
            options.inSampleSize = BackgroundPreDrawListener.sampleSize(options, Math.max(1, width), Math.max(1, height));
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length, options);
        }
        final Bitmap result = bitmap;
        imageView.post(() -> {
            if (result != null) {
                imageView.setImageBitmap(result);
            } else {
                imageView.setImageResource(R.drawable.ic_student_photo);
                if (color != null) {
                    imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                }
            }
        });
    }
}
