/*
 * Closes the plan downgrade flow with a video and a single button back to the app. It loads no
 * user data. The button asks the hosting MainActivity to dismiss the stacked dialog fragments
 * instead of dismissing only this one. Window setup, sizing and video pause and resume match the
 * earlier steps, and the stored context from onCreateView is needed by onResume and
 * onConfigurationChanged.
 */
package com.melsavik.additio;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.widgets.subscription.VideoOverflowView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.melsavik.activity.MainActivity;
public class DowngradePlanLastDlgFragment extends CustomDialogFragment {
    private DowngradePlanLastDlgFragment self = this;

    @BindView(R.id.vov_video_autorenewable) VideoOverflowView videoView;
    @BindView(R.id.btn_return_app) Button btnReturnApp;

    private Context context;

    /**
     * Set by onPause from the video and passed back to the video on resume; it starts at 0.
     */
    private int videoPosition = 0;
    private View rootView;

    public DowngradePlanLastDlgFragment() {
        // Required empty public constructor
    }

    public static DowngradePlanLastDlgFragment newInstance() {

        return new DowngradePlanLastDlgFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has effect only before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.LoginDefaultDialog);

        if (!Constants.DEVELOPMENT_MODE) {
            // The breadcrumb is written only outside development mode.
            FirebaseCrashlytics.getInstance().log("DowngradePlanLastDlgFragment");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // requestFeature must run before any content is added to the dialog.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // An outside touch does not close the dialog, leaving the return button as the way out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.dlgfragment_downgrade_plan_last, container, false);

        // onResume and onConfigurationChanged use this context, so they need onCreateView to have
        // run first.
        context = getActivity();

        // The button field must be bound before initializeViews attaches its listener.
        ButterKnife.bind(this, rootView);

        initializeViews();

        return rootView;
    }

    private void initializeViews(){
        btnReturnApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host activity to be a MainActivity; any other host throws
                // ClassCastException here.
                MainActivity activity = (MainActivity) getActivity();
                activity.dismissedStackedDlgFragments();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCommons app = (AppCommons) context.getApplicationContext();

        // Tablets use 0.65 by 0.9 in landscape and 0.8 by 0.9 otherwise; phones use 1.0 by 1.0.
        if (app.getIsTablet()) {
            // En tablet ocupamos el 65% de ancho en horizontal y el 80% en vertical.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setPlanDialogDimensions(0.65, 0.9);
            } else {
                setPlanDialogDimensions(0.8, 0.9);
            }
        } else {
            // En teléfono se ocupa la máxima pantalla.
            setPlanDialogDimensions(1.0, 1.0);
        }

        // Si la vista raíz existe, le damos el foco al reanudar
        if (rootView != null) {
            rootView.requestFocus();
        }
        if (videoView != null) {
            // The video resumes from the position stored by the last onPause, or from 0 the first
            // time.
            videoView.resume(videoPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoPosition = videoView.pause();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        AppCommons app = (AppCommons) context.getApplicationContext();
        // Only tablets resize on rotation; phones keep their full-screen size.
        if (app.getIsTablet()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setPlanDialogDimensions(0.65, 0.9);
            } else {
                setPlanDialogDimensions(0.8, 0.9);
            }
        }
    }
}
