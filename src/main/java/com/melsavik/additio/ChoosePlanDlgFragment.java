/*
 * Shows a plan picker dialog that cannot be cancelled. It offers a paid teachers subscription and
 * a starter plan, with one layout for landscape and one for portrait. newInstance stores the
 * canClose and changePlan flags in the arguments, and onCreate reads them back and decides from
 * the user's default free plan whether the starter option is allowed. onCreateView inflates the
 * layout, binds views through ButterKnife, shows the layout for the current orientation and calls
 * initializeViews, which wires the clicks and fills in the prices. A click on an option opens a
 * follow-up dialog whose target is this fragment, and onResume and onConfigurationChanged size the
 * window by device type and orientation.
 */
package com.melsavik.additio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.custom.DebouncedOnClickListener;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.dialog.CannotUseStarterDlgFragment;
import com.melsavik.dialog.SubscriptionPaymentDlgFragment;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.domain.LoginAndLicenseManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ChoosePlanDlgFragment extends CustomDialogFragment {

    // region Variables
    @BindView(R.id.layout_choose_plan_landscape)
    LinearLayout layoutPlanLandscape;
    @BindView(R.id.layout_teachers_landscape)
    View layoutAdditioTeachersLandscape;
    @BindView(R.id.additio_for_teachers_price_landscape)
    TypefaceTextView txtAdditioForTeachersPriceLandscape;
    @BindView(R.id.btn_additio_for_teachers_landscape)
    Button btnAdditioTeachersLandscape;
    @BindView(R.id.layout_starter_landscape)
    View layoutAdditioStarterLandscape;
    @BindView(R.id.btn_additio_starter_landscape)
    Button btnAdditioStarterLandscape;

    @BindView(R.id.layout_choose_plan_portrait)
    LinearLayout layoutPlanPortrait;
    @BindView(R.id.layout_teachers_portrait)
    View layoutAdditioTeachersPortrait;
    @BindView(R.id.additio_for_teachers_price_portrait)
    TypefaceTextView txtAdditioForTeachersPricePortrait;
    @BindView(R.id.btn_additio_for_teachers_portrait)
    Button btnAdditioTeachersPortrait;
    @BindView(R.id.layout_starter_portrait)
    View layoutAdditioStarterPortrait;
    @BindView(R.id.btn_additio_starter_portrait)
    Button btnAdditioStarterPortrait;

    @BindView(R.id.btn_close_choose_plan)
    TextView btnCLose;
    @BindView(R.id.additio_for_schools_link)
    TextView linkAdditioForSchools;

    /**
     * Both flags are filled from the arguments in onCreate and unboxed in initializeViews, so the
     * fragment is expected to be built through newInstance with non-null values.
     */
    private Boolean canClose;
    private Boolean changePlan;
    private Context context;

    /**
     * Decided once in onCreate, and checked on every starter click to choose between the starter
     * or downgrade dialog and the cannot-use dialog.
     */
    private Boolean canUseStarter;

    private View rootView;

    private LoginAndLicenseManager loginManager;

    /**
     * Captured so that the anonymous click listeners can pass this fragment as the target of the
     * dialogs they open; a bare this inside them would refer to the listener.
     */
    private final ChoosePlanDlgFragment self = this;
    // endregion

    // region New Instance
    public static ChoosePlanDlgFragment newInstance(Boolean canClose, Boolean changePlan) {
        ChoosePlanDlgFragment f = new ChoosePlanDlgFragment();
        Bundle args = new Bundle();
        // The flags are stored as Serializable Booleans in the arguments, so they are still there
        // when the system recreates the fragment.
        args.putSerializable("canClose", canClose);
        args.putSerializable("changePlan", changePlan);
        f.setArguments(args);
        return f;
    }
    // endregion

    // region OnCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setCancelable(false) blocks the back press, so in this class the close button, shown
        // only when canClose is true, is the way out.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoginDefaultDialog);
        setCancelable(false);

        // The key is checked first, so a missing argument leaves the field null instead of false.
        if (getArguments() != null && getArguments().containsKey("canClose")) {
            canClose = getArguments().getBoolean("canClose");
        }

        if (getArguments() != null && getArguments().containsKey("changePlan")) {
            changePlan = getArguments().getBoolean("changePlan");
        }

        // A Crashlytics breadcrumb is recorded only outside development mode.
        if (!Constants.DEVELOPMENT_MODE) {
            FirebaseCrashlytics.getInstance().log("ChoosePlanDlgFragment");
        }

        // The starter plan is only available when the default free plan is 7
        Integer currentPlanId = LoginAndLicenseManager.getInstance().getCurrentUserDefaultFreePlan();
        // The null check guards the unboxing: an id of 7 gives true, and null or any other id
        // gives false.
        canUseStarter = (currentPlanId != null && currentPlanId == 7);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Keeps the keyboard hidden when the dialog opens and lets the window resize if the
        // keyboard does appear.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent window background means only the layout's own shapes are drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing these flags lets the dialog window take focus and interact with the input
        // method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
    // endregion

    // region OnCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.choose_plan, container, false);

        // The activity context is kept for resource lookups and for reaching the AppCommons
        // application object in onResume and onConfigurationChanged.
        context = getActivity();

        loginManager = LoginAndLicenseManager.getInstance();

        // Marks the shared license manager as busy while the picker is open; only the close
        // listener in this class resets it.
        LoginAndLicenseManager.IS_BUSY = true;

        // Must run before any use of the annotated fields, because
        // ChoosePlanDlgFragment_ViewBinding is what assigns them.
        ButterKnife.bind(this, rootView);

        int orientation = this.getResources().getConfiguration().orientation;

        // Only the layout for the current orientation is made visible, but initializeViews wires
        // both, so a later switch only has to change visibility.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutPlanLandscape.setVisibility(View.VISIBLE);
        } else {
            layoutPlanPortrait.setVisibility(View.VISIBLE);
        }

        initializeViews();

        return rootView;
    }

    private void initializeViews() {

        // The close listener clears IS_BUSY before dismissing, undoing the flag set in
        // onCreateView.
        if (canClose) {
            btnCLose.setVisibility(View.VISIBLE);
            btnCLose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginAndLicenseManager.IS_BUSY = false;
                    dismiss();
                }
            });
        }

        Drawable drawableRed = layoutAdditioTeachersLandscape.getBackground();
        if (drawableRed != null) {
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // views that share the same background resource.
            drawableRed.mutate();
            // MULTIPLY scales each pixel by the color: a white pixel becomes exactly the red, and
            // darker pixels stay proportionally darker.
            drawableRed.setColorFilter(context.getResources().getColor(R.color.textcolor_red), PorterDuff.Mode.MULTIPLY);
        }

        Drawable drawableGray = layoutAdditioStarterLandscape.getBackground();
        if (drawableGray != null) {
            drawableGray.mutate();
            drawableGray.setColorFilter(context.getResources().getColor(R.color.gray_additio), PorterDuff.Mode.MULTIPLY);
        }

        // In change-plan mode the starter button is relabelled and an allowed starter click opens
        // the downgrade dialog; otherwise it opens the starter features dialog. In both modes a
        // disallowed starter click opens the cannot-use dialog.
        if (changePlan) {
            btnAdditioStarterLandscape.setText(R.string.change_plan);

            DebouncedOnClickListener debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                @Override
                public void onDebouncedClick(View view) {
                    if (canUseStarter) {
                        DialogFragment downgradePlanFirstDlgFragment = DowngradePlanFirstDlgFragment.newInstance();
                        // The request code tags the results this dialog sends back to its target;
                        // each kind of follow-up dialog uses its own code.
                        downgradePlanFirstDlgFragment.setTargetFragment(self, 234);
                        downgradePlanFirstDlgFragment.setShowsDialog(true);
                        downgradePlanFirstDlgFragment.show(getFragmentManager(), "DowngradePlanFirstDlgFragment");
                    } else {
                        DialogFragment cannotUseStarterDlgFragment = CannotUseStarterDlgFragment.newInstance();
                        cannotUseStarterDlgFragment.setTargetFragment(self, 230);
                        cannotUseStarterDlgFragment.setShowsDialog(true);
                        cannotUseStarterDlgFragment.show(getFragmentManager(), "CannotUseStarterDlgFragment");
                    }
                }
            };

            // The same listener goes on the button and on its card, so a tap on either behaves the
            // same.
            btnAdditioStarterLandscape.setOnClickListener(debouncedOnClickListener);
            layoutAdditioStarterLandscape.setOnClickListener(debouncedOnClickListener);
        } else {
            DebouncedOnClickListener debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                @Override
                public void onDebouncedClick(View view) {
                    if (canUseStarter) {
                        DialogFragment starterPlanFeaturesDlgFragment = StarterPlanFeaturesDlgFragment.newInstance();
                        starterPlanFeaturesDlgFragment.setTargetFragment(self, 229);
                        starterPlanFeaturesDlgFragment.setShowsDialog(true);
                        starterPlanFeaturesDlgFragment.show(getFragmentManager(), "StarterPlanFeaturesDlgFragment");
                    } else {
                        DialogFragment cannotUseStarterDlgFragment = CannotUseStarterDlgFragment.newInstance();
                        cannotUseStarterDlgFragment.setTargetFragment(self, 230);
                        cannotUseStarterDlgFragment.setShowsDialog(true);
                        cannotUseStarterDlgFragment.show(getFragmentManager(), "CannotUseStarterDlgFragment");
                    }
                }
            };

            btnAdditioStarterLandscape.setOnClickListener(debouncedOnClickListener);
            layoutAdditioStarterLandscape.setOnClickListener(debouncedOnClickListener);
        }

        DebouncedOnClickListener debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
            @Override
            public void onDebouncedClick(View view) {
                DialogFragment subscriptionPaymentDlg = SubscriptionPaymentDlgFragment
                        .newInstance(true, 1, null);
                subscriptionPaymentDlg.setShowsDialog(true);
                subscriptionPaymentDlg.show(getFragmentManager(), "SubscriptionPaymentDlgFragment");
            }
        };

        btnAdditioTeachersLandscape.setOnClickListener(debouncedOnClickListener);
        layoutAdditioTeachersLandscape.setOnClickListener(debouncedOnClickListener);

        // The portrait views repeat the landscape wiring, because both layouts stay inflated and
        // either one may become visible.
        drawableRed = layoutAdditioTeachersPortrait.getBackground();
        if (drawableRed != null) {
            drawableRed.mutate();
            drawableRed.setColorFilter(context.getResources().getColor(R.color.textcolor_red), PorterDuff.Mode.MULTIPLY);
        }

        drawableGray = layoutAdditioStarterPortrait.getBackground();
        if (drawableGray != null) {
            drawableGray.mutate();
            drawableGray.setColorFilter(context.getResources().getColor(R.color.gray_additio), PorterDuff.Mode.MULTIPLY);
        }

        if (changePlan) {
            btnAdditioStarterPortrait.setText(R.string.change_plan);

            DebouncedOnClickListener debouncedOnClickListenerChangePlan = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                @Override
                public void onDebouncedClick(View view) {
                    if (canUseStarter) {
                        DialogFragment downgradePlanFirstDlgFragment = DowngradePlanFirstDlgFragment.newInstance();
                        downgradePlanFirstDlgFragment.setTargetFragment(self, 234);
                        downgradePlanFirstDlgFragment.setShowsDialog(true);
                        downgradePlanFirstDlgFragment.show(getFragmentManager(), "DowngradePlanFirstDlgFragment");
                    } else {
                        DialogFragment cannotUseStarterDlgFragment = CannotUseStarterDlgFragment.newInstance();
                        cannotUseStarterDlgFragment.setTargetFragment(self, 230);
                        cannotUseStarterDlgFragment.setShowsDialog(true);
                        cannotUseStarterDlgFragment.show(getFragmentManager(), "CannotUseStarterDlgFragment");
                    }
                }
            };

            btnAdditioStarterPortrait.setOnClickListener(debouncedOnClickListenerChangePlan);
            layoutAdditioStarterPortrait.setOnClickListener(debouncedOnClickListenerChangePlan);
        } else {
            DebouncedOnClickListener debouncedOnClickListenerNewPlan = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                @Override
                public void onDebouncedClick(View view) {
                    if (canUseStarter) {
                        DialogFragment starterPlanFeaturesDlgFragment = StarterPlanFeaturesDlgFragment.newInstance();
                        starterPlanFeaturesDlgFragment.setTargetFragment(self, 229);
                        starterPlanFeaturesDlgFragment.setShowsDialog(true);
                        starterPlanFeaturesDlgFragment.show(getFragmentManager(), "StarterPlanFeaturesDlgFragment");
                    } else {
                        DialogFragment cannotUseStarterDlgFragment = CannotUseStarterDlgFragment.newInstance();
                        cannotUseStarterDlgFragment.setTargetFragment(self, 230);
                        cannotUseStarterDlgFragment.setShowsDialog(true);
                        cannotUseStarterDlgFragment.show(getFragmentManager(), "CannotUseStarterDlgFragment");
                    }
                }
            };

            btnAdditioStarterPortrait.setOnClickListener(debouncedOnClickListenerNewPlan);
            layoutAdditioStarterPortrait.setOnClickListener(debouncedOnClickListenerNewPlan);
        }

        DebouncedOnClickListener debouncedOnClickListenerTeacher = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
            @Override
            public void onDebouncedClick(View view) {
                DialogFragment subscriptionPaymentDlg = SubscriptionPaymentDlgFragment
                        .newInstance(true, 1, null);
                subscriptionPaymentDlg.setShowsDialog(true);
                subscriptionPaymentDlg.show(getFragmentManager(), "SubscriptionPaymentDlgFragment");
            }
        };

        btnAdditioTeachersPortrait.setOnClickListener(debouncedOnClickListenerTeacher);
        layoutAdditioTeachersPortrait.setOnClickListener(debouncedOnClickListenerTeacher);

        // The empty defaults mean that a product identifier matching neither constant leaves both
        // price views blank.
        String newCurrency = "";
        String newPrice = "";

        // The teachers product shows the application's new currency and price, and the
        // autorenewing product without a trial shows the old ones. For example, a currency "$" and
        // price "4.99" display as "$4.99".
        if (loginManager.getInAppPurchaseProductIdentifier().equals(Constants.PRODUCT_SUBSCRIPTION_PLAN_ADDITIO_FOR_TEACHERS)) {
            newCurrency = ((AppCommons) context.getApplicationContext()).getNewCurrency();
            newPrice = ((AppCommons) context.getApplicationContext()).getNewPrice();
        } else if (loginManager.getInAppPurchaseProductIdentifier().equals(Constants.PRODUCT_SUBSCRIPTION_PLAN_PLUS_AUTORENEWABLE_NO_TRIAL)) {
            newCurrency = ((AppCommons) context.getApplicationContext()).getOldCurrency();
            newPrice = ((AppCommons) context.getApplicationContext()).getOldPrice();
        }

        // The single %s format passes the joined text through unchanged, and invalidate asks for a
        // redraw.
        txtAdditioForTeachersPriceLandscape.setText(String.format("%s", newCurrency + newPrice));
        txtAdditioForTeachersPriceLandscape.invalidate();
        txtAdditioForTeachersPricePortrait.setText(String.format("%s", newCurrency + newPrice));
        txtAdditioForTeachersPricePortrait.invalidate();

        String textLink = String.format("%s ", getString(R.string.additio_for_schools_redirect));
        String underlinedText = getString(R.string.here);

        SpannableStringBuilder nameLinkedString = new SpannableStringBuilder(textLink);
        nameLinkedString.append(underlinedText);
        // The underline covers only the appended word. It starts at the end of textLink, which
        // includes the trailing space, so "Go " plus "here" underlines indices 3 to 7.
        nameLinkedString.setSpan(new UnderlineSpan(), textLink.length(), textLink.length() + underlinedText.length(), 0);

        linkAdditioForSchools.setText(nameLinkedString);
        // The whole text view responds to the click, not only the underlined part.
        linkAdditioForSchools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getString(R.string.additio_for_schools_link);
                openInfoUrl(url);
            }
        });
    }
    // endregion

    @Override
    public void onResume() {
        super.onResume();
        // Tablets use the fractions 0.70 and 0.90 in landscape and 0.80 and 0.80 in portrait.
        // Phones get 1.0 and 1.0 in portrait and a separate sizing method in landscape.
        if (((AppCommons) context.getApplicationContext()).getIsTablet()) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setPlanDialogDimensions(0.70, 0.90);
            } else {
                setPlanDialogDimensions(0.80, 0.80);
            }

        } else {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setHorizontalChoosePlanDimensions();
            } else {
                setPlanDialogDimensions(1.0, 1.0);
            }
        }

        if (rootView != null) {
            rootView.requestFocus();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs when the activity handles the orientation change itself, so visibility and size are
        // recomputed here. In the phone branch the portrait layout stays visible in both
        // orientations, unlike in onCreateView.
        if (((AppCommons) context.getApplicationContext()).getIsTablet()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutPlanLandscape.setVisibility(View.VISIBLE);
                layoutPlanPortrait.setVisibility(View.GONE);
                setPlanDialogDimensions(0.70, 0.90);
            } else {
                layoutPlanPortrait.setVisibility(View.VISIBLE);
                layoutPlanLandscape.setVisibility(View.GONE);
                setPlanDialogDimensions(0.80, 0.80);
            }

        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutPlanPortrait.setVisibility(View.VISIBLE);
                layoutPlanLandscape.setVisibility(View.GONE);
                setHorizontalChoosePlanDimensions();
            } else {
                layoutPlanPortrait.setVisibility(View.VISIBLE);
                layoutPlanLandscape.setVisibility(View.GONE);
                setPlanDialogDimensions(1.0, 1.0);
            }
        }
    }


    /**
     * Hands the URL to whatever app handles ACTION_VIEW. Any exception, such as no matching
     * activity, is swallowed, so the click then does nothing.
     */
    public void openInfoUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (Exception ex) {
            // Do nothing

        }
    }


}
