package com.melsavik.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Seat;
import com.melsavik.widget.TwoDScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Steps posted by SeatingPlanDialogFragment.
 * Kind 0: after a zoom has resized the seat canvas (applyZoom), the scroll view goes back to its
 * origin, as the pinch's end does (ScaleListener 0).
 * Kind 1: once the dialog window has its full size (onStart), the group's plan is loaded the first
 * time (showSavePrompt(false): the active plan, or a new one when the group has none).
 * Kind 2: one step of the magic wand (ClassMapClickListener 3 posts the first after 250 ms): the
 * current seat is highlighted, then a random seat of getDisplaySeats() is the next one, ten steps in
 * all (the twin of RandomStudentDialogFragment's pick, UiTask 12); the tenth highlight animates and
 * its student is recorded as picked (stored per plan in seat mode, as the random student dialog does).
 * Kind 3: back on screen (onResume), the seats of a plan already shown take their values in the
 * chosen column again (as renderSeats binds them), so marks changed meanwhile show.
 */
public final class ScrollRunnable implements Runnable {

    /** Steps of the magic wand, and the time between them (ms). */
    static final int MAGIC_STEPS = 10;
    static final long MAGIC_STEP_DELAY = 150L;

    public final SeatingPlanDialogFragment fragment;
    public final byte kind;

    public ScrollRunnable(SeatingPlanDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TwoDScrollView scrollView = (TwoDScrollView) fragment.binding.scrollView;
                scrollView.scrollByDelta(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY());
                return;
            }
            case 1:
                if (fragment.isAdded() && fragment.seatingPlan == null) {
                    fragment.showSavePrompt(false);
                }
                return;
            case 2:
                magicStep();
                return;
            default:
                refreshValues();
                return;
        }
    }

    final void refreshValues() {
        if (!fragment.isAdded() || fragment.seatingPlan == null || fragment.columnConfig == null) {
            return;
        }
        RelativeLayout students = (RelativeLayout) fragment.binding.layoutStudents;
        for (int i = 0; i < students.getChildCount(); i++) {
            StudentCellView view = (StudentCellView) students.getChildAt(i);
            Seat seat = (Seat) view.getTag(R.id.tag_seat_object);
            if (seat != null && seat.getGroupStudent() != null) {
                fragment.bindSeatMark(fragment.columnConfig.getColumnValue(seat.getGroupStudent()), view);
            }
        }
    }

    final void magicStep() {
        if (!fragment.isAdded() || fragment.getActivity() == null || fragment.seat == null) {
            return;
        }
        fragment.counter++;
        fragment.highlightSeat(fragment.seat, fragment.counter);
        if (fragment.counter < MAGIC_STEPS) {
            List<Seat> candidates = new ArrayList<Seat>();
            for (Seat seat : fragment.selectedSeats) {
                if (seat.getStudentGroupId() != null) {
                    candidates.add(seat);
                }
            }
            if (!candidates.isEmpty()) {
                fragment.seat = candidates.get(new Random().nextInt(candidates.size()));
            }
            fragment.handler.postDelayed(this, MAGIC_STEP_DELAY);
            return;
        }
        if (fragment.seat.getGroupStudent() != null && fragment.seat.getGroupStudent().getStudent() != null) {
            fragment.magicStudentGuids.add(fragment.seat.getGroupStudent().getStudent().getGuid());
            if ("true".equals(fragment.seatMode)) {
                ColorUtils.savePickedGuids(fragment.context, fragment.magicStudentGuids, fragment.seatingPlan.getGuid());
            }
        }
        if (fragment.selectedView == null) {
            ((ImageView) fragment.binding.btnMagicWand).setEnabled(true);
        }
    }
}
