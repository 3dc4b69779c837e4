/*
 * Background task that shows a placeholder student photo. start() decodes the ic_student_photo
 * drawable, crops it to the requested width and height, and stores the bitmap in a field.
 * onStart() reads that field and puts the bitmap into the ImageView if the view still exists. If
 * start failed, or has not run yet, the bitmap is null and the view is left unchanged.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.melsavik.additio.R;

import java.lang.ref.WeakReference;

public final class PlaceholderLoadTask extends AbstractAndroidBackend {
    public Bitmap bitmap;
    public final Context context;
    public final int width;
    public final int height;
    /**
     * Weak reference, so a pending task does not keep the view from being collected.
     */
    public final WeakReference imageViewRef;

    public PlaceholderLoadTask(ImageView imageView, Context context, int i, int i2) {
        super((byte) 0);
        this.context = context;
        this.width = i;
        this.height = i2;
        this.imageViewRef = new WeakReference<>(imageView);
        this.bitmap = null;
    }

    @Override
    public final void start() {
        try {
            // extractThumbnail scales and center-crops the decoded image to exactly width by
            // height.
            this.bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_student_photo, null), this.width, this.height);
        } catch (Exception e) {
            int i = ErrorReporter.state;
            // Exceptions go to Crashlytics; other Throwables, such as OutOfMemoryError, only null
            // the bitmap and are not reported.
            FirebaseCrashlytics.getInstance().recordException(e);
            this.bitmap = null;
        } catch (Throwable th) {
            this.bitmap = null;
        }
    }

    @Override
    public final void onStart() {
        if (this.bitmap != null) {
            ImageView imageView = (ImageView) this.imageViewRef.get();
            if (imageView != null) {
                // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the view is drawn with software
                // rendering.
                imageView.setLayerType(1, null);
                imageView.setImageBitmap(this.bitmap);
            }
        }
    }

    @Override
    public final void onPrepareTask() {
    }
}
