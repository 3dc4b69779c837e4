/*
 * Relays a dialog's fragment result and its dismissal to the presenter reached through the owner's
 * third field, cast to ViewActionListener.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;

public final class DialogHolder implements FragmentResultListener, DismissListener {
    public final DialogClickHandler2 owner;

    public DialogHolder(DialogClickHandler2 owner) {
        this.owner = owner;
    }

    // Forwards the dialog result with request code 25.
    @Override
    public void onFragmentResult(String resultId, Bundle result) {
        // If the bundle has no int under ResultCode, Bundle.getInt returns 0.
        int resultCode = result.getInt("ResultCode");
        Intent intent = WindowUtils.extractIntent(result);
        ((ViewActionListener)this.owner.third).presenter.handleActivityResult(25, resultCode, intent);
    }

    @Override
    public void onDismiss() {
        ((ViewActionListener)this.owner.third).presenter.onDialogDismissed();
    }
}
