package com.melsavik.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Fits an image to its view once the view has been measured, then stops listening. Kind 0 is the
 * walkthrough's card background, scaled to cover the card from its top edge (added again after a
 * configuration change); kind 1 the student photo preview and kind 2 a walkthrough slide, each
 * decoded no larger than the view needs.
 */
public final class BackgroundPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final Object owner;
    public final byte kind;

    public BackgroundPreDrawListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public ImageView imageView() {
        switch (kind) {
            case 0:
                return (ImageView) ((WalkthroughFragment) owner).binding.backgroundImage;
            case 1:
                return (ImageView) ((StudentPhotoPreviewDialog) owner).binding.ivPhoto;
            default:
                return (ImageView) ((WalkthroughPageFragment) owner).binding.target;
        }
    }

    @Override
    public boolean onPreDraw() {
        ImageView view = imageView();
        int width = view.getWidth();
        int height = view.getHeight();
        // Not laid out yet: wait for the next pass.
        if (width <= 0 || height <= 0) {
            return true;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        switch (kind) {
            case 0:
                coverFromTop(view, width, height);
                break;
            case 1: {
                byte[] picture = ((StudentPhotoPreviewDialog) owner).student.getPicture();
                if (picture != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
                    options.inSampleSize = sampleSize(options, width, height);
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    }
                }
                break;
            }
            default: {
                WalkthroughPageFragment page = (WalkthroughPageFragment) owner;
                int resource = WalkthroughPageFragment.WALKTHROUGH_IMAGES[page.position];
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(view.getResources(), resource, options);
                options.inSampleSize = sampleSize(options, width, height);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resource, options);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageResource(resource);
                }
            }
        }
        return true;
    }

    /** Scales the view's drawable to fill it, keeping its proportions, with the top edge kept. */
    public static void coverFromTop(ImageView view, int width, int height) {
        Drawable drawable = view.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = Math.max((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centred horizontally; vertically the overflow is cut at the bottom.
        matrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2f, 0f);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);
    }

    /** The largest power of two that keeps the decoded image at least as large as the view. */
    public static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }
}
