package com.melsavik.ui;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Buttons of the AI session warning (EventSessionDialog): kind 0 is the "don't show again" row, which toggles its
 * check box; kind 1 (the one-argument constructor) is OK, which stores the choice as "HideAISessionWarning" (read by
 * PlanningActionListener before showing this warning) and opens the AI planning generator for the dialog's group,
 * sessions, unit and event; kind 2 cancels.
 */
public final class SessionWarningClickListener extends DebouncedClickListener {

    public final byte kind;
    public final EventSessionDialog dialog;

    /**
     * This constructor fixes kind to 1, the confirm action, and adds a 999 ms debounce. The other
     * constructor uses the base default.
     */
    public SessionWarningClickListener(EventSessionDialog dialog) {
        super(999L);
        this.kind = 1;
        this.dialog = dialog;
    }

    public SessionWarningClickListener(EventSessionDialog dialog, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
    }


    @Override
    public final void onDebouncedClick(View view) {
        final EventSessionDialog self = dialog;
        switch (kind) {
            case 0 -> {
                final CompoundButton checkBox = (CheckBox) self.binding.holder;
                checkBox.setChecked(!checkBox.isChecked());
            }
            case 1 -> {
                // Ticking the box stores a flag so the AI session warning is hidden from then on.
                if (((CheckBox) self.binding.holder).isChecked()) {
                    PreferenceManager.getDefaultSharedPreferences(self.getActivity())
                            .edit().putBoolean("HideAISessionWarning", true).apply();
                }
                // The planning fragment is opened before this dialog is dismissed.
                AiGeneratePlanningFragment.newInstance(
                        self.groupId, self.sessionCount, self.unitGuid, self.eventId)
                        .showSafely(self.getParentFragmentManager());
                self.dismiss();
            }
            default -> {
                self.dismiss();
            }
        }
    }
}
