/*
 * Dialog fragment that shows an HTML message, taken from its arguments, with back and continue
 * buttons. It has no title bar and cannot be cancelled by touching outside it. onCreate reads the
 * message. onCreateView inflates the layout, checks the required views, builds the binding, and
 * sets the text and listeners. onDestroyView drops the binding. applyDialogSize picks a width
 * ratio from the device class and orientation.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.widget.TypefaceTextView;

public class CrossPlatformUpgradeDialog extends BaseDialogFragment {
    public Context appContext;
    public UpgradeWarningBinding binding;
    public UiTask dataHolder;
    /**
     * Stays null when there are no arguments or they lack the "message" key.
     */
    public String message;

    public CrossPlatformUpgradeDialog() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 0);

        BaseBundle args = getArguments();
        if (args != null) {
            message = args.getString("message");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        WindowUtils.setBackgroundColor(0, getDialog().getWindow());

        View view = inflater.inflate(R.layout.dlgfragment_crossplatform_upgrade_warning, container, false);

        // missingId always holds the id being checked, so the report below names the first absent
        // view; checks run back, continue, message, then title.
        int missingId = R.id.txt_btn_back;
        TypefaceTextView backButton = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_btn_back);
        if (backButton != null) {
            missingId = R.id.txt_btn_continue;
            TypefaceTextView continueButton = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_btn_continue);
            if (continueButton != null) {
                missingId = R.id.txt_message;
                TypefaceTextView messageText = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_message);
                if (messageText != null) {
                    missingId = R.id.txt_title;
                    // The title only has to exist; it is not kept in the binding.
                    if ((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_title) != null) {
                        LinearLayout layout = (LinearLayout) view;
                        binding = new UpgradeWarningBinding(layout, backButton, continueButton, messageText);

                        // Kept for applyDialogSize, which reads the device class and orientation
                        // from it.
                        appContext = getContext().getApplicationContext();
                        binding.messageText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
                        // Both buttons share one listener class; the byte 0 or 1 selects which of
                        // its branches runs.
                        binding.backButton.setOnClickListener(new DialogDismissClickListener(this, (byte)0));
                        binding.continueButton.setOnClickListener(new DialogDismissClickListener(this, (byte)1));

                        return layout;
                    }
                }
            }
        }
        // On any missing view the error is reported and null is returned, so the dialog has no
        // content view.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment does not keep the destroyed views.
        binding = null;
    }

    @Override
    public final void applyDialogSize() {
        // The application object must be an AppCommons. Tablets get half the width in landscape
        // and three quarters in portrait; every other device gets 0.95.
        if (((AppCommons)appContext.getApplicationContext()).isTablet()) {
            if (appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setDialogWidthRatio(0.5f);
            } else {
                setDialogWidthRatio(0.75f);
            }
        } else {
            setDialogWidthRatio(0.95f);
        }
    }
}
