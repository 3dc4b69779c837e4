package com.melsavik.ui;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.IMarker;
import com.melsavik.additio.R;

import java.lang.ref.WeakReference;

/**
 * Base marker view for charts; it holds its chart only weakly, so the chart can be collected while
 * the marker is still alive.
 */
public abstract class ChartMarkerView extends RelativeLayout
        implements IMarker {

    public WeakReference<RadarChart> chartViewRef;
    public PointF offset;

    /**
     * Kept apart from offset; setOffset never replaces it.
     */
    public final PointF defaultOffset = new PointF();

    public ChartMarkerView(Context context) {
        super(context);
        offset = new PointF();

        setupLayoutResource(R.layout.custom_marker_layout);
    }

    /**
     * Inflates the given layout into this view and measures it at its natural size.
     */
    private void setupLayoutResource(int layoutResource) {
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        inflated.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED with size 0 lets the layout take its natural size, and layout then places it
        // at 0,0 with that measured size.
        inflated.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    /**
     * Sets the ChartView for the ChartMarker.
     */
    public void setChartView(RadarChart chartView) {
        this.chartViewRef = new WeakReference<>(chartView);
    }

    /**
     * Returns the ChartView of this ChartMarker, or null if none was set.
     */
    public RadarChart getChartView() {
        // Returns null both before setChartView is called and after the chart has been garbage
        // collected.
        return chartViewRef == null ? null : chartViewRef.get();
    }

    /**
     * Sets an offset for the ChartMarker. Passing `null` resets it to a new PointF.
     *
     * @param offset PointF instance or `null`
     */
    public void setOffset(PointF offset) {
        this.offset = offset;

        // Keeps offset non-null, so getOffset callers need no null check.
        if (this.offset == null) {
            this.offset = new PointF();
        }
    }

    /**
     * Returns the offset specified for this ChartMarkerView.
     *
     * @return A PointF instance that contains information about the set offsets.
     */
    public PointF getOffset() {
        return this.offset;
    }
}
