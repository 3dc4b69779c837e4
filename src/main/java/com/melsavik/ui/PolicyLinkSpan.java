/*
 * Clickable text span used in the subscription payment dialog and drawn as underlined additio_red
 * text. On click, type 0 opens the privacy policy link in a HelpDialogFragment. Any other type
 * opens the terms and conditions link the same way. When no connection is reported, it shows a
 * no-internet message instead.
 */
package com.melsavik.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melsavik.additio.R;

public final class PolicyLinkSpan extends ClickableSpan {
    public final byte type;
    public final SubscriptionPaymentDialog fragment;

    public PolicyLinkSpan(SubscriptionPaymentDialog fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Both types draw the same way: the additio_red color, underlined.
        switch (type) {
            case 0:
                ds.setColor(fragment.requireContext().getColor(R.color.additio_red));
                ds.setUnderlineText(true);
                break;
            default:
                ds.setColor(fragment.requireContext().getColor(R.color.additio_red));
                ds.setUnderlineText(true);
                break;
        }
    }

    @Override
    public final void onClick(View widget) {
        switch (type) {
            case 0:
                // Connectivity is checked before the help dialog is created, so that dialog opens
                // only when NetworkUtils reports a connection.
                ConnectivityManager cm = (ConnectivityManager) fragment.self.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (NetworkUtils.isConnected(cm)) {
                    // The link text comes from the fragment's appContext, and Boolean.FALSE is
                    // passed as the second argument.
                    HelpDialogFragment dialog = HelpDialogFragment.newInstance(fragment.appContext.getString(R.string.privacy_policy_link), Boolean.FALSE);
                    androidx.fragment.app.FragmentManager transaction = fragment.getParentFragmentManager();
                    dialog.showSafely(transaction);
                } else {
                    // The fallback shows the no_internet_connection string through a builder tied
                    // to the fragment.
                    AlertDialogBuilder builder = new AlertDialogBuilder(fragment.self, null);
                    builder.showMessage(fragment.getString(R.string.no_internet_connection));
                }
                break;
            default:
                // Same flow as type 0, but it opens the terms and conditions link.
                ConnectivityManager cm2 = (ConnectivityManager) fragment.self.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (NetworkUtils.isConnected(cm2)) {
                    HelpDialogFragment dialog = HelpDialogFragment.newInstance(fragment.appContext.getString(R.string.terms_and_conditions_link), Boolean.FALSE);
                    androidx.fragment.app.FragmentManager transaction = fragment.getParentFragmentManager();
                    dialog.showSafely(transaction);
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(fragment.self, null);
                    builder.showMessage(fragment.getString(R.string.no_internet_connection));
                }
                break;
        }
    }
}
