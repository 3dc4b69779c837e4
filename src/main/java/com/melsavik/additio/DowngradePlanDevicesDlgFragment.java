/*
 * Shows one step of a plan downgrade flow that lists the user's device names in two columns.
 * onCreate loads those names from the current user's statistics. onCreateView binds the views,
 * counts the non-assist column configurations and wires the buttons through initializeViews.
 * onResume and onPause size the window and carry the video's playback position across pauses.
 * Continuing opens either a columns step or a feedback dialog, depending on that column count,
 * with this fragment as the target. Keeping the plan opens the subscription payment dialog.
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
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.custom.PlanFeatureView;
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

public class DowngradePlanDevicesDlgFragment extends CustomDialogFragment {

    /**
     * Lets the anonymous click listeners pass this fragment to setTargetFragment, because inside a
     * listener "this" is the listener itself.
     */
    private final DowngradePlanDevicesDlgFragment self = this;

    @BindView(R.id.vov_video_autorenewable) VideoOverflowView videoView;
    @BindView(R.id.tv_downgrade_devices_back) TypefaceTextView tvBack;
    @BindView(R.id.txt_downgrade_devices_text_2) TypefaceTextView tvText2;
    @BindView(R.id.ll_downgrade_devices_column_1) LinearLayout llDevicesColumnOne;
    @BindView(R.id.ll_downgrade_devices_column_2) LinearLayout llDevicesColumnTwo;
    @BindView(R.id.btn_downgrade_to_additio_starter) Button btnContinueDowngrade;
    @BindView(R.id.btn_mantain_additio_for_teachers) Button btnMaintainPlan;

    private Context context;

    /**
     * Starts empty and is replaced in onCreate. Its size fills the text template, and its order
     * decides which column each name lands in.
     */
    List<String> devices = new ArrayList<>();
    /**
     * Position returned by the video when it is paused, handed back on the next resume; it is 0
     * until the first pause.
     */
    private int videoPosition = 0;
    private View rootView;
    /**
     * Set once in onCreateView and compared against 150 by the continue button, so columns added
     * while the dialog is open are not counted.
     */
    private int columnCount;

    public DowngradePlanDevicesDlgFragment() {
        // Required empty public constructor
    }

    public static DowngradePlanDevicesDlgFragment newInstance() {
        return new DowngradePlanDevicesDlgFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has effect only before the dialog is built, so it goes here rather than in
        // onCreateDialog.
        setStyle(STYLE_NO_TITLE, R.style.LoginDefaultDialog);

        // The Crashlytics breadcrumb is written only outside development mode.
        if (!Constants.DEVELOPMENT_MODE) {
            FirebaseCrashlytics.getInstance().log("DowngradePlanDevicesDlgFragment");
        }

        LoginAndLicenseManager loginAndLicenseManager = LoginAndLicenseManager.getInstance();
        // Loaded here so the list is ready before onCreateView calls initializeViews, which reads
        // it.
        devices = loginAndLicenseManager.getCurrentUserStatistics().getDevicesNames();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The keyboard starts hidden, and the window resizes instead of being covered when the
        // keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A ColorDrawable of 0 is fully transparent, so the window paints no background of its own
        // behind the layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // requestFeature must run before any content is added to the dialog, which is why it sits
        // here and not after the view is attached.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing both flags lets the window take focus and work with the input method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Touching outside does not close the dialog, so the back label's dismiss() is the
        // explicit way out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.dlgfragment_downgrade_plan_devices, container, false);

        // onResume and onConfigurationChanged use this context, so they depend on onCreateView
        // having run first.
        context = getActivity();

        // This fills the @BindView fields, and it must precede initializeViews, which dereferences
        // them.
        ButterKnife.bind(this, rootView);
        AppCommons app = (AppCommons) context.getApplicationContext();
        // Read from the application's DAO session. For example, 151 sends the continue button to
        // the columns step and 150 sends it to feedback.
        columnCount = ColumnConfig.getNonAssistColumnConfigCount(app.getDaoSession());
        initializeViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCommons app = (AppCommons) context.getApplicationContext();

        // Tablets get fractional sizes: 0.65 by 0.9 in landscape and 0.8 by 0.9 otherwise. Phones
        // get 1.0 by 1.0. This is reapplied on every resume, and onConfigurationChanged uses the
        // same pairs.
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
        // After the bindings are cleared this field is null, and the check then skips the video.
        if (videoView != null) {
            videoView.resume(videoPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // pause() returns the position, which is stored so that onResume can pass it back to
            // resume().
            videoPosition = videoView.pause();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        AppCommons app = (AppCommons) context.getApplicationContext();
        // Only tablets resize on rotation; phones keep the full-screen size set in onResume.
        if (app.getIsTablet()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setPlanDialogDimensions(0.65, 0.9);
            } else {
                setPlanDialogDimensions(0.8, 0.9);
            }
        }
    }

    private void initializeViews(){
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The layout's text is used as a format template whose single argument is the device
        // count. For example, a template with one %d and three devices shows 3 in its place.
        String text = tvText2.getText().toString();
        tvText2.setText(String.format(text, devices.size()));

        // Even indices go to the first column and odd indices to the second. For example, five
        // devices split 0, 2, 4 against 1, 3, so the first column never has fewer entries.
        for (int i = 0; i < devices.size(); i++){
            PlanFeatureView view = new PlanFeatureView(getContext(), false, devices.get(i),
                    context.getResources().getDimensionPixelSize(R.dimen.features_height));
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            if (i % 2 == 0){
                llDevicesColumnOne.addView(view);
            } else {
                llDevicesColumnTwo.addView(view);
            }
        }

        btnContinueDowngrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With more than 150 columns the columns step comes next; otherwise the feedback
                // dialog opens.
                if (columnCount > 150) {
                    DialogFragment newPlanDlg = DowngradePlanColumnsDlgFragment.newInstance();
                    // 236 is the request code the columns dialog will report back to this
                    // fragment.
                    newPlanDlg.setTargetFragment(self, 236);
                    newPlanDlg.setShowsDialog(true);
                    newPlanDlg.show(getFragmentManager(), "DowngradePlanColumnsDlgFragment");
                } else {
                    DialogFragment newPlanDlg = SendFeedbackDlgFragment.newInstance(true);
                    // 232 is the request code the feedback dialog will report back to this
                    // fragment.
                    newPlanDlg.setTargetFragment(self, 232);
                    newPlanDlg.setShowsDialog(true);
                    newPlanDlg.show(getFragmentManager(), "SendFeedbackDlgFragment");
                }
            }
        });

        btnMaintainPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the continue branches, no target fragment is set, so the payment dialog
                // has no link back to this step.
                DialogFragment newPlanDlg = SubscriptionPaymentDlgFragment.newInstance(true, 0, null);
                newPlanDlg.setShowsDialog(true);
                newPlanDlg.show(getFragmentManager(), "SubscriptionPaymentDlgFragment");
            }
        });
    }
}
