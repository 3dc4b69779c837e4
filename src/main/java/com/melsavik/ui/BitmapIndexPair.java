package com.melsavik.ui;

import android.graphics.Bitmap;

/**
 * Pairs a Bitmap with an index.
 */
public final class BitmapIndexPair {

    public final Bitmap bitmap;
    public final int index;

    public BitmapIndexPair(Bitmap bitmap, int index) {
        this.bitmap = bitmap;
        this.index = index;
    }
}
