package com.melsavik.ui;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public final class EventSessionClickListener extends DebouncedClickListener {

    public final byte kind;
    public final EventSessionDialog dialog;

    /**
     * This constructor fixes kind to 1, the confirm action, and adds a 999 ms debounce. The other
     * constructor uses the base default.
     */
    public EventSessionClickListener(EventSessionDialog dialog) {
        super(999L);
        this.kind = 1;
        this.dialog = dialog;
    }

    public EventSessionClickListener(EventSessionDialog dialog, byte kind) {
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
                        self.planningGroup, self.planningSession, self.planningDate, self.planningOptions)
                        .w0(self.getParentFragmentManager());
                self.dismiss();
            }
            default -> {
                self.dismiss();
            }
        }
    }
}
