package com.melsavik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.melsavik.additio.R;

import java.text.DecimalFormat;

/**
 * The marker of the skills radar (SkillsRadarDialog): the touched point's value ("0.##") in a
 * white rounded box with a dark border, drawn just above the point.
 */
public final class RadarMarker implements IMarker {
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String text = "";

    public RadarMarker(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        boxPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(context.getColor(R.color.additio_new_black));
        textPaint.setColor(context.getColor(R.color.additio_new_black));
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        text = e != null ? new DecimalFormat("0.##").format(e.getY()) : "";
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        if (text.isEmpty()) {
            return;
        }
        float padding = 8 * density;
        float width = textPaint.measureText(text) + padding * 2;
        float height = textPaint.getTextSize() + padding * 2;
        RectF box = new RectF(posX - width / 2, posY - height - padding, posX + width / 2, posY - padding);
        float radius = 4 * density;
        canvas.drawRoundRect(box, radius, radius, boxPaint);
        canvas.drawRoundRect(box, radius, radius, borderPaint);
        canvas.drawText(text, box.centerX(), box.bottom - padding - textPaint.descent(), textPaint);
    }
}
