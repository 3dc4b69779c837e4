/*
 * Opens the plan downgrade flow by putting the user's name into the title and offering to continue
 * or keep the plan. Continue picks the next step from the device names loaded in onCreate and the
 * column count read in onCreateView. With more than one device the devices step opens, and it
 * makes the column decision itself. Otherwise the columns step or the feedback dialog opens
 * directly. Window setup, sizing and video pause and resume follow the same lifecycle as the other
 * downgrade steps.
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

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.dialog.SubscriptionPaymentDlgFragment;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.domain.LoginAndLicenseManager;
import com.melsavik.model.ColumnConfig;
import com.melsavik.widgets.subscription.VideoOverflowView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class DowngradePlanFirstDlgFragment extends CustomDialogFragment {

    /**
     * Lets the anonymous click listeners name this fragment as the target of the next dialog.
     */
    private final DowngradePlanFirstDlgFragment self = this;

    @BindView(R.id.vov_video_autorenewable) VideoOverflowView videoView;
    @BindView(R.id.tv_downgrade_first_back) TypefaceTextView tvBack;
    @BindView(R.id.txt_downgrade_first_title) TypefaceTextView txtTitle;
    @BindView(R.id.btn_downgrade_to_additio_starter) Button btnContinueDowngrade;
    @BindView(R.id.btn_mantain_additio_for_teachers) Button btnMaintainPlan;

    /**
     * Assigned in onCreateView before initializeViews, which reads the user's name through it.
     */
    private LoginAndLicenseManager loginManager;
    private Context context;

    /**
     * Replaced in onCreate; only its size is used here, to decide the continue branch.
     */
    List<String> devices = new ArrayList<>();
    private int videoPosition = 0;
    private View rootView;
    /**
     * Read once in onCreateView and compared against 150 when the devices step is skipped.
     */
    private int columnCount;

    public DowngradePlanFirstDlgFragment() {
        // Required empty public constructor
    }

    public static DowngradePlanFirstDlgFragment newInstance() {

        return new DowngradePlanFirstDlgFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has effect only before the dialog is built, so it goes here.
        setStyle(STYLE_NO_TITLE, R.style.LoginDefaultDialog);

        if (!Constants.DEVELOPMENT_MODE) {
            // The breadcrumb is written only outside development mode.
            FirebaseCrashlytics.getInstance().log("DowngradePlanFirstDlgFragment");
        }

        LoginAndLicenseManager loginAndLicenseManager = LoginAndLicenseManager.getInstance();
        // Loaded before onCreateView so the continue listener has the list ready.
        devices = loginAndLicenseManager.getCurrentUserStatistics().getDevicesNames();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This uses the same window setup as the devices step: hidden keyboard with resize,
        // transparent background, no title, focusable window, and no dismissal on an outside
        // touch.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.dlgfragment_downgrade_plan_first, container, false);

        context = getActivity();
        // Must be set before initializeViews runs two lines below, which calls getCurrentUserName
        // on it.
        loginManager = LoginAndLicenseManager.getInstance();

        // This fills the @BindView fields, and it must precede initializeViews, which dereferences
        // them.
        ButterKnife.bind(this, rootView);
        AppCommons app = (AppCommons) context.getApplicationContext();
        columnCount = ColumnConfig.getNonAssistColumnConfigCount(app.getDaoSession());
        initializeViews();
        return rootView;
    }

    private void initializeViews(){
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        String name = loginManager.getCurrentUserName();
        // The title's layout text is the format template, and the user's name is its single
        // argument.
        String text = (String) txtTitle.getText();
        text = String.format(text, name);
        txtTitle.setText(text);

        btnContinueDowngrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two or more devices open the devices step. With zero or one device, 151 columns
                // open the columns step and 150 open feedback.
                if (devices.size() > 1){
                    DialogFragment newPlanDlg = DowngradePlanDevicesDlgFragment.newInstance();
                    // 235 is the request code the devices dialog will report back to this
                    // fragment.
                    newPlanDlg.setTargetFragment(self, 235);
                    newPlanDlg.setShowsDialog(true);
                    newPlanDlg.show(getFragmentManager(), "DowngradePlanDevicesDlgFragment");
                } else {
                    if (columnCount > 150) {
                        DialogFragment newPlanDlg = DowngradePlanColumnsDlgFragment.newInstance();
                        // 236 is the request code for the columns step, the same one the devices
                        // step uses.
                        newPlanDlg.setTargetFragment(self, 236);
                        newPlanDlg.setShowsDialog(true);
                        newPlanDlg.show(getFragmentManager(), "DowngradePlanColumnsDlgFragment");
                    } else {
                        DialogFragment newPlanDlg = SendFeedbackDlgFragment.newInstance(true);
                        // 232 is the request code for the feedback dialog, the same one the
                        // devices step uses.
                        newPlanDlg.setTargetFragment(self, 232);
                        newPlanDlg.setShowsDialog(true);
                        newPlanDlg.show(getFragmentManager(), "SendFeedbackDlgFragment");
                    }
                }
            }
        });

        btnMaintainPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No target fragment is set for the payment dialog.
                DialogFragment newPlanDlg = SubscriptionPaymentDlgFragment.newInstance(true, 0, null);
                newPlanDlg.setShowsDialog(true);
                newPlanDlg.show(getFragmentManager(), "SubscriptionPaymentDlgFragment");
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
        // After the bindings are cleared this field is null, so the video is skipped.
        if (videoView != null) {
            videoView.resume(videoPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // The position returned here is what onResume later passes back to resume().
            videoPosition = videoView.pause();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        AppCommons app = (AppCommons) context.getApplicationContext();
        if (app.getIsTablet()) {
            // The test is negated compared with onResume, but the mapping is the same: 0.80 by
            // 0.90 when not landscape and 0.65 by 0.90 in landscape. Phones are left unchanged.
            if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                setPlanDialogDimensions(0.80, 0.90);
            } else {
                setPlanDialogDimensions(0.65, 0.90);
            }
        }
    }
}
