/*
 * Debounced click handler for the user profile dialog, where the byte given at construction picks
 * which control it serves. Most modes open a chip picker, a dropdown or the AI upgrade dialog.
 * Mode 10 compares the edited fields with the saved profile and either dismisses the dialog or
 * asks whether to close without saving, and mode 11 validates the form and sends it to the server
 * through UpdateUserTask. Modes 12 and 13 start linking a Google or Microsoft account, mode 14
 * opens the profile actions menu, and any other mode asks to unlink the SocialAccount stored in
 * the clicked view's tag. Selections, bindings and the session are all read from the dialog passed
 * in.
 */
package com.melsavik.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.melsavik.additio.R;
import com.melsavik.dto.SocialAccount;
import com.melsavik.helper.onboarding.OnboardingCountry;
import com.melsavik.helper.onboarding.OnboardingRegion;
import com.melsavik.helper.onboarding.OnboardingSchoolType;
import com.melsavik.helper.onboarding.OnboardingStage;
import com.melsavik.helper.onboarding.OnboardingSubject;
import com.melsavik.helper.onboarding.UserExt;
import com.melsavik.synchronization.dto.SynchronizationUpdateUser;
import com.microsoft.identity.client.MsalClientException;
import com.microsoft.identity.client.MsalUtils;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ProfileClickListener extends DebouncedClickListener {
    /**
     * Picks the branch in onDebouncedClick: values 0 to 14 have their own cases, and every other
     * value unlinks a social account.
     */
    public final byte mode;
    /**
     * The profile dialog whose bindings, selections and session every branch reads; its self field
     * is used wherever a dialog host is needed for alerts or tasks.
     */
    public final UserProfileDialog name;

    /**
     * Keeps the superclass's default debounce.
     */
    public ProfileClickListener(UserProfileDialog controller, byte b) {
        super();
        this.mode = b;
        this.name = controller;
    }

    /**
     * Same as the two-argument form, except that 999L is handed to the DebouncedClickListener
     * constructor.
     */
    public ProfileClickListener(UserProfileDialog controller, byte b, boolean z) {
        super(999L);
        this.mode = b;
        this.name = controller;
    }

    /**
     * Runs for each click that DebouncedClickListener lets through. i starts at 0 and serves both
     * as the Google-link flag in mode 12 and as the loop start in mode 13, while absent is the
     * null fallback for missing values.
     */
    @Override
    public final void onDebouncedClick(View view) {
        byte mode = this.mode;
        int i = 0;
        String absent = null;
        UserProfileDialog sessionController = this.name;
        switch (mode) {
            // Modes 0 and 5 do the same thing, as do modes 1 and 6.
            case 0:
                sessionController.stagesChips.show();
                return;
            case 1:
                sessionController.subjectsChips.show();
                return;
            case 2:
                // Shown through the dialog's fragment manager with showSafely.
                new UpgradeToAiDialogFragment().showSafely(sessionController.getFragmentManager());
                return;
            case 3:
                // Modes 3, 4, 7, 8 and 9 each open one dropdown: role, school type, country, and
                // the tablet or mobile region field.
                sessionController.binding.actvRole.showDropDownList();
                return;
            case 4:
                sessionController.binding.actvSchoolType.showDropDownList();
                return;
            case 5:
                sessionController.stagesChips.show();
                return;
            case 6:
                sessionController.subjectsChips.show();
                return;
            case 7:
                sessionController.binding.actvCountry.showDropDownList();
                return;
            case 8:
                sessionController.binding.actvRegionTablet.showDropDownList();
                return;
            case 9:
                sessionController.binding.actvRegionMobile.showDropDownList();
                return;
            case 10:
                {
                    // Close request: the keyboard is hidden first, and then the form is compared
                    // with the saved profile.
                    NetworkUtils.hideKeyboard(sessionController.getContext(), sessionController.getDialog());
                    String firstName = sessionController.binding.firstNameInput.getText().toString();
                    AppFlags appFlags = sessionController.session;
                    // leaving the block means something was edited and a confirmation is shown
                    changed: {
                        // The saved first name is read only when preferences exist and the user is
                        // logged in. Otherwise the text is compared with null, which never
                        // matches, so the confirmation follows.
                        if (firstName.equals(appFlags.preferences == null || !appFlags.isLoggedIn().booleanValue() ? null
                                : appFlags.preferences.getString("userLoggedName", ""))) {
                            String lastName = sessionController.binding.lastNameInput.getText().toString();
                            AppFlags appFlags2 = sessionController.session;
                            // The same rule applies to the last name under userLoggedSurname; a
                            // blank input matches a saved empty string.
                            if (lastName.equals(appFlags2.preferences != null && appFlags2.isLoggedIn().booleanValue()
                                    ? appFlags2.preferences.getString("userLoggedSurname", "") : absent)) {
                                // Before onboarding is finished there is nothing saved to compare
                                // with, so only a completely empty selection closes without
                                // asking. Choosing any role, school type, country, region, stage
                                // or subject falls through to the confirmation.
                                if (!sessionController.session.isOnboardingCompleted()) {
                                    if (sessionController.selectedRole == null && sessionController.selectedSchoolType == null
                                            && sessionController.selectedRegion == null && sessionController.selectedCountry == null
                                            && sessionController.onboardingHelper.stagesFromNames(sessionController.stagesChips.getSelectedItems()).isEmpty()
                                            && sessionController.onboardingHelper.subjectsFromNames(sessionController.subjectsChips.getSelectedItems()).isEmpty()) {
                                        sessionController.dismiss();
                                        return;
                                    }
                                } else {
                                    // With a saved extension, role and school type count as
                                    // changed only when both the selection and the saved value
                                    // exist and differ; a null on either side is not a change.
                                    if (sessionController.onboardingData.getUserExt() != null) {
                                        if (sessionController.selectedRole != null && sessionController.onboardingData.getUserExt().getRole() != null
                                                && !sessionController.onboardingData.getUserExt().getRole().equals(sessionController.selectedRole.getId())
                                                || sessionController.selectedSchoolType != null && sessionController.onboardingData.getUserExt().getSchoolTypeCode() != null
                                                && !sessionController.onboardingData.getUserExt().getSchoolTypeCode().equals(sessionController.selectedSchoolType.getCode())) {
                                            break changed;
                                        }
                                        // Stages are compared as ordered lists of ids, so a
                                        // different count or another id at any position counts as
                                        // a change. For example, saved [a, b] against selected [b,
                                        // a] breaks out at index 0.
                                        ArrayList savedStages = sessionController.onboardingData.getUserExt().getOnboardingStages();
                                        ArrayList selectedStages = sessionController.onboardingHelper.stagesFromNames(sessionController.stagesChips.getSelectedItems());
                                        if (savedStages.size() != selectedStages.size()) {
                                            break changed;
                                        }
                                        for (int index = 0; index < savedStages.size(); index++) {
                                            if (!((OnboardingStage) savedStages.get(index)).getId()
                                                    .equals(((OnboardingStage) selectedStages.get(index)).getId())) {
                                                break changed;
                                            }
                                        }
                                        // Subjects use the same ordered id comparison as stages.
                                        ArrayList savedSubjects = sessionController.onboardingData.getUserExt().getOnboardingSubjects();
                                        ArrayList selectedSubjects = sessionController.onboardingHelper.subjectsFromNames(sessionController.subjectsChips.getSelectedItems());
                                        if (savedSubjects.size() != selectedSubjects.size()) {
                                            break changed;
                                        }
                                        for (int index = 0; index < savedSubjects.size(); index++) {
                                            if (!((OnboardingSubject) savedSubjects.get(index)).getId()
                                                    .equals(((OnboardingSubject) selectedSubjects.get(index)).getId())) {
                                                break changed;
                                            }
                                        }
                                    }
                                    // A country that differs from the saved one skips the region
                                    // checks and ends the block, so the confirmation is shown. A
                                    // null country on either side is not treated as a difference.
                                    if (sessionController.selectedCountry == null || sessionController.onboardingData.getCountry() == null
                                            || sessionController.onboardingData.getCountry().equals(sessionController.selectedCountry)) {
                                        OnboardingRegion region;
                                        // AllRegions and no region are treated as equal: no saved
                                        // region with AllRegions selected, or a saved AllRegions
                                        // with nothing selected, closes directly.
                                        if (sessionController.onboardingData.getRegion() == null && (region = sessionController.selectedRegion) != null
                                                && region.equals(OnboardingRegion.AllRegions)) {
                                            sessionController.dismiss();
                                            return;
                                        }
                                        if (sessionController.onboardingData.getRegion() != null && sessionController.onboardingData.getRegion().equals(OnboardingRegion.AllRegions)
                                                && sessionController.selectedRegion == null) {
                                            sessionController.dismiss();
                                            return;
                                        }
                                        // Closes when the saved region equals the selection, or
                                        // when no region was saved at all. So a first region
                                        // picked here, with everything else unchanged, closes
                                        // without the confirmation.
                                        if (sessionController.onboardingData.getRegion() == null || sessionController.onboardingData.getRegion().equals(sessionController.selectedRegion)) {
                                            if (sessionController.onboardingData.getRegion() != null) {
                                                OnboardingRegion savedRegion = sessionController.onboardingData.getRegion();
                                                OnboardingRegion allRegions = OnboardingRegion.AllRegions;
                                                if (savedRegion.equals(allRegions) && !sessionController.selectedRegion.equals(allRegions)) {
                                                    break changed;
                                                }
                                            }
                                            if (sessionController.onboardingData.getRegion() != null) {
                                                OnboardingRegion savedRegion = sessionController.onboardingData.getRegion();
                                                OnboardingRegion allRegions = OnboardingRegion.AllRegions;
                                                if (!savedRegion.equals(allRegions) && sessionController.selectedRegion.equals(allRegions)) {
                                                    break changed;
                                                }
                                            }
                                            if (sessionController.onboardingData.getRegion() != null) {
                                                OnboardingRegion savedRegion = sessionController.onboardingData.getRegion();
                                                OnboardingRegion allRegions = OnboardingRegion.AllRegions;
                                                if (!savedRegion.equals(allRegions) || !sessionController.selectedRegion.equals(allRegions)) {
                                                    sessionController.onboardingData.getClass();
                                                }
                                            } else {
                                                sessionController.onboardingData.getClass();
                                            }
                                            // Reached only when the names, extension data, country
                                            // and region all match. A saved region that differs
                                            // from the selection falls out of the block instead.
                                            sessionController.dismiss();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // ConfirmCloseListener in its mode 1 receives the Yes/No answer of this
                    // dialog.
                    ConfirmCloseListener confirmCloseListener = new ConfirmCloseListener(this, (byte) 1);
                    new AlertDialogBuilder(sessionController.self, confirmCloseListener).showYesNoDialog(sessionController.getString(R.string.alert), sessionController.getString(R.string.close_without_save_message));
                    return;
                }
            case 11:
                {
                    UserProfileDialog fragment = sessionController.self;
                    // Save: connectivity is checked through the hosting activity before the form
                    // is validated, so an offline device gets the no-connection alert even when
                    // fields are empty.
                    if (!NetworkUtils.isNetworkAvailable((ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                        new AlertDialogBuilder(fragment, null).showTwoLineMessage(sessionController.getString(R.string.alert), sessionController.getContext().getString(R.string.no_internet_connection));
                    } else {
                        // Both names, a role and a school type are required; if any is missing,
                        // the all_fields_are_compulsory alert below is shown.
                        if (!StringUtils.isEmpty(sessionController.binding.firstNameInput) && !StringUtils.isEmpty(sessionController.binding.lastNameInput)
                                && sessionController.selectedRole != null && sessionController.selectedSchoolType != null) {
                            OnboardingCountry country = sessionController.selectedCountry;
                            // A country is also required, a region only when that country
                            // hasRegions(), and at least one stage chip and one subject chip.
                            if (country != null && (!country.hasRegions() || sessionController.selectedRegion != null) && !sessionController.stagesChips.getSelectedItems().isEmpty()
                                    && !sessionController.subjectsChips.getSelectedItems().isEmpty()) {
                                NetworkUtils.hideKeyboard(sessionController.getContext(), sessionController.getDialog());
                                // Connectivity is checked a second time, now through the dialog's
                                // own context; a failure here shows a one-line message instead of
                                // the two-line alert.
                                if (NetworkUtils.isNetworkAvailable((ConnectivityManager) sessionController.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                                    UserExt ext = new UserExt();
                                    ext.setRole(sessionController.selectedRole.getId());
                                    OnboardingSchoolType schoolType = sessionController.selectedSchoolType;
                                    ext.setSchoolTypeCode(schoolType != null ? schoolType.getCode() : absent);
                                    // Chip names are turned back into stage and subject objects by
                                    // the onboarding helper.
                                    ext.setOnboardingStages(sessionController.onboardingHelper.stagesFromNames(sessionController.stagesChips.getSelectedItems()));
                                    ext.setOnboardingSubjects(sessionController.onboardingHelper.subjectsFromNames(sessionController.subjectsChips.getSelectedItems()));
                                    // This happens only for a country without regions. The first
                                    // entry of its region list is stored on the dialog as the
                                    // selection, and get(0) needs that list to be non-empty.
                                    if (sessionController.selectedRegion == null) {
                                        sessionController.selectedRegion = (OnboardingRegion) sessionController.selectedCountry.getRegions().get(0);
                                    }
                                    // The request carries the raw name texts, the country and
                                    // region ids together with their objects, and the extension
                                    // built above.
                                    SynchronizationUpdateUser synchronizationUpdateUser = new SynchronizationUpdateUser(sessionController.binding.firstNameInput.getText()
                                            .toString(), sessionController.binding.lastNameInput.getText().toString(), sessionController.selectedCountry.getId(),
                                            sessionController.selectedRegion.getId(), sessionController.selectedCountry, sessionController.selectedRegion, ext);
                                    sessionController.session.getClass();
                                    // The update runs as UpdateUserTask with the dialog's self as
                                    // host; this handler does not dismiss the dialog.
                                    new UpdateUserTask(fragment, synchronizationUpdateUser).execute();
                                    // Records the profileEdit-Action event with the base analytics
                                    // parameters once the task has been started.
                                    CommonHelpers.putHashMap("profileEdit-Action", Analytics.buildBaseParams(sessionController.getContext(), sessionController.session));
                                    return;
                                }
                                new AlertDialogBuilder(fragment, null).showMessage(sessionController.getString(R.string.no_internet_connection));
                                return;
                            }
                        }
                        new AlertDialogBuilder(fragment, null).showTwoLineMessage(sessionController.getString(R.string.alert), sessionController.getString(R.string.all_fields_are_compulsory));
                    }
                    return;
                }
            case 12:
                {
                    UserProfileDialog fragment = sessionController.self;
                    // Google link: when offline, only the alert is shown and nothing else changes.
                    if (NetworkUtils.isNetworkAvailable((ConnectivityManager) sessionController.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                        sessionController.binding.googleButton.setEnabled(false);
                        NetworkUtils.hideKeyboard(sessionController.getContext(), sessionController.getDialog());
                        // Reset first so that a previous attempt's value does not carry over; it
                        // is set again below from the session's token.
                        sessionController.googleResultPending = false;
                        // Zero is ConnectionResult.SUCCESS; any other availability result shows
                        // the unknown_error alert.
                        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(sessionController.getContext(), GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                            GoogleSignInClient client = AuthManager.getInstance().googleClient;
                            if (sessionController.session.hasSocialLogin()) {
                                // The token must end in a digit: Integer.parseInt throws on any
                                // other character, and substring fails on an empty token.
                                String provider = sessionController.session.getSocialAccountToken();
                                // a trailing 0 marks a login through Google
                                if (Integer.parseInt(provider.substring(provider.length() - 1)) == 0) {
                                    i = 1;
                                }
                            }
                            // True only when the existing social login is already a Google one.
                            sessionController.googleResultPending = i != 0;
                            client.signOut();
                            // The answer comes back to the dialog's onActivityResult with request
                            // code 125.
                            sessionController.startActivityForResult(client.getSignInIntent(), 125);
                        } else {
                            new AlertDialogBuilder(fragment, null).showTwoLineMessage(sessionController.getString(R.string.alert), sessionController.getString(R.string.unknown_error));
                        }
                    } else {
                        new AlertDialogBuilder(fragment, null).showTwoLineMessage(sessionController.getString(R.string.alert), sessionController.getString(R.string.no_internet_connection));
                    }
                    return;
                }
            case 13:
                {
                    BaseDialogFragment baseFragment = sessionController.self;
                    if (NetworkUtils.isNetworkAvailable((ConnectivityManager) sessionController.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                        // Microsoft link: as with Google, the button is disabled and the pending
                        // flag is reset before any other check.
                        sessionController.binding.microsoftButton.setEnabled(false);
                        NetworkUtils.hideKeyboard(sessionController.getContext(), sessionController.getDialog());
                        sessionController.socialResultPending = false;
                        PublicClientApplication application = AuthManager.getInstance().msalApplication;
                        // The condition reads as (no Chrome with custom tabs and no Chrome at all)
                        // or no MSAL application. In that case the button is re-enabled and
                        // unknown_error is shown.
                        if (MsalUtils.getChromePackageWithCustomTabSupport(sessionController.getContext().getApplicationContext()) == null
                                && MsalUtils.getChromePackage(sessionController.getContext().getApplicationContext()) == null || application == null) {
                            sessionController.binding.microsoftButton.setEnabled(true);
                            new AlertDialogBuilder(baseFragment, null).showTwoLineMessage(sessionController.getString(R.string.alert), sessionController.getString(R.string.unknown_error));
                        } else {
                            String provider;
                            boolean linked;
                            // a trailing 1 marks a login through Microsoft
                            if (sessionController.session.hasSocialLogin() && Integer.parseInt((provider = sessionController.session.getSocialAccountToken()).substring(provider.length() - 1)) == 1) {
                                linked = true;
                            } else {
                                linked = false;
                            }
                            // True only when the session's existing social login token ends in 1.
                            sessionController.socialResultPending = linked;
                            Dialog dialog;
                            // Cached MSAL users are removed only when the dialog is absent or not
                            // showing. A single user is removed directly; several are removed one
                            // by one starting at i, which is still 0 here.
                            if (baseFragment == null || (dialog = baseFragment.getDialog()) == null || !dialog.isShowing()) {
                                PublicClientApplication publicClientApplication = AuthManager.getInstance().msalApplication;
                                try {
                                    List<User> users = publicClientApplication.getUsers();
                                    if (users != null) {
                                        if (users.size() == 1) {
                                            publicClientApplication.remove(users.get(0));
                                        } else {
                                            for (; i < users.size(); i++) {
                                                publicClientApplication.remove(users.get(i));
                                            }
                                        }
                                    }
                                } catch (MsalClientException | IndexOutOfBoundsException e) {
                                    // Errors while listing or removing users are only printed, and
                                    // the token request below still runs.
                                    e.printStackTrace();
                                }
                            }
                            // ListHolder in mode 1 receives the MSAL result for this dialog.
                            ListHolder callback = new ListHolder(sessionController, (byte) 1);
                            application.acquireToken(sessionController.getActivity(), UserProfileDialog.SCOPES, callback);
                            // Logged as socialAccountLink-Action with provider microsoft as soon
                            // as the request is sent, before any result is known.
                            HashMap buildBaseParams = Analytics.buildBaseParams(sessionController.getContext(), sessionController.session);
                            buildBaseParams.put("provider", "microsoft");
                            Analytics.getInstance3().getClass();
                            Analytics.trackEvent("socialAccountLink-Action", buildBaseParams);
                        }
                    } else {
                        new AlertDialogBuilder(baseFragment, null).showTwoLineMessage(sessionController.getString(R.string.alert), sessionController.getString(R.string.no_internet_connection));
                    }
                    return;
                }
            case 14:
                {
                    // The keyboard is hidden before the actions popup opens, anchored on the
                    // clicked view.
                    NetworkUtils.hideKeyboard(sessionController.getContext(), sessionController.getDialog());
                    PopupMenu menu = new PopupMenu(sessionController.getActivity(), view);
                    // ActionMenuListener with mode 24 handles the chosen item.
                    menu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 24));
                    menu.inflate(R.menu.user_profile_actions);
                    // SyncUrls.markDestructive styles the log-out item before the menu is shown.
                    SyncUrls.markDestructive(menu.getMenu().findItem(R.id.action_user_profile_log_out), sessionController.getContext());
                    menu.show();
                    return;
                }
            default:
                {
                    // Any mode above 14: the clicked view's tag must hold the SocialAccount to
                    // unlink, or the cast fails.
                    SocialAccount tag = (SocialAccount) view.getTag();
                    // DialogClickListener3 in mode 20 receives the account together with the
                    // Yes/No answer.
                    DialogClickListener3 unbindListener = new DialogClickListener3(this, tag, (byte) 20);
                    new AlertDialogBuilder(sessionController.self, unbindListener).showYesNoDialog(sessionController.getString(R.string.alert), sessionController.getString(R.string.login_social_unbind_alert));
                    return;
                }
        }
    }
}
