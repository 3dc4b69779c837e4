/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
 * the radar chart that the skills radar dialog shows, with only the API that it uses.
 */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/** The polygons of a radar chart. */
public class RadarData {
    private final List<RadarDataSet> dataSets = new ArrayList<>();

    public RadarData() {
    }

    public void addDataSet(RadarDataSet set) {
        if (set != null) dataSets.add(set);
    }

    public List<RadarDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public RadarDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    /** The set with the most values; its count is the number of axes. */
    public RadarDataSet getMaxEntryCountSet() {
        RadarDataSet max = null;
        for (RadarDataSet s : dataSets) if (max == null || s.getEntryCount() > max.getEntryCount()) max = s;
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (RadarDataSet s : dataSets) min = Math.min(min, s.getYMin());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (RadarDataSet s : dataSets) max = Math.max(max, s.getYMax());
        return max;
    }

    public void setValueTypeface(Typeface typeface) {
        for (RadarDataSet s : dataSets) s.setValueTypeface(typeface);
    }

    public void setValueTextSize(float size) {
        for (RadarDataSet s : dataSets) s.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (RadarDataSet s : dataSets) s.setValueTextColor(color);
    }

    public void setDrawValues(boolean enabled) {
        for (RadarDataSet s : dataSets) s.setDrawValues(enabled);
    }
}
