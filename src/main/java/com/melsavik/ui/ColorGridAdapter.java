package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * The swatches of ColorPickerDialog's palette grid: one round swatch per "#RRGGBB" colour, in palette order (a tap
 * answers the swatch's position as "ColorIndex": OnItemClickDispatcher 8).
 */
public final class ColorGridAdapter extends BaseAdapter {
    private static final int SWATCH_DP = 40;

    public final Context context;
    public final String[] colors;

    public ColorGridAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView;
        if (swatch == null) {
            swatch = new View(context);
            int size = Math.round(SWATCH_DP * context.getResources().getDisplayMetrics().density);
            swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor(colors[position]));
        swatch.setBackground(circle);
        return swatch;
    }
}
