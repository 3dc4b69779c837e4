/*
 * Holds a type code plus two mutable ints, position and length. captureBounds fills them with a
 * RecyclerView item view's left and top edges, and toString prints them in readable form only for
 * type 0. EMPTY is a shared type-0 instance with both values at 0.
 */
package com.melsavik.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageSize {

    public static final ImageSize EMPTY = new ImageSize(0, 0);

    public final byte type;
    public int position;
    public int length;

    /**
     * @param type code denoting the type of this ImageSize; only type 0 has a descriptive toString
     */
    public ImageSize(byte type) {
        this.type = type;
    }

    /**
     * Always builds a type-0 instance, so its toString shows both values, for example
     * "ImageSize[position = 4, length = 9]".
     */
    public ImageSize(int position, int length) {
        this((byte) 0);
        this.position = position;
        this.length = length;
    }

    /**
     * position gets the view's left edge and length gets its top edge.
     */
    public void captureBounds(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        this.position = view.getLeft();
        this.length = view.getTop();
        view.getRight();
        view.getBottom();
    }

    @Override
    public String toString() {
        switch (type) {
            case 0:
                return new StringBuilder(ImageSize.class.getSimpleName())
                        .append("[position = ").append(position)
                        .append(", length = ").append(length).append("]")
                        .toString();
            default:
                // Any nonzero type falls back to Object's default text.
                return super.toString();
        }
    }
}
