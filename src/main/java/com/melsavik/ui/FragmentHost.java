package com.melsavik.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;

/**
 * The confirmation shown once the onboarding answers are stored (OnboardingTask): a message with
 * one OK button. The onboarding form cannot be cancelled, so this dialog closes it: on OK (or back)
 * the form shown under the same fragment manager is dismissed and MainActivity's "onboarding is
 * showing" flag (extraFlag2) is cleared, as OmitOnboardingTask does when the form is skipped. (The
 * older form, additio/OnboardingDlgFragment, opened its confirmation with itself as the target.)
 */
public final class FragmentHost extends BaseDialogFragment implements DialogInterface.OnClickListener {

    public final void showDialog(FragmentManager manager) {
        showSafely(manager);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the OK button closes it, so the onboarding form is always closed with it.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.onboarding_confirmed_title)
                .setMessage(R.string.onboarding_confirmed_message)
                .setPositiveButton(R.string.ok, this)
                .create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        onDismiss();
    }

    /** OK and back: close the onboarding form under this dialog, then this dialog. */
    @Override
    public final void onDismiss() {
        if (isAdded()) {
            Fragment form = getParentFragmentManager().findFragmentByTag(OnboardingDialogFragment.class.getSimpleName());
            if (form instanceof OnboardingDialogFragment) {
                ((OnboardingDialogFragment) form).dismissAllowingStateLoss();
            }
            // The flag is only cleared when the host is the main screen.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).extraFlag2 = false;
            }
        }
        dismissAllowingStateLoss();
    }
}
