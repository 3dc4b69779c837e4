/*
 * Turns touches on a radar chart into rotation, fling speed and tap highlights. onTouch starts
 * rotating once a drag passes 8dp and records timed samples through addVelocitySample. On release
 * it averages those samples into angularVelocity and requests a redraw. onSingleTapUp uses
 * highlight to map a tap to a slice index and to the data set whose value lies nearest the tap,
 * and clears the selection when the same point is tapped again.
 */
package com.melsavik.ui;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.RadarChart;

import java.util.ArrayList;

/**
 * Touchlistener for the RadarChart to rotate the chart and perform all
 * related gestures.
 */
public final class RadarChartTouchListener extends ChartTouchListener<RadarChart> {


	/** the angle where the dragging started */
	public float startAngle;

	/** recent angle samples used to compute the fling velocity */
	public ArrayList<TimedValue> velocitySamples;

	/** velocity for rotation for fling */
	public float angularVelocity;

    /** time at which the fling started */
    public long lastAnimationTime;

    /** the point where the touch started */
    public PooledPoint touchStart;

	/**
     * records an angle sample for the fling velocity
     *
     * @param x
     * @param y
     */
    public final void addVelocitySample(float x, float y) {

        // All samples use the animation clock, the same clock that sets lastAnimationTime.
        final long currentTime = AnimationUtils.currentAnimationTimeMillis();

        final ArrayList<TimedValue> _velocitySamples = this.velocitySamples;
        final float value = s.f(x, y);

        // add a new sample
        TimedValue sample = new TimedValue();
        sample.timestamp = currentTime;
        sample.value = value;
        _velocitySamples.add(sample);

        // drop samples older than one second, keeping at least two
        int i = _velocitySamples.size();
        // The size check comes first, so two samples always survive however old they are. Example:
        // at 1500 ms with samples at 0, 600, 1300 and 1500, the one at 0 is dropped (1500 ms old)
        // and the loop stops at 600 (900 ms old).
        while (i - 2 > 0 && currentTime - _velocitySamples.get(0).timestamp > 1000) {
            _velocitySamples.remove(0);
            i--;
        }
    }

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
        GestureType lastGesture = GestureType.NONE;

        ChartCommons mChart = s;
        mChart.getOnChartGestureListener();

		// A tap is ignored, and false returned, unless the chart's r flag is set.
		if (!mChart.r)
			return false;

        final Highlight h = highlight(e.getX(), e.getY());

        Highlight last = i;
        // A tap with no hit, or one on the same data set and x index as the stored highlight i,
        // clears the selection; any other hit replaces it. Example: with i at x 2 in set 0, a
        // second tap on x 2 in set 0 clears it.
        if (h == null || (last != null && h.c == last.c && h.a == last.a)) {
            mChart.b(null);
            i = null;
        } else {
            mChart.b(h);
            i = h;
        }

		return true;
	}

    /** finds the highlight closest to the touched point, or null if there is none */
    private Highlight highlight(float x, float y) {
        // Without data, meaning i is null, nothing can be selected.
        if (s.i == null) {
            Log.e("MPAndroidChart", "Can't select by touch. No data set.");
            return null;
        }

        // The highlighter's first element is the chart and its second is a reusable list of
        // candidates, cleared before each lookup.
        AccountInfo highlighter = (AccountInfo) s.getHighlighter();
        RadarChart chart = (RadarChart) highlighter.first;
        // Taps whose e value lies beyond the chart radius select nothing.
        if (chart.e(x, y) > chart.getRadius()) {
            return null;
        }

        // The rotation is subtracted and the result wrapped into the range 0 to 360. Example: f
        // gives 30 with rotation 90, so -60 becomes 300.
        float angle = chart.f(x, y) - chart.getRotationAngle();
        DisplayMetrics metrics = ChartUtils.displayMetrics;
        while (angle < 0.0F) {
            angle += 360.0F;
        }
        float normalizedAngle = angle % 360.0F;

        // index of the slice that contains the touched angle
        float sliceAngle = chart.getSliceAngle();
        int count = ((RadarChartDataSet) ((RadarChartData) chart.i).getMaxEntryCountSet()).entries.size();
        int index = 0;
        // Slice k covers angles below (k + 0.5) × sliceAngle, so slice 0 straddles 0°. Example: 5
        // entries give a sliceAngle of 72 and bounds 36, 108, 180, 252 and 324; 300 maps to index
        // 4, while 330 passes every bound and wraps to 0.
        for (; index < count; index++) {
            if ((index + 1) * sliceAngle - sliceAngle / 2.0F > normalizedAngle) {
                break;
            }
        }
        if (index >= count) {
            index = 0;
        }

        // With no entries the count is 0, so index 0 fails this check and the tap selects nothing.
        if (index < 0 || index >= ((RadarChartDataSet) chart.getData().getMaxEntryCountSet()).entries.size()) {
            return null;
        }

        ArrayList buffer = (ArrayList) highlighter.second;
        buffer.clear();
        chart.getAnimator().getClass();
        chart.getAnimator().getClass();
        float sliceAngle1 = chart.getSliceAngle();
        float factor = chart.getFactor();
        PooledPoint position = PooledPoint.getInstance(0.0F, 0.0F);
        int setIndex = 0;
        // Adds one candidate per data set: a holds the slice index, b the entry's value at that
        // index and c the set index.
        while (true) {
            ArrayList dataSets = ((RadarChartData) chart.getData()).dataSets;
            if (setIndex >= (dataSets == null ? 0 : dataSets.size())) {
                break;
            }
            ChartEntry entry = (ChartEntry) ((RadarChartDataSet) ((RadarChartData) chart.getData()).getDataSetByIndex(setIndex)).entries.get(index);
            float distance = entry.y - chart.getYChartMin();
            PooledPoint centerOffsets = chart.getCenterOffsets();
            float xIndex = index;
            ChartUtils.getPosition(centerOffsets, distance * factor * 1.0F, chart.getRotationAngle() + sliceAngle1 * xIndex * 1.0F,
                    position);
            float value = entry.y;
            Highlight candidate = new Highlight();
            candidate.a = xIndex;
            candidate.b = value;
            candidate.c = setIndex;
            buffer.add(candidate);
            setIndex++;
        }

        // The e value divided by the factor is compared with each candidate's value, and strict
        // less-than keeps the earlier set on ties. Example: a touchDistance of 55 against values
        // 40 and 60 gives differences 15 and 5, so the second set wins.
        float touchDistance = chart.e(x, y) / chart.getFactor();
        float minDistance = Float.MAX_VALUE;
        Highlight closest = null;
        for (int j = 0; j < buffer.size(); j++) {
            Highlight candidate = (Highlight) buffer.get(j);
            float diff = Math.abs(candidate.b - touchDistance);
            if (diff < minDistance) {
                closest = candidate;
                minDistance = diff;
            }
        }
        return closest;
    }

	@Override
	public final void onLongPress(MotionEvent e) {
		GestureType lastGesture = GestureType.NONE;
        ChartCommons mChart = s;
        mChart.getOnChartGestureListener();
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// Confirmed taps are always reported as handled; selection already happens in
		// onSingleTapUp.
		return true;
	}

	@Override
    public final boolean onTouch(View v, MotionEvent event) {
        ArrayList<TimedValue> samples = velocitySamples;
        PooledPoint start = touchStart;

        RadarChart mChart = s;
        // When r consumes the event, rotation handling is skipped for it.
        if (r.onTouchEvent(event))
            return true;

        // if rotation by touch is enabled
        if (mChart.g0) {

            final float x = event.getX(), y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    mChart.getOnChartGestureListener();

                    // A new touch stops any running fling and discards the previous gesture's
                    // samples.
                    angularVelocity = 0.0f;

                    // take an initial velocity sample
                    samples.clear();
                    if (mChart.s) {
                        addVelocitySample(x, y);
                    }

                    // Storing the offset between the touch angle and the current rotation keeps
                    // the grabbed point under the finger. Example: rotation 20 and f 50 give a
                    // startAngle of 30, and moving to f 80 sets the rotation to 50.
                    startAngle = mChart.f(x, y) - mChart.getRawRotationAngle();
                    start.x = x;
                    start.y = y;

                    break;

                case MotionEvent.ACTION_MOVE:

                    if (mChart.s) {
                        addVelocitySample(x, y);
                    }

                    // touch mode 0: no gesture yet, 6: rotating
                    if (f == 0) {
                        final float dX = x - start.x;
                        final float dY = y - start.y;
                        // Rotation starts only after an 8dp drag; the parent is then barred from
                        // intercepting so it cannot take over the gesture, and this event returns
                        // without rotating.
                        if ((float) Math.sqrt(dY * dY + dX * dX) > ChartUtils.convertDpToPixel(8f)) {
                            GestureType gesture = GestureType.NONE;
                            f = 6;
                            ViewParent parent = mChart.getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                            mChart.getOnChartGestureListener();
                            return true;
                        }
                    }

                    // Rotate view
                    if (f == 6) {
                        mChart.setRotationAngle(mChart.f(x, y) - startAngle);
                        mChart.invalidate();
                    }

                    mChart.getOnChartGestureListener();

                    break;

                case MotionEvent.ACTION_UP:

                    if (mChart.s) {

                        // Add an extra sample to the samples considered when calculating the velocity
                        angularVelocity = 0f;
                        // The release position is sampled too, so the final movement counts toward
                        // the velocity.
                        addVelocitySample(x, y);

                        TimedValue first = null;
                        TimedValue last = null;
                        TimedValue beforeLast = null;

                        if (!samples.isEmpty()) {
                            // beforeLast becomes the newest sample whose value differs from last;
                            // if every value matches, the loop ends on the first sample.
                            int i = samples.size() - 1;
                            first = samples.get(0);
                            last = (TimedValue) EditTextUtils.getFromEnd(1, samples);
                            // Walk back from the end to the latest sample whose value differs from the last one.
                            beforeLast = first;
                            for (; i >= 0; i--) {
                                beforeLast = samples.get(i);
                                if (beforeLast.value != last.value) {
                                    break;
                                }
                            }
                        }

                        float velocity = 0f;

                        if (first != null && last != null) {
                            // Calculate the time delta between the first and last samples in the sequence
                            float dt = (last.timestamp - first.timestamp) / 1000f;
                            // Avoid a zero time delta
                            if (dt == 0f) {
                                dt = 0.1f;
                            }
                            // Direction comes from the last two distinct samples; a jump above
                            // 270° means the values wrapped past 0/360, so the direction is
                            // flipped.
                            boolean clockwise = last.value >= beforeLast.value;

                            if (Math.abs(last.value - beforeLast.value) > 270.0) {
                                clockwise = !clockwise;
                            }

                            // Adjust the values ranges to account for the transition between 360 and 0.
                            if (last.value - first.value > 180.0) {
                                first.value += 360.0;
                            } else if (first.value - last.value > 180.0) {
                                last.value += 360.0;
                            }

                            // Calculate the angle delta, and from it and the time range, the average angular velocity.
                            velocity = Math.abs((last.value - first.value) / dt);
                            // The velocity is in degrees per second. Example: 20° over 0.5 s gives
                            // 40, which is negated when clockwise is false.
                            if (!clockwise) {
                                velocity = -velocity;
                            }
                        }

                        angularVelocity = velocity;

                        if (velocity != 0f) {
                            // lastAnimationTime marks when the fling began.
                            lastAnimationTime = AnimationUtils.currentAnimationTimeMillis();
                            DisplayMetrics metrics = ChartUtils.displayMetrics;
                            // Continue the fling motion on the next frame
                            mChart.postInvalidateOnAnimation();
                        }
                    }

                    // Interception by the parent is allowed again and f returns to 0, so the next
                    // gesture must cross the 8dp threshold again.
                    ViewParent parent = mChart.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }

                    f = 0;

                    mChart.getOnChartGestureListener();

                    break;
            }
        }

        return true;
    }


}
