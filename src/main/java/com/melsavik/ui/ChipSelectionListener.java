package com.melsavik.ui;

import android.view.View;

import com.melsavik.additio.R;

import java.util.ArrayList;

/**
 * The profile dialog's stage (kind 18) and subject (kind 3) chip inputs: with options chosen the input's
 * clear icon and its floating hint show, as when the dialog fills in the saved profile; with none they hide.
 */
public final class ChipSelectionListener implements ItemsListener {
    public final UserProfileDialog dialog;
    public final byte kind;

    public ChipSelectionListener(UserProfileDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onItemsLoaded(ArrayList selected) {
        UserProfileBinding binding = dialog.binding;
        boolean any = !selected.isEmpty();
        if (kind == 18) {
            binding.ivStagesSelectorClean.setVisibility(any ? View.VISIBLE : View.GONE);
            if (any) {
                binding.tvStagesHint.setText(dialog.getString(R.string.onboarding_stages));
            }
            UserProfileDialog.animateViewVisibility(any, binding.tvStagesHint);
        } else {
            binding.ivSubjectsSelectorClean.setVisibility(any ? View.VISIBLE : View.GONE);
            if (any) {
                binding.tvSubjectsHint.setText(dialog.getString(R.string.onboarding_subjects));
                binding.tvSubjectsHint.setTextColor(dialog.requireContext().getColor(R.color.light_red));
            }
            UserProfileDialog.animateViewVisibility(any, binding.tvSubjectsHint);
        }
    }
}
