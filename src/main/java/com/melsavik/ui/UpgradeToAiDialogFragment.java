/*
 * Shows a cancelable, untitled dialog built from the ai-upgrade layout, with a close icon and an
 * upgrade button. onCreateView inflates the layout, looks up both views, wraps them in an
 * AnalyticsLogger binding and attaches click listeners. applyDialogSize chooses the width ratio
 * from the device type and orientation.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;

public class UpgradeToAiDialogFragment
extends BaseDialogFragment {
    public FrameLayout rootLayout;
    public AnalyticsLogger binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE; together with setCancelable(true), back
        // presses dismiss the dialog.
        setStyle(1, R.style.LoginDefaultDialog);
        setCancelable(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().getWindow().requestFeature(1);
        this.getDialog().setCanceledOnTouchOutside(true);
        this.getDialog().getWindow().clearFlags(131080);
        WindowUtils.applyColor(0, this.getDialog().getWindow());
        View rootView = inflater.inflate(R.layout.dlgfragment_ai_upgrade, container, false);
        // id2 is reassigned before each lookup, so when a view is missing, the error report below
        // names the ID that failed.
        int id2 = R.id.btn_close_ai_upgrade;
        AppCompatImageView btnClose = (AppCompatImageView)ViewLookup.findChildViewById(rootView, id2);
        if (btnClose != null) {
            id2 = R.id.btn_upgrade_to_ai;
            LinearLayout btnUpgrade = (LinearLayout)ViewLookup.findChildViewById(rootView, id2);
            if (btnUpgrade != null) {
                // The binding is built only after both views are found. The cast to FrameLayout
                // assumes the layout's root is a FrameLayout.
                this.binding = new AnalyticsLogger((FrameLayout)rootView, btnClose, btnUpgrade, (byte)22);
                rootLayout = (FrameLayout)rootView;
                // Clipping to the outline keeps children inside the root's shape, such as rounded
                // corners from its background.
                rootLayout.setClipToOutline(true);
                ((AppCompatImageView)this.binding.iconView).setOnClickListener(new ClickAction(this, (byte)3));
                ((LinearLayout)this.binding.containerView).setOnClickListener(new UpgradeClickListener(this));
                return this.rootLayout;
            }
        }
        // This is reached when either view is missing; the dialog then gets no content view.
        ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        return null;
    }

    @Override
    public final void applyDialogSize() {
        // Tablet landscape gives 0.5 of the width, tablet portrait 0.6, and any phone 0.9
        // regardless of orientation; orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        boolean isTablet = ((AppCommons)this.requireActivity().getApplicationContext()).isTablet();
        boolean isLandscape = this.getResources().getConfiguration().orientation == 2;
        if (isTablet) {
            this.setDialogWidthRatio(isLandscape ? 0.5f : 0.6f);
        } else {
            this.setDialogWidthRatio(0.9f);
        }
    }
}
