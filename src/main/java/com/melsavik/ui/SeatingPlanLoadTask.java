package com.melsavik.ui;

import com.melsavik.additio.R;
import com.melsavik.model.Seat;
import com.melsavik.model.SeatingPlan;
import com.melsavik.model.StudentGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Puts a seating plan on SeatingPlanDialogFragment (showSavePrompt): kind 0 creates a new plan for
 * the group and shows it, kind 1 shows the group's active plan (or its first one). The screen then
 * reads seatingPlan, seats, selectedSeats, showHiddenSeats and magicStudentGuids, and draws the
 * seats (renderSeats).
 */
public final class SeatingPlanLoadTask {

    /** New seats are laid out in rows on the 2048 dp canvas: this many per row, this far apart (dp). */
    static final int SEATS_PER_ROW = 6;
    static final double SEAT_STEP_X = 140;
    static final double SEAT_STEP_Y = 110;
    static final double MARGIN = 40;

    public final SeatingPlanDialogFragment fragment;
    public final byte kind;

    public SeatingPlanLoadTask(SeatingPlanDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public final void start() {
        SeatingPlan plan = kind == 0 ? createPlan() : findPlan();
        if (plan == null) {
            plan = createPlan();
        }
        addMissingSeats(plan);
        showPlan(plan);
    }

    /** The group's active plan, else its first live plan; null when it has none. */
    final SeatingPlan findPlan() {
        SeatingPlan first = null;
        for (SeatingPlan plan : fragment.group.getSeatingPlanList()) {
            if (plan.isDeleted()) {
                continue;
            }
            if (plan.isActive()) {
                return plan;
            }
            if (first == null) {
                first = plan;
            }
        }
        if (first != null) {
            fragment.setActivePlan(first);
        }
        return first;
    }

    /** A new plan for the group, named after its number, made the active one. */
    final SeatingPlan createPlan() {
        int count = 0;
        int maxPosition = 0;
        for (SeatingPlan plan : fragment.group.getSeatingPlanList()) {
            if (!plan.isDeleted()) {
                count++;
                if (plan.getPosition() != null && plan.getPosition() > maxPosition) {
                    maxPosition = plan.getPosition();
                }
            }
        }
        SeatingPlan plan = new SeatingPlan();
        plan.setName(fragment.context.getString(R.string.seating_plan_default_name, count + 1));
        plan.setGroupId(fragment.group.getId());
        plan.setGridWidth(2048d);
        plan.setGridHeight(2048d);
        plan.setLastZoom(100d);
        plan.setShowHiddenSeats(Boolean.FALSE);
        plan.setPosition(maxPosition + 1);
        plan.setIsSelected(Boolean.TRUE);
        plan.setDeleted(0);
        fragment.seatingPlanDao.insert(plan);
        fragment.group.resetSeatingPlanList();
        fragment.setActivePlan(plan);
        fragment.hasChanges = true;
        return plan;
    }

    /** Gives every active student of the group without a seat in this plan one, after the others. */
    final void addMissingSeats(SeatingPlan plan) {
        List<Seat> seats = plan.getSeats();
        Set<Long> seated = new HashSet<Long>();
        for (Seat seat : seats) {
            seated.add(seat.getStudentGroupId());
        }
        int index = seats.size();
        boolean added = false;
        for (StudentGroup studentGroup : fragment.group.getStudentGroups()) {
            if (!studentGroup.isActive() || seated.contains(studentGroup.getId())) {
                continue;
            }
            Seat seat = new Seat();
            seat.setSeatingPlanId(plan.getId());
            seat.setStudentGroupId(studentGroup.getId());
            seat.setHidden(Boolean.FALSE);
            seat.setPositionX(MARGIN + (index % SEATS_PER_ROW) * SEAT_STEP_X);
            seat.setPositionY(MARGIN + (index / SEATS_PER_ROW) * SEAT_STEP_Y);
            seat.setPosition(Seat.getNextOrder(plan.getSeats()));
            seat.setDeleted(0);
            fragment.seatDao.insert(seat);
            plan.resetSeatList();
            index++;
            added = true;
        }
        if (added) {
            fragment.hasChanges = true;
        }
    }

    /** The plan's seats and stored magic picks on the screen, then the seats drawn. */
    final void showPlan(SeatingPlan plan) {
        fragment.seatingPlan = plan;
        fragment.seats = new ArrayList<Seat>();
        for (Seat seat : plan.getSeats()) {
            if (seat.getGroupStudent() != null && seat.getGroupStudent().isActive()) {
                fragment.seats.add(seat);
            }
        }
        fragment.showHiddenSeats = Boolean.TRUE.equals(plan.getShowHiddenSeats());
        fragment.selectedSeats = new ArrayList<Seat>();
        for (Seat seat : fragment.seats) {
            if (!Boolean.TRUE.equals(seat.getHidden())) {
                fragment.selectedSeats.add(seat);
            }
        }
        fragment.magicStudentGuids = new HashSet<String>();
        Set<String> picked = ColorUtils.loadPickedGuids(fragment.context, plan.getGuid());
        if (picked != null) {
            fragment.magicStudentGuids.addAll(picked);
        }
        fragment.renderSeats();
    }
}
