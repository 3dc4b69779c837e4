/*
 * Shows the dropdown rows for one of two AI dialogs and tints each row's title to mark the current
 * choice. The constructor used sets kind, and getView uses kind to cast owner back to the right
 * type. For the planning fragment a row is highlighted when its text equals the chosen methodology
 * name. For the rubric dialog a row is highlighted when its position equals the dialog's result
 * type. Every other row is drawn dark gray.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melsavik.additio.R;

import java.util.ArrayList;

public final class AiDropdownAdapter extends ArrayAdapter {
    public final BaseDialogFragment owner;
    /**
     * 0 means owner is an AiGeneratePlanningFragment and 1 means an AiRubricGenerateDialog;
     * getView casts owner by this value, so it must always match the constructor that set it.
     */
    public final byte kind;

    public AiDropdownAdapter(AiGeneratePlanningFragment fragment, FragmentActivity context, ArrayList items) {
        super(context, R.layout.ai_dropdown, R.id.dropdown_ai_item_title, items);
        this.kind = 0;
        this.owner = fragment;
    }

    public AiDropdownAdapter(AiRubricGenerateDialog dialog, FragmentActivity context, ArrayList items) {
        super(context, R.layout.ai_dropdown, R.id.dropdown_ai_item_title, items);
        this.kind = 1;
        this.owner = dialog;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        byte kind = this.kind;
        BaseDialogFragment owner = this.owner;
        // Any value other than 0 takes the rubric branch, so only kinds 0 and 1 are valid here.
        switch (kind) {
            case 0:
                AiGeneratePlanningFragment planningFragment = (AiGeneratePlanningFragment) owner;
                view = super.getView(position, view, parent);
                TextView title = (TextView) MultiTypeDelegate.wrapView(view).target;
                // The selected methodology is highlighted
                if (this.getItem(position) != null && ((String) this.getItem(position)).equals(planningFragment.methodologyName)) {
                    // A null item, or text that differs from methodologyName, falls through to the
                    // gray branch.
                    Context context = planningFragment.activityContext;
                    title.setTextColor(context.getColor(R.color.ai_primary_color));
                } else {
                    title.setTextColor(planningFragment.activityContext.getColor(R.color.additio_new_dark_gray));
                }
                break;
            default:
                view = super.getView(position, view, parent);
                TextView resultTitle = (TextView) MultiTypeDelegate.wrapView(view).target;
                AiRubricGenerateDialog rubricDialog = (AiRubricGenerateDialog) owner;
                int resultType = rubricDialog.resultType;
                Context activity = rubricDialog.activity;
                // Here the match is by index, not by text: a resultType of 2 highlights the third
                // row, whatever it reads.
                if (position == resultType) {
                    resultTitle.setTextColor(activity.getColor(R.color.ai_primary_color));
                } else {
                    resultTitle.setTextColor(activity.getColor(R.color.additio_new_dark_gray));
                }
        }

        return view;
    }
}
