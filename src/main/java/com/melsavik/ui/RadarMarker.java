package com.melsavik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.melsavik.additio.R;

import java.text.DecimalFormat;

/**
 * The marker of the skills radar (SkillsRadarDialog): the touched point's value ("0.##") in the
 * marker layout (ChartMarkerView's custom_marker_layout) on a white rounded box with a dark border,
 * drawn centred just above the point.
 */
public final class RadarMarker extends ChartMarkerView {
    private final float density;

    public RadarMarker(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xFFFFFFFF);
        box.setCornerRadius(4 * density);
        box.setStroke(Math.max(1, Math.round(density)), context.getColor(R.color.additio_new_black));
        setBackground(box);
    }

    /** The value's text; the marker is measured again to fit it and placed above the point. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        TextView text = findViewById(android.R.id.text1);
        text.setText(e != null ? new DecimalFormat("0.##").format(e.getY()) : "");
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        setOffset(new PointF(-getMeasuredWidth() / 2f, -getMeasuredHeight() - 8 * density));
    }

    /** Draws the marker's view at the point moved by its offset. */
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        TextView text = findViewById(android.R.id.text1);
        if (text == null || text.length() == 0) {
            return;
        }
        PointF offset = getOffset();
        int saved = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
