package com.melsavik.ui;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

/**
 * Buttons of the AI session warning (EventSessionDialog): kind 0 is the "don't show again" row, which
 * toggles its check box; kind 1 (the one-argument constructor) is OK, which stores the choice as
 * "HideAISessionWarning" (read by PlanningActionListener before showing this warning) and opens the AI
 * planning generator for the dialog's group, sessions, unit and event; kind 2 cancels.
 */
public final class SessionWarningClickListener implements View.OnClickListener {
    public final EventSessionDialog dialog;
    public final byte kind;

    public SessionWarningClickListener(EventSessionDialog dialog) {
        this(dialog, (byte) 1);
    }

    public SessionWarningClickListener(EventSessionDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        EventSessionDialog dialog = this.dialog;
        switch (this.kind) {
            case 0: {
                CheckBox checkBox = (CheckBox) dialog.binding.holder;
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
            case 1: {
                if (((CheckBox) dialog.binding.holder).isChecked()) {
                    PreferenceManager.getDefaultSharedPreferences(dialog.requireContext()).edit()
                            .putBoolean("HideAISessionWarning", true).apply();
                }
                androidx.fragment.app.FragmentManager manager = dialog.getParentFragmentManager();
                AiGeneratePlanningFragment.newInstance(dialog.groupId, dialog.sessionCount, dialog.unitGuid, dialog.eventId)
                        .showSafely(manager);
                dialog.dismiss();
                return;
            }
            default:
                dialog.dismiss();
        }
    }
}
