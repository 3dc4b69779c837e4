/*
 * Feeds a grid or list with square ImageView cells built from drawable resource names. The
 * constructor resolves each name in the app's own package and keeps only those it can load, so a
 * position indexes the loaded drawables, not the names; getView reuses a recycled ImageView when
 * given one and shows the drawable at that position.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melsavik.additio.R;

import java.util.ArrayList;

public final class IconGridAdapter extends BaseAdapter {
    public final ArrayList drawables;

    public final int cellHeight;
    public final int cellWidth;
    public final Context context;

    @Override
    public final int getCount() {
        return this.drawables.size();
    }

    @Override
    public final Object getItem(int i) {
        // No item object or stable id is offered; a position is the only handle.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView;

        if (view == null) {
            imageView = new ImageView(this.context);
            // Layout params are set only on new cells; a recycled view keeps the ones it already
            // has.
            imageView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
        } else {
            imageView = (ImageView) view;
        }
        if (!this.drawables.isEmpty()) {
            imageView.setImageDrawable((Drawable) this.drawables.get(i));
        }
        return imageView;
    }

    public IconGridAdapter(Context context, String[] strArr) {
        this.context = context;
        Resources resources = context.getResources();
        // Width and height read the same dimension, so cells are square; the float is truncated to
        // whole pixels.
        this.cellWidth = (int) resources.getDimension(R.dimen.icon_cell_size);
        this.cellHeight = (int) resources.getDimension(R.dimen.icon_cell_size);
        this.drawables = new ArrayList<>();
        if (strArr != null) {

            for (String resIdentifier : strArr) {
                try {
                    int identifier = resources.getIdentifier(resIdentifier, "drawable", this.context.getPackageName());
                    // getIdentifier returns 0 for an unknown name, so such names are skipped, as
                    // is any name whose lookup throws.
                    if (identifier > 0) {
                        this.drawables.add(this.context.getDrawable(identifier));
                    }
                } catch (Exception unused) {
                }
            }
        }
    }
}
