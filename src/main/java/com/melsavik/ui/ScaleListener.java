/*
 * Turns pinch gestures into zoom for three views chosen by mode: a seating-plan scroll view,
 * ExcelSheetView and SpreadsheetView. For the seating plan, onScale keeps an accumulated scale on
 * the scroll view, turns it into a zoom factor for the fragment, shows a percentage label that is
 * hidden again after a delay, and saves the percentage on the plan; onScaleEnd scrolls back to the
 * origin. The two sheet views zoom around the gesture focus, and at the end they store the current
 * zoom as the base scale for the next gesture.
 */
package com.melsavik.ui;

import android.os.Handler;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsavik.model.SeatingPlan;
import com.melsavik.widget.TwoDScrollView;
import com.melsavik.widget.TypefaceTextView;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final byte mode;
    public final View target;

    public ScaleListener(View view, byte mode) {
        this.mode = mode;
        this.target = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        switch (mode) {
            case 0: { // SeatingPlanDialogFragment
                final TwoDScrollView sv = (TwoDScrollView) target;
                // The scale is inverted: spreading the fingers gives a factor above 1, which
                // lowers sv.scale; for example, a factor of 1.1 subtracts 0.1.
                float scaleFactor = 1 - detector.getScaleFactor();
                sv.scale += scaleFactor;
                // The scale is clamped to 0.5..2, so zoom = 1 / scale also stays within 0.5..2;
                // for example, a scale of 0.8 gives a zoom of 1.25 and the label "125%".
                sv.scale = Math.max(0.5f, Math.min(sv.scale, 2.0f));
                float zoom = 1.0f / sv.scale;
                ScaleCallbackHandler callback = (ScaleCallbackHandler) sv.scaleChangeListener;
                SeatingPlanDialogFragment fragment = callback.fragment;
                // While zoom is locked, the scroll view's scale still changes, but nothing is
                // applied, shown or saved.
                if (!fragment.zoomLocked) {
                    fragment.applyZoom(zoom);
                    ((FrameLayout) fragment.binding.zoomIndicator).setVisibility(View.VISIBLE);
                    TextView label = (TypefaceTextView) fragment.binding.zoomLabel;
                    float percent = zoom * 100.0f;
                    label.setText(String.format("%d%s", Math.round(percent), "%"));
                    // Hide the zoom indicator again after a short delay
                    Handler handler = new Handler();
                    // Each scale event posts a new hide runnable that fires after 750 ms and
                    // stores it on the fragment; runnables posted earlier are not removed here.
                    handler.postDelayed(fragment.hideZoomIndicatorRunnable = new FolderClickHandler(callback, handler, (byte) 27, false), 750L);
                    SeatingPlan plan = fragment.seatingPlan;
                    if (plan != null) {
                        // The rounded percentage, such as 125.0, is stored on the plan and written
                        // through the DAO on every scale event.
                        plan.setLastZoom((double) Math.round(percent));
                        fragment.seatingPlanDao.update(fragment.seatingPlan);
                    }
                }
                return true;
            }
            case 1: { // ExcelSheetView
                ((ExcelSheetView) target).zoomAt(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return super.onScale(detector);
            }
            default: { // SpreadsheetView
                ((SpreadsheetView) target).zoomAt(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return super.onScale(detector);
            }
        }
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        switch (mode) {
            case 0: { // SeatingPlanDialogFragment
                TwoDScrollView sv = (TwoDScrollView) ((ScaleCallbackHandler) ((TwoDScrollView) target).scaleChangeListener).fragment.binding.scrollView;
                // Scrolling by the negative of the current offsets brings the scroll view back to
                // position 0,0.
                sv.scrollByDelta(0 - sv.getScrollX(), 0 - sv.getScrollY());
                break;
            }
            case 1: { // ExcelSheetView
                ((ExcelSheetView) target).baseScale = ((ExcelSheetView) target).zoom;
                super.onScaleEnd(detector);
                break;
            }
            default: { // SpreadsheetView
                ((SpreadsheetView) target).baseScale = ((SpreadsheetView) target).zoom;
                super.onScaleEnd(detector);
                break;
            }
        }
    }
}
