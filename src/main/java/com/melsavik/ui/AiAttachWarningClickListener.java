/*
 * Handles taps on the AI attach warning dialog. Type 0 only dismisses it. Any other type first
 * saves a per-user "warning shown" preference, then posts an empty result to the parent fragment
 * manager, then dismisses.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

public final class AiAttachWarningClickListener extends DebouncedClickListener {

    public final byte type;
    public final AiAttachWarningDialogFragment target;

    public AiAttachWarningClickListener(AiAttachWarningDialogFragment target, byte type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public void onDebouncedClick(View view) {
        byte type = this.type;
        AiAttachWarningDialogFragment target = this.target;
        switch (type) {
            case 0:
                target.dismiss();
                break;
            default:
                String userId = AppFlags.getInstance2().getUserLoggedId();
                // The preference key ends with the logged-in user id, so each account keeps its
                // own flag; apply() writes it asynchronously.
                PreferenceManager.getDefaultSharedPreferences(target.requireContext())
                        .edit()
                        .putBoolean("AIAttachWarningShown-" + userId, true)
                        .apply();
                target.getParentFragmentManager().setFragmentResult("RequestKeyAIAttachWarning", new Bundle());
                target.dismiss();
                break;
        }
    }
}
