/*
 * Handles dialog button clicks for a fragment according to kind. Kind 0 opens a fixed web address
 * through the host's launchIntent on the neutral button. Every other kind shows an invitation
 * subscription dialog on the negative button, and other buttons are ignored.
 */
package com.melsavik.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class WebLinkDialogListener implements DialogInterface.OnClickListener {
    public final BaseFragment2 host;
    public final byte kind;

    public WebLinkDialogListener(BaseFragment2 host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseFragment2 outer = host;

        switch (kind) {
            case 0: // Neutral button: open the web app in a browser
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    // A plain VIEW intent with the address as its data, so the system picks the
                    // app that handles it.
                    Intent browserIntent = new Intent(
                            "android.intent.action.VIEW"
                    );
                    browserIntent.setData(Uri.parse("https://web.example"));
                    outer.launchIntent(browserIntent);
                }
                break;

            case 1: // Negative button: show the subscription dialog
                // A null host skips the dialog; otherwise it is shown through the host's dialog
                // manager with showSafely.
                if (which == DialogInterface.BUTTON_NEGATIVE && outer != null) {
                    InviteSubscriptionDialog mInviteSubscriptionDialog =
                            new InviteSubscriptionDialog();
                    mInviteSubscriptionDialog.showSafely(outer.getDialogManager());
                }
                break;

            default: // Negative button: show the subscription dialog
                if (which == DialogInterface.BUTTON_NEGATIVE && outer != null) {
                    InviteSubscriptionDialog mInviteSubscriptionDialogAlert =
                            new InviteSubscriptionDialog();
                    mInviteSubscriptionDialogAlert.showSafely(outer.getDialogManager());
                }
                break;
        }
    }
}
