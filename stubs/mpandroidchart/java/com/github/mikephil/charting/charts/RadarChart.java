/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
 * the radar chart that the skills radar dialog shows, with only the API that it uses.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A spider web of spokes (one per value index, labelled by the x axis) and rings (the y axis's
 * labels), with each data set drawn as a polygon over it. Touching near a value highlights it and
 * shows the marker there.
 */
public class RadarChart extends View {
    private RadarData data;
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private float webLineWidth = 1.5f;
    private float innerWebLineWidth = 0.75f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private float rotationAngle = 270f;
    private IMarker marker;
    private Highlight highlighted;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(RadarData data) {
        this.data = data;
        highlighted = null;
        if (data != null && data.getDataSetCount() > 0) yAxis.calculate(data.getYMin(), data.getYMax());
        invalidate();
    }

    public RadarData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    /** null: no description is drawn. */
    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    /** The spokes' width in dp (at most 10). */
    public void setWebLineWidth(float width) {
        webLineWidth = Math.min(10f, width);
    }

    /** The rings' width in dp (at most 10). */
    public void setWebLineWidthInner(float width) {
        innerWebLineWidth = Math.min(10f, width);
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = ((angle % 360f) + 360f) % 360f;
        invalidate();
    }

    /** The angle between two spokes, in degrees. */
    public float getSliceAngle() {
        int count = axisCount();
        return count == 0 ? 0f : 360f / count;
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    /** Highlights a value (null clears it) and redraws. */
    public void highlightValue(Highlight highlight) {
        highlighted = highlight;
        if (highlight != null && marker != null) {
            RadarDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
            marker.refreshContent(set.getEntryForIndex((int) highlight.getX()), highlight);
        }
        invalidate();
    }

    private int axisCount() {
        RadarDataSet max = data == null ? null : data.getMaxEntryCountSet();
        return max == null ? 0 : max.getEntryCount();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /** The web's radius in pixels, leaving room for the spoke labels. */
    public float getRadius() {
        float labelRoom = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) * 4 : 0;
        return Math.max(0f, Math.min(getWidth(), getHeight()) / 2f - labelRoom / 2f - dp(5));
    }

    /** Pixels per value unit, from the centre outwards. */
    public float getFactor() {
        float range = yAxis.getAxisMaximum() - yAxis.getAxisMinimum();
        return range <= 0 ? 0f : getRadius() / range;
    }

    private PointF point(float value, int index) {
        float r = (value - yAxis.getAxisMinimum()) * getFactor();
        double a = Math.toRadians(rotationAngle + index * getSliceAngle());
        return new PointF(getWidth() / 2f + (float) (r * Math.cos(a)), getHeight() / 2f + (float) (r * Math.sin(a)));
    }

    private float[] ringValues() {
        int n = yAxis.getLabelCount();
        float min = yAxis.getAxisMinimum(), max = yAxis.getAxisMaximum();
        float[] v = new float[n];
        for (int i = 0; i < n; i++) v[i] = min + (max - min) * i / (n - 1);
        return v;
    }

    private static String format(ValueFormatter f, float v) {
        return f != null ? f.getFormattedValue(v) : String.valueOf(v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = axisCount();
        if (count == 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // the spokes
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(webLineWidth));
        paint.setColor(webColor);
        for (int i = 0; i < count; i++) {
            PointF p = point(yAxis.getAxisMaximum(), i);
            canvas.drawLine(cx, cy, p.x, p.y, paint);
        }
        // the rings, one per y label
        paint.setStrokeWidth(dp(innerWebLineWidth));
        paint.setColor(webColorInner);
        float[] rings = ringValues();
        for (float ring : rings) {
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                PointF p = point(ring, i);
                if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
        // the data sets
        for (RadarDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                PointF p = point(set.getEntryForIndex(i).getValue(), i);
                if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
            if (set.isDrawValuesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTypeface(set.getValueTypeface());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    PointF p = point(set.getEntryForIndex(i).getValue(), i);
                    canvas.drawText(String.valueOf(set.getEntryForIndex(i).getValue()), p.x, p.y - dp(5), paint);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // the spoke labels
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTypeface(xAxis.getTypeface());
            float outside = yAxis.getAxisMaximum() + dp(xAxis.getTextSize()) / Math.max(getFactor(), 1e-6f);
            for (int i = 0; i < count; i++) {
                PointF p = point(outside, i);
                canvas.drawText(format(xAxis.getValueFormatter(), i), p.x + dp(xAxis.getXOffset()), p.y + dp(xAxis.getYOffset()), paint);
            }
        }
        // the ring labels along the first spoke
        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            paint.setColor(yAxis.getTextColor());
            paint.setTextSize(dp(yAxis.getTextSize()));
            paint.setTypeface(yAxis.getTypeface());
            for (float ring : rings) {
                PointF p = point(ring, 0);
                canvas.drawText(format(yAxis.getValueFormatter(), ring), p.x + dp(10), p.y, paint);
            }
        }
        if (description != null && description.isEnabled() && description.getText() != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            canvas.drawText(description.getText(), getWidth() - dp(description.getXOffset()), getHeight() - dp(description.getYOffset()), paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        if (legend.isEnabled()) {
            paint.setTextSize(dp(legend.getTextSize()));
            float y = getHeight() - dp(legend.getYOffset());
            float x = dp(legend.getXOffset());
            for (RadarDataSet set : data.getDataSets()) {
                if (set.getLabel() == null) continue;
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - dp(8), x + dp(8), y, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x + dp(12), y, paint);
                x += dp(20) + paint.measureText(set.getLabel());
            }
        }
        if (highlighted != null) {
            RadarDataSet set = data.getDataSetByIndex(highlighted.getDataSetIndex());
            PointF p = point(highlighted.getY(), (int) highlighted.getX());
            if (set != null && set.isDrawHighlightCircleEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(dp(2));
                canvas.drawCircle(p.x, p.y, dp(4), paint);
            }
            if (marker != null) marker.draw(canvas, p.x, p.y);
        }
    }

    /** A tap selects the value nearest to it (within 20 dp), or clears the selection. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || axisCount() == 0) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        Highlight best = null;
        float bestDistance = dp(20);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            RadarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                RadarEntry e = set.getEntryForIndex(i);
                PointF p = point(e.getValue(), i);
                float d = (float) Math.hypot(p.x - event.getX(), p.y - event.getY());
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(i, e.getValue(), s);
                }
            }
        }
        highlightValue(best);
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
