package com.melsavik.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.helper.onboarding.OnboardingCountry;

/**
 * The clicks of OnboardingDialogFragment, as ProfileClickListener does them for the profile:
 * 0 role arrow, 1 school type arrow, 6 country arrow and 7 region arrow open their drop-down
 * lists; 4 and 8 open the stages, 5 and 9 the subjects; 2 (close) skips the onboarding through
 * OmitOnboardingTask; 3 (send) checks that every field is filled and sends the answers with
 * OnboardingTask.
 */
public final class OnboardingClickListener extends DebouncedClickListener {
    public final byte mode;
    public final OnboardingDialogFragment owner;

    public OnboardingClickListener(OnboardingDialogFragment owner, byte mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View view) {
        OnboardingDialogFragment fragment = this.owner;
        switch (mode) {
            case 0:
                fragment.binding.roleAutoComplete.showDropDownList();
                return;
            case 1:
                fragment.binding.schoolTypeAutoComplete.showDropDownList();
                return;
            case 2:
                fragment.hideKeyboard();
                new OmitOnboardingTask(fragment).execute();
                return;
            case 3:
                send(fragment);
                return;
            case 4:
            case 8:
                fragment.stagesChips.show();
                return;
            case 5:
            case 9:
                fragment.subjectsChips.show();
                return;
            case 6:
                fragment.binding.countryAutoComplete.showDropDownList();
                return;
            case 7:
                fragment.binding.regionAutoComplete.showDropDownList();
                return;
            default:
                throw new IllegalStateException("OnboardingClickListener: unknown mode " + mode);
        }
    }

    /**
     * Role, school type, country, a region when the country has regions, and at least one stage
     * and one subject are required; the send button stays hidden while the answers are sent
     * (OnboardingTask shows it again on a failure).
     */
    private static void send(OnboardingDialogFragment fragment) {
        OnboardingCountry country = fragment.selectedCountry;
        if (fragment.selectedRole == null || fragment.selectedSchoolType == null || country == null
                || country.hasRegions() && fragment.selectedRegion == null
                || fragment.stagesChips.getSelectedItems().isEmpty() || fragment.subjectsChips.getSelectedItems().isEmpty()) {
            new AlertDialogBuilder(fragment.getActivity(), (android.content.DialogInterface.OnClickListener) null)
                    .showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.all_fields_are_compulsory));
            return;
        }
        fragment.hideKeyboard();
        if (!NetworkUtils.isNetworkAvailable((ConnectivityManager) fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE))) {
            new AlertDialogBuilder(fragment.getActivity(), (android.content.DialogInterface.OnClickListener) null)
                    .showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.no_internet_connection));
            return;
        }
        fragment.binding.sendButton.setVisibility(View.INVISIBLE);
        new OnboardingTask(fragment).execute();
    }
}
