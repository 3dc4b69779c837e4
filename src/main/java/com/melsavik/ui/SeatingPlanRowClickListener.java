package com.melsavik.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.SeatingPlan;

import java.util.ArrayList;

/**
 * The seating plan list's row taps (SeatingPlanAdapter; the adapter's listener holds the
 * SeatingPlanListDialog): 0 the plan name (tag: the plan id) opens that plan: the list answers
 * "seatingPlan" under "RequestKeySeatingPlanList" and closes; 1 the delete icon (tag: the row
 * position) asks first, then answers "oldSeatingPlanList", the other rows' plans,
 * which the seating plan screen (request 88) reads to find and delete the missing plan, and closes.
 */
public final class SeatingPlanRowClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final SeatingPlanAdapter adapter;
    public final byte kind;
    public Object tag;

    public SeatingPlanRowClickListener(SeatingPlanAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SeatingPlanListDialog dialog = (SeatingPlanListDialog) adapter.listener.target;
        tag = view.getTag();
        if (tag == null) {
            return;
        }
        if (kind == 0) {
            SeatingPlan plan = dialog.seatingPlanDao.load((Long) tag);
            if (plan == null) {
                return;
            }
            Bundle result = new Bundle();
            result.putSerializable("seatingPlan", plan);
            result.putInt("ResultCode", Activity.RESULT_OK);
            dialog.getParentFragmentManager().setFragmentResult("RequestKeySeatingPlanList", result);
            dialog.dismiss();
            return;
        }
        new AlertDialogBuilder(dialog, this).showYesNoDialog(dialog.getString(R.string.alert), dialog.getString(R.string.delete_message));
    }

    /** The delete prompt's answer. */
    @Override
    public void onClick(DialogInterface prompt, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        SeatingPlanListDialog dialog = (SeatingPlanListDialog) adapter.listener.target;
        int position = (Integer) tag;
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        // The other rows' plans, in the list's order (the first becomes active if the deleted one was).
        ArrayList<SeatingPlan> remaining = new ArrayList<SeatingPlan>();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (i != position) {
                SeatingPlan plan = dialog.seatingPlanDao.load(((TriValueHolder) adapter.items.get(i)).longValue);
                if (plan != null) {
                    remaining.add(plan);
                }
            }
        }
        Bundle result = new Bundle();
        result.putSerializable("oldSeatingPlanList", remaining);
        result.putInt("ResultCode", Activity.RESULT_OK);
        dialog.getParentFragmentManager().setFragmentResult("RequestKeySeatingPlanList", result);
        dialog.dismiss();
    }
}
