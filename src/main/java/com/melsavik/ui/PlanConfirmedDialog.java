/*
 * Shows a fixed-layout confirmation dialog with a single return button. The dialog sizes itself by
 * device class and orientation. It builds its view from a layout and colours the button when the
 * "is_ai_plan" argument is true. If the button is missing, it reports the missing ID and returns
 * no view.
 */
package com.melsavik.ui;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melsavik.additio.R;

public class PlanConfirmedDialog extends BaseDialogFragment {

    public LinearLayout rootView;

    public CallbackHolder binding;

    @Override
    public final void applyDialogSize() {
        // Width ratios: tablet 0.8 in portrait and 0.7 in landscape; otherwise 0.9 in portrait and
        // 0.55 in landscape.
        boolean isPortrait = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;

        if (isTablet()) {
            setDialogWidthRatio(isPortrait ? 0.8f : 0.7f);
            return;
        }
        setDialogWidthRatio(isPortrait ? 0.9f : 0.55f);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A window feature has to be requested before content is set on the window, which
        // onCreateView comes ahead of.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowUtils.setWindowFeatures(0, getDialog().getWindow());

        // Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.plan_confirmed_dialog, container, false);
        Button returnButton = (Button) ViewFinder.findOptional(view, R.id.btn_return_app);
        if (returnButton != null) {
            LinearLayout layout = (LinearLayout) view;
            binding = new CallbackHolder(
                    layout,

                    returnButton);

            rootView = layout;

            // Make button Ai colors if needed:
            boolean isAiPlan = getArguments().getBoolean("is_ai_plan", false);
            if (isAiPlan) {
                ((Button) binding.target).setBackgroundTintList(ColorStateList.valueOf(
                        requireContext().getColor(R.color.ai_old_primary_color)));
            }

            ((Button) binding.target).setOnClickListener(new ActionClickListener4(this, (byte) 6));

            return rootView;
        }
        ErrorReporter.report("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.btn_return_app)));
        // With no button, no binding or rootView is set, and onResume skips the focus request.
        return null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // rootView stays null when onCreateView failed to find the button.
        if (rootView != null){
            rootView.requestFocus();
        }
    }
}
