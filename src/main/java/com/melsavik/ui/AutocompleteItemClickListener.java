/*
 * Handles a pick from an autocomplete dropdown in one of two dialogs. It reads the picked string
 * from the field's adapter, resolves it to a role, school type, country or region through the
 * host's onboarding helper, and stores the result on the host. It then disables the field and
 * hides the soft keyboard. When a country is picked, the onboarding branch also rebuilds or hides
 * the region field, while the profile branch hands country and region picks to the dialog's own
 * methods.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.melsavik.widget.FloatLabeledAutoCompleteTextView;

/**
 * Item click listener shared by the autocomplete fields of two dialogs.
 * hostKind 0 means the host is an OnboardingDialogFragment, any other value a
 * UserProfileDialog; fieldCode tells which field was picked from.
 */
public final class AutocompleteItemClickListener implements AdapterView.OnItemClickListener {
    public final byte hostKind;
    public final BaseDialogFragment host;
    public final FloatLabeledAutoCompleteTextView textView;
    public final byte fieldCode;

    /**
     * fieldCode arrives as an int but is stored as a byte, so only values from -128 to 127 keep
     * their value; the codes acted on are 0, 1, 4 and 5.
     */
    public AutocompleteItemClickListener(BaseDialogFragment host, FloatLabeledAutoCompleteTextView textView, int fieldCode, byte hostKind) {
        this.hostKind = hostKind;
        this.host = host;
        this.textView = textView;
        this.fieldCode = (byte) fieldCode;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The host is cast by hostKind alone, so a host of the other dialog type throws
        // ClassCastException here.
        switch (this.hostKind) {
            case 0:
                OnboardingDialogFragment vs = (OnboardingDialogFragment) this.host;
                // Items are read by position and cast to String, so the adapter must hold strings;
                // the same read feeds the helper's find-by-name calls below.
                this.textView.setSelection((String) this.textView.getAdapter().getItem(position));
                // A fieldCode other than 0, 1, 4 or 5 matches no case: nothing is resolved, but
                // the field is still disabled and the keyboard hidden.
                switch (this.fieldCode) {
                    case 0:
                        vs.selectedRole = vs.onboardingHelper.findRoleByName((String) this.textView.getAdapter().getItem(position));
                        break;
                    case 1:
                        vs.selectedSchoolType = vs.onboardingHelper.findSchoolTypeByName((String) this.textView.getAdapter().getItem(position));
                        break;
                    case 4:
                        vs.selectedCountry = vs.onboardingHelper.findCountryByName((String) this.textView.getAdapter().getItem(position));
                        vs.onboardingHelper.selectCountry(vs.selectedCountry);
                        // Any region picked earlier is cleared, and the region row is hidden when
                        // the chosen country has no regions, so a region from another country is
                        // never kept.
                        if (vs.selectedCountry.hasRegions()) {
                            vs.selectedRegion = null;
                            // Field code 5 here is the one that case 5 handles, so later picks in
                            // the region field resolve through findRegionByName.
                            vs.onboardingHelper.setupAutoComplete((FloatLabeledAutoCompleteTextView) vs.binding.regionInput, vs.binding.regionArrow, 5, false);
                            vs.binding.regionLayout.setVisibility(View.VISIBLE);
                        } else {
                            vs.selectedRegion = null;
                            vs.binding.regionLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 5:
                        vs.selectedRegion = vs.onboardingHelper.findRegionByName((String) this.textView.getAdapter().getItem(position));
                        break;
                }
                // These steps run after every onboarding pick, whatever the field code, leaving
                // the field disabled until something enables it again.
                this.textView.setMandatoryHighlight(false);
                this.textView.setEnable(false);
                vs.hideKeyboard();
                return;
            default:
                UserProfileDialog p = (UserProfileDialog) this.host;
                this.textView.setSelection((String) this.textView.getAdapter().getItem(position));
                switch (this.fieldCode) {
                    case 0:
                        // Role and school type read the item from the dialog's own bound input
                        // rather than from textView, and each also disables that bound input.
                        p.selectedRole = p.onboardingHelper.findRoleByName((String) p.binding.roleInput.getAdapter().getItem(position));
                        p.binding.roleInput.setEnable(false);
                        break;
                    case 1:
                        p.selectedSchoolType = p.onboardingHelper.findSchoolTypeByName((String) p.binding.schoolTypeInput.getAdapter().getItem(position));
                        p.binding.schoolTypeInput.setEnable(false);
                        break;
                    case 4:
                        // Country and region picks are handed to the dialog with only the
                        // position; unlike the onboarding branch, no lookup happens here.
                        p.onCountrySelected(position);
                        break;
                    case 5:
                        p.onRegionSelected(position);
                        break;
                }
                this.textView.setEnable(false);
                ((InputMethodManager) p.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(p.rootLayout.getWindowToken(), 2);
                return;
        }
    }
}
