/*
 * Click handler for the payment dialog's buttons, with one instance per button chosen by the
 * action byte. Action 0 starts billing for the chosen plan, or first shows a cross-platform
 * warning when the user already holds a subscription on another platform. Action 1 closes the
 * dialog, and 2 opens the schools help link when online. Action 3 and any other value switch
 * between the standard plan and the other plan.
 */
package com.melsavik.ui;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.synchronization.dto.SubscriptionInfo;

// Listener asociado a cada botón interactivo de la pantalla de pago
public final class SubscriptionWarningClickListener extends DebouncedClickListener {
    public final byte action;
    public final SubscriptionPaymentDialog fragment;

    public SubscriptionWarningClickListener(SubscriptionPaymentDialog fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        int i = this.action;
        SubscriptionPaymentDialog subscriptionPaymentDialog = this.fragment;
        switch (i) {
            case 0:
                SubscriptionInfo subscriptionInfo = null;
                // The warning is considered only when the non-standard plan is chosen and the
                // session reports a subscription whose platform string differs from the one
                // compared here.
                if (!((SubscriptionPaymentDialog) subscriptionPaymentDialog).standardSelected) {
                    AppFlags appFlags = subscriptionPaymentDialog.session;
                    if (appFlags != null) {
                        SubscriptionInfo u = appFlags.getUserSubscription();
                        if (u != null && !"Google Play".equals(u.getPlatform())) {
                            subscriptionInfo = u;
                        }
                    }
                }

                if (subscriptionInfo != null) {
                    // Plan type 9 picks the teachers_pro_ai name; any other type picks the
                    // teachers_standard name.
                    String planName = subscriptionInfo.getPlanType() == 9 ? subscriptionPaymentDialog.getString(R.string.teachers_pro_ai) : subscriptionPaymentDialog.getString(R.string.teachers_standard);

                    // The appstore source and cancel texts are used only for the exact platform
                    // string tested here; every other platform gets the web texts.
                    boolean appStore = "App Store".equals(subscriptionInfo.getPlatform());
                    String source = subscriptionPaymentDialog.getString(appStore ? R.string.payment_crossplatform_warning_source_appstore : R.string.payment_crossplatform_warning_source_web);
                    int cancelContentModeId = appStore ? R.string.payment_crossplatform_warning_cancel_appstore : R.string.payment_crossplatform_warning_cancel_web;

                    String body3 = String.format(subscriptionPaymentDialog.getString(R.string.payment_crossplatform_warning_body3), source, subscriptionPaymentDialog.getString(cancelContentModeId));
                    String body2 = String.format(subscriptionPaymentDialog.getString(R.string.payment_crossplatform_warning_body2), source);
                    String body1 = String.format(subscriptionPaymentDialog.getString(R.string.payment_crossplatform_warning_body1), planName, source);
                    String title = subscriptionPaymentDialog.getString(R.string.payment_crossplatform_warning_title);

                    // The message is HTML: the title, body1 and body2 are separated by double <br>
                    // breaks and handed, with body3 and the same separator, to
                    // StringUtils.appendAndBuild.
                    String message = StringUtils.appendAndBuild("<br><br>", body3, new StringBuilder().append(title).append("<br><br>").append(body1).append("<br><br>").append(body2));
                    CrossPlatformUpgradeDialog fragment = new CrossPlatformUpgradeDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    fragment.setArguments(bundle);
                    fragment.dataHolder = new UiTask(this, (byte) 15);
                    fragment.showSafely(subscriptionPaymentDialog.getFragmentManager());
                } else {
                    // With no conflicting subscription, billing starts right away for the
                    // currently selected plan.
                    subscriptionPaymentDialog.launchBillingFlow(((SubscriptionPaymentDialog) subscriptionPaymentDialog).standardSelected);
                }
                break;
            case 1:
                subscriptionPaymentDialog.dismiss();
                break;
            case 2:
                // Connectivity is checked first: the help link opens only when a connection
                // exists, and otherwise a no-internet alert is shown.
                if (NetworkUtils.isConnected((ConnectivityManager) subscriptionPaymentDialog.self.getActivity().getSystemService("connectivity"))) {
                    HelpDialogFragment.newInstance(subscriptionPaymentDialog.appContext.getString(R.string.additio_for_schools_link), Boolean.FALSE).showSafely(subscriptionPaymentDialog.getFragmentManager());
                } else {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(subscriptionPaymentDialog.self, null);
                    alertDialogBuilder.showMessage(subscriptionPaymentDialog.getString(R.string.no_internet_connection));
                }
                break;

            case 3:
                // Each plan-selection case acts only when it changes the plan, so tapping the
                // option that is already selected does nothing.
                if (!subscriptionPaymentDialog.standardSelected) {
                    subscriptionPaymentDialog.updatePlanSelection(true);
                }
                break;

            default:
                if (subscriptionPaymentDialog.standardSelected) {
                    subscriptionPaymentDialog.updatePlanSelection(false);
                }
        }
    }
}
