/*
 * Shows a downgrade dialog that lists the user's column-configuration groups and offers to
 * continue the downgrade or keep the current plan. onCreateView inflates the layout, binds views
 * through ButterKnife, and loads a total count and a group map from the DAO session;
 * initializeViews then fills the list and wires the clicks. onResume and onConfigurationChanged
 * size the window by device type and orientation. onPause and onResume pass the video playback
 * position back and forth through videoPosition. The continue button opens a feedback dialog
 * targeting this fragment, and the keep button opens the subscription payment dialog.
 */
package com.melsavik.additio;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.custom.PlanFeatureView;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.dialog.SubscriptionPaymentDlgFragment;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.widgets.subscription.VideoOverflowView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

public class DowngradePlanColumnsDlgFragment extends CustomDialogFragment {

    @BindView(R.id.btn_downgrade_to_additio_starter)
    Button btnContinueDowngrade;

    @BindView(R.id.btn_mantain_additio_for_teachers)
    Button btnMaintainPlan;

    @BindView(R.id.tv_downgrade_columns_back)
    TypefaceTextView tvBack;

    @BindView(R.id.txt_downgrade_columns_text_2)
    TypefaceTextView tvText2;

    @BindView(R.id.vov_video_autorenewable)
    VideoOverflowView videoView;

    @BindView(R.id.ll_columns_view)
    LinearLayout llColumnsView;

    /**
     * Each entry holds a String and an Integer and becomes one PlanFeatureView row, added in the
     * map's iteration order.
     */
    private Map<Long, Pair<String, Integer>> columnConfigList;

    private Context context;
    private View rootView;
    /**
     * Total from ColumnConfig.getNonAssistColumnConfigCount, used as the arguments of the tvText2
     * format string.
     */
    private int columnCount;

    /**
     * Holds the value returned by videoView.pause() in onPause and is handed back to
     * videoView.resume() in onResume; it starts at 0.
     */
    private int videoPosition = 0;
    /**
     * Lets the anonymous listeners pass this fragment, since inside them "this" is the listener.
     */
    private final DowngradePlanColumnsDlgFragment self = this;

    public DowngradePlanColumnsDlgFragment() {
        // Required empty public constructor
    }

    public static DowngradePlanColumnsDlgFragment newInstance() {
        return new DowngradePlanColumnsDlgFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.LoginDefaultDialog);

        if (!Constants.DEVELOPMENT_MODE) {
            FirebaseCrashlytics.getInstance().log("DowngradePlanColumnsDlgFragment");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The window keeps the soft keyboard hidden and resizes for it. A transparent background
        // lets the layout's own shape show, and no title is drawn. Clearing both focus flags lets
        // the window take focus and keyboard input.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // make dialog itself transparent
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Outside taps do not close the dialog, so tvBack's dismiss() is the explicit way out.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        this.rootView = inflater.inflate(
                R.layout.dlgfragment_downgrade_plan_columns, container,
                false);

        // onResume and onConfigurationChanged both read this context, so they rely on onCreateView
        // having run first.
        this.context = getActivity();

        ButterKnife.bind(this, rootView);

        // The cast requires the application object to be AppCommons, which supplies the DAO
        // session.
        DaoSession daoSession = ((AppCommons) this.context.getApplicationContext()).getDaoSession();

        // Both queries run on every view creation, so a recreated view reloads the count and the
        // groups.
        this.columnCount = ColumnConfig.getNonAssistColumnConfigCount(daoSession);
        this.columnConfigList = ColumnConfig.getNonAssistColumnConfigOrderedByGroup(daoSession);

        // Must follow ButterKnife.bind and the map load, since initializeViews reads the bound
        // views and columnConfigList.
        initializeViews();

        return rootView;
    }

    public void onResume() {
        super.onResume();

        // Tablets pass fractions of 0.65 and 0.90 in landscape and 0.80 and 0.90 in portrait;
        // phones pass 1.0 and 1.0.
        if (((AppCommons) context.getApplicationContext()).getIsTablet()) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setPlanDialogDimensions(0.65, 0.90);
            } else {
                this.setPlanDialogDimensions(0.80, 0.90);
            }
        } else {
            this.setPlanDialogDimensions(1.0, 1.0);
        }

        if (rootView != null) {
            rootView.requestFocus();
        }

        if (videoView != null) {
            videoView.resume(videoPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (videoView != null) {
            // Saves the position reported by pause() so the next onResume resumes from it.
            videoPosition = videoView.pause();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only tablets are resized on rotation; phones keep the 1.0 and 1.0 size set in onResume.
        if (((AppCommons) context.getApplicationContext()).getIsTablet()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setPlanDialogDimensions(0.65, 0.90);
            } else {
                this.setPlanDialogDimensions(0.80, 0.90);
            }
        }
    }

    private void initializeViews() {

        this.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The cast requires the layout text to be a plain String. The red span covers everything
        // before the first comma, so the text must contain a comma; otherwise indexOf returns -1
        // and setSpan throws.
        String finalString = (String) tvText2.getText();
        int lastIndex = finalString.indexOf(",");

        SpannableString spanRange = new SpannableString(finalString);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.additio_red));
        spanRange.setSpan(foregroundColorSpan, 0, lastIndex, 0);
        tvText2.setText(spanRange);

        // Add ColumnConfig groups into llColumnsView
        for (Map.Entry<Long, Pair<String, Integer>> columnConfigEntry : columnConfigList.entrySet()) {
            // Each row's text fills downgrade_plan_columns_group_text with the pair's Integer
            // first and its String second, so the resource's placeholders must accept them in that
            // order.
            PlanFeatureView planFeatureView = new PlanFeatureView(context, false, String.format(String.valueOf(getString(R.string.downgrade_plan_columns_group_text)), columnConfigEntry.getValue().second, columnConfigEntry.getValue().first), context.getResources().getDimensionPixelSize(R.dimen.features_height));
            planFeatureView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            llColumnsView.addView(planFeatureView);

        }

        // The current text is reused as a format string and filled with the total, the total minus
        // 150, and 150. For example, 180 columns gives 180, 30 and 150, and 120 columns gives 120,
        // -30 and 150.
        tvText2.setText(String.format(String.valueOf(tvText2.getText()), this.columnCount, (this.columnCount - 150), 150));

        btnContinueDowngrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Acció de continuar de la baixada de pla.
                DialogFragment dlgFragment = SendFeedbackDlgFragment.newInstance(true);
                // Registers this fragment as the target, with request code 232, before showing the
                // feedback dialog.
                dlgFragment.setTargetFragment(self, 232);
                dlgFragment.setShowsDialog(true);
                dlgFragment.show(getFragmentManager(), "SendFeedbackDlgFragment");

            }
        });


        btnMaintainPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Acció de voler conservar el pla
                DialogFragment dlgFragment = SubscriptionPaymentDlgFragment.newInstance(true, 0, null);
                dlgFragment.setShowsDialog(true);
                dlgFragment.show(getFragmentManager(), "SubscriptionPaymentDlgFragment");
            }
        });
    }

}
