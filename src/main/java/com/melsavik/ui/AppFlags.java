/*
 * Holds the signed-in user's session, licence and feature flags as one shared instance backed by
 * two stores: the "User" shared preferences for profile, school, integration and subscription
 * fields, and user data on the system account of type com.melsavik.additio for plan, expiry, AI
 * and module flags. getInstance creates the instance, and attach must run before any method that
 * reads preferences or the account manager, because several of them use those fields without null
 * checks. Server answers from checkLicense and registerDevice flow through storeUserData and
 * storeLicenseData. The is/has getters read those values back, most of them through getAccount and
 * the cached isLoggedIn and getLicensePlan results, which storeLicenseData and clearSession reset.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import static com.melsavik.ui.WindowUtils.removePreference;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.melsavik.connector.UserConnector;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.SchoolIntegration;
import com.melsavik.dto.Social;
import com.melsavik.dto.SocialAccount;
import com.melsavik.dto.UserModules;
import com.melsavik.dto.UserStatistics;
import com.melsavik.helper.onboarding.OnboardingData;
import com.melsavik.helper.onboarding.UserExt;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.Note;
import com.melsavik.model.Rubric;
import com.melsavik.model.School;
import com.melsavik.model.Student;
import com.melsavik.model.Tab;
import com.melsavik.model.User;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.synchronization.dto.LicenseBodyData;
import com.melsavik.synchronization.dto.SubscriptionInfo;
import com.melsavik.synchronization.dto.SynchronizationDevice;
import com.melsavik.synchronization.dto.SynchronizationSignupUser;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microsoft.identity.client.AuthenticationResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Every account-data getter finds its account through getAccount, which matches the UserEmail
 * preference, so writing that preference in storeUserData is what ties the preferences and the
 * account data together.
 */
public final class AppFlags implements Serializable {

    /**
     * Maps a module key as the server names it in UserModules to the account user-data key that
     * storeLicenseData sets to 1 or 0. With the single entry here, a module list containing "Ai
     * features" writes userModulesAiFeatures as 1, and any other non-null list writes 0.
     */
    public static final HashMap moduleKeys = new HashMap();
    public static boolean initialized = false;
    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built instance
     * published by another thread.
     */
    public static volatile AppFlags instance = null;

    static {
        moduleKeys.put("Ai features", "userModulesAiFeatures");
    }
    /**
     * Guards checkPendingSubscriptionNotify; this class only reads it after getInstance sets it to
     * false.
     */
    public boolean subscriptionNotified = false;
    /**
     * Shared by showExpiredLicenseDialog and showNewLicenseDialog. Once either one shows its
     * dialog, neither shows again on this instance, because nothing here sets the flag back to
     * false after getInstance.
     */
    public boolean dialogShown = false;
    public AppCommons appCommons;
    public SharedPreferences preferences;
    public AccountManager accountManager;
    /**
     * Cached result of isLoggedIn, with null meaning not computed yet; storeLicenseData and
     * clearSession set it back to null so the next call reads the account again.
     */
    public Boolean loggedInCached;
    /**
     * planCached and cachedPlan memoise getLicensePlan, a null result included, and are reset
     * together with loggedInCached.
     */
    public boolean planCached;
    public Integer cachedPlan;

    /**
     * Shows the non-cancellable reset-password dialog and registers ResetPasswordListener under
     * the key "RequestKeyResetPassword" on the manager that baseF.beginTransaction returns. baseF
     * is the lifecycle owner, so the listener is dropped when that fragment is destroyed.
     */
    public static void showResetPasswordDialog(BaseFragment2 baseF) {
        ResetPasswordDialog resetDialog = new ResetPasswordDialog();
        androidx.fragment.app.FragmentManager transaction = baseF.beginTransaction();
        transaction.setFragmentResultListener("RequestKeyResetPassword", baseF, new ResetPasswordListener(baseF, (byte) 1));
        resetDialog.setCancelable(false);
        resetDialog.show(transaction);
    }

    /** The same over a dialog screen (InviteSubscriptionDialog after a log-in whose password must change). */
    public static void showResetPasswordDialog(androidx.fragment.app.Fragment fragment) {
        ResetPasswordDialog resetDialog = new ResetPasswordDialog();
        // Uses the parent manager, the one the calling fragment lives in, so the listener sits on
        // the same manager the dialog is shown in, where a result under that key arrives.
        androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
        manager.setFragmentResultListener("RequestKeyResetPassword", fragment, new ResetPasswordListener(fragment, (byte) 1));
        resetDialog.setCancelable(false);
        resetDialog.show(manager);
    }

    /**
     * Returns the moment storeLicenseData last recorded a licence check, rebuilt from the stored
     * epoch millis. It is null when logged out, not attached, or never stored (the 0 default);
     * isRestricted measures its 30-day window from this date.
     */
    public final Date getLastCheckLicenseDate() {
        Date tmp = null;

        if (isLoggedIn()) {
            if(preferences != null) {
                final long time = preferences.getLong("lastCheckLicenseDate", 0);

                if(time > 0) {
                    tmp = new Date(time);
                }
            }
        }

        return tmp;
    }

    /**
     * Same pattern for the reminder key. storeLicenseData removes that key after each check, so
     * this reads null right after a check until the key is stored again.
     */
    public final Date getCheckLicenseRemindDate() {
        Date tmp = null;

        if (isLoggedIn()) {
            if(preferences != null) {
                final long time = preferences.getLong("checkLicenseRemindDate", 0);

                if (time > 0) {
                    tmp = new Date(time);
                }
            }
        }

        return tmp;
    }

    /**
     * Same pattern for the first-time reminder key, which storeLicenseData leaves in place.
     */
    public final Date getCheckLicenseRemindDateFirstTime() {
        Date tmp = null;

        if (isLoggedIn()) {
            if(preferences != null) {
                final long time = preferences.getLong("checkLicenseRemindDateFirstTime", 0);

                if (time > 0) {
                    tmp = new Date(time);
                }
            }
        }

        return tmp;
    }

    /**
     * Null only when not attached; otherwise the stored value, or an empty string when there is
     * none. No logged-in check is made, unlike the other profile getters.
     */
    public final String getLastSyncUserEmail() {
        if(preferences == null) {
            return null;
        }

        return preferences.getString("lastSyncUserEmail", "");
    }

    /**
     * Same rule as getLastSyncUserEmail: no login check, and an empty string for a missing key.
     */
    public final String getLastSyncUser() {
        if(preferences == null) {
            return null;
        }

        return preferences.getString("lastSyncUser", "");
    }

    /**
     * Reads LicensePlan from the account data once and memoises it. storeLicenseData writes it
     * with String.format("%d", plan), so a null plan is stored as the text "null"; parseInt then
     * throws, and the catch turns that into null. Example: a stored "3" gives 3, and every later
     * call returns 3 from the cache without touching the account.
     */
    public final Integer getLicensePlan() {
        if(planCached) {
            return cachedPlan;
        }
        // This early return leaves planCached false, so a call made before attach is not memoised.
        if (accountManager == null) {
            return null;
        }

        Integer tmp = null;

        if (isLoggedIn()) {
            final Account account = getAccount();

            if (account != null) {
                try {
                    if (accountManager.getUserData(account, "LicensePlan") != null) {
                        tmp = Integer.parseInt(accountManager.getUserData(account, "LicensePlan"));
                    }
                } catch (NumberFormatException nfe) {
                    tmp = null;
                }
            }
        }

        // The result is cached even when null (logged out or no account), so a later login only
        // shows up after storeLicenseData or clearSession clears planCached.
        cachedPlan = tmp;
        planCached = true;
        return tmp;
    }

    /**
     * Describes this device for the sync server: the identifier from getDeviceIdentifier, a
     * brand-and-model label, platform code 2, the premium flag from AppCommons and the app's
     * version name.
     */
    public final SynchronizationDevice buildDevice() {
        String versionName = "";

        // A failed package lookup leaves the version name empty instead of aborting the build.
        try {
            final PackageInfo pInfo = appCommons.getPackageManager().getPackageInfo(appCommons.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (final Exception ignored) {
        }

        final String deviceId = this.getDeviceIdentifier();
        String deviceDescription = "";
        final String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer != null) {
            final String model = android.os.Build.MODEL;

            if (model != null) {
                // Capitalises only the first letter of the manufacturer and lower-cases the rest,
                // so "SAMSUNG" becomes "Samsung", before it is joined with a space and the model.
                // If either field is null, the description stays empty.
                deviceDescription = manufacturer.substring(0, 1).toUpperCase(Locale.getDefault()) + manufacturer.substring(1).toLowerCase(Locale.getDefault());
                deviceDescription = StringUtils.join(deviceDescription, " ", model);
            }
        }
        final Integer devicePlatform = 2;
        final Boolean premium = ((AppCommons) (appCommons.getApplicationContext())).isPremium();

        return new SynchronizationDevice(deviceId, deviceDescription, devicePlatform, premium, versionName);
    }

    /**
     * Builds the sign-up payload from the same device fields as buildDevice plus the names, email,
     * password, an optional token, the sourceApp preference (empty when unset) and the locale that
     * LocaleHelper reads from the app resources. The social sign-ups pass null for password and
     * token and attach a Social afterwards.
     */
    public final SynchronizationSignupUser buildSignupUser(String name, String lastName, String email,
                                                      String password, String token) {
        String versionName = "";

        try {
            final PackageInfo pInfo = appCommons.getPackageManager().getPackageInfo(appCommons.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (final Exception ignored) {
        }

        final String deviceId = this.getDeviceIdentifier();
        String deviceDescription = "";
        final String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer != null) {
            final String model = android.os.Build.MODEL;

            if (model != null) {
                deviceDescription = manufacturer.substring(0, 1).toUpperCase(Locale.getDefault()) + manufacturer.substring(1).toLowerCase(Locale.getDefault());
                deviceDescription = StringUtils.join(deviceDescription, " ", model);
            }
        }
        final Integer devicePlatform = 2;
        final String sourceApp = this.preferences.getString("sourceApp", "");
        final Boolean premium = ((AppCommons) (appCommons.getApplicationContext())).isPremium();

        String locale = LocaleHelper.getLocale(appCommons.getResources());

        return new SynchronizationSignupUser(name, lastName, email, password, locale, deviceId, deviceDescription, devicePlatform, premium, versionName, sourceApp, token);
    }

    public final SynchronizationSignupUser buildGoogleSignupUser(GoogleSignInAccount account) {
        String username = getFirstName(account.getGivenName());
        // The last name is only the final word of the family name, or "-" when the family name is
        // missing or a single word. Example: "Lee Smith" gives "Smith", while "Smith" alone gives
        // "-".
        String lastName = account.getFamilyName() == null || account.getFamilyName().split(" ").length == 1 ? "-" : TextUtils.join(" ", Arrays.copyOfRange(account.getFamilyName().split(" "), account.getFamilyName().split(" ").length - 1, account.getFamilyName().split(" ").length));
        String email = account.getEmail();
        String token = account.getId();

        SynchronizationSignupUser signupUser = buildSignupUser(username, lastName, email, null, null);

        // Type 0 marks this Google sign-up, against 1 in buildMicrosoftSignupUser; the token
        // passed is the Google account id.
        Social social = new Social(token, 0);
        signupUser.setSocial(social);
        return signupUser;
    }

    /**
     * Returns every word except the last, joined by spaces, or the only word when there is just
     * one. Example: "Ann Lee Smith" gives "Ann Lee" and "Ann" gives "Ann". The split is on single
     * spaces, so a double space leaves an empty word inside the result.
     */
    public static String getFirstName(String name) {
        if (name != null) {
            String[] parts = name.split(" ");
            if (parts.length == 1) {
                return parts[0];
            } else {
                return TextUtils.join(" ", Arrays.copyOfRange(parts, 0, parts.length - 1));
            }
        } else {
            // A null name is reported through ExceptionThrower; the null return is reached only if
            // that call comes back.
            ExceptionThrower.throwIllegalArgumentMessage("Parameter name must be valid");
            return null;
        }
    }

    /**
     * Both names come from the one display name: getFirstName takes every word but the last, and
     * the last name is the final word, or "-" for a missing or one-word name. Example: "Ann Lee
     * Smith" gives "Ann Lee" and "Smith". The email is the displayable id, and the token is the
     * result's unique id, sent with type 1.
     */
    public final SynchronizationSignupUser buildMicrosoftSignupUser(AuthenticationResult result ) {
        String username = getFirstName(result.getUser().getName());
        String lastName = result.getUser().getName() == null || result.getUser().getName().split(" ").length == 1 ? "-" : TextUtils.join(" ", Arrays.copyOfRange(result.getUser().getName().split(" "), result.getUser().getName().split(" ").length - 1, result.getUser().getName().split(" ").length));
        String email =  result.getUser().getDisplayableId();
        String token = result.getUniqueId();

        SynchronizationSignupUser signupUser = buildSignupUser(username, lastName, email, null, null);

        Social social = new Social(token, 1);
        signupUser.setSocial(social);
        return signupUser;
    }

    /**
     * Plans 1, 3, 4, 5, 6, 8 and 9 count as paid while the license is in force (isLicenseValid). A
     * null plan, any other value, or a license past its end date gives false.
     */
    public final boolean hasPaidPlan() {
        Integer plan = this.getLicensePlan();
        if (plan == null || !isLicenseValid()) {
            return false;
        }

        int value = plan;
        return value == 1 || value == 3 || value == 4 || value == 5 || value == 6 || value == 8 || value == 9;
    }

    /**
     * Plan 9 with the licence still in force; canSeeAi and canUseAi grant AI access on this alone.
     */
    public final boolean isPlanNine() {
        Integer plan = this.getLicensePlan();
        return plan != null && plan == 9 && isLicenseValid();
    }

    /**
     * Takes the country from a different source depending on the plan. On a limited plan in force
     * (3, 4 or 6), it uses the countryId preference that storeUserData copies from the school;
     * otherwise it uses the onboarding data on the account. Only the ids 81, 212 and 15 then
     * count.
     */
    public final boolean isSpecialCountry() {
        Integer countryId = null;

        if (this.isLimitedPlan()) {
            // -1 marks an unknown country and matches none of the listed ids; it also stays when
            // the user is logged out or the preference is missing.
            countryId = -1;
            if (preferences != null && this.isLoggedIn()) {
                countryId = preferences.getInt("countryId", -1);
            }
        } else {
            OnboardingData onboardingData = getOnboardingData();
            if (onboardingData != null && onboardingData.getCountry() != null) {
                // A country id that does not parse as an integer ends the check with false.
                try {
                    countryId = Integer.valueOf(onboardingData.getCountryId());
                } catch (NumberFormatException nfe) {
                    return false;
                }
            }
        }

        return countryId != null && (countryId == 81 || countryId == 212 || countryId == 15);
    }

    /**
     * True only for a logged-in user whose school, when storeUserData last ran, listed an
     * integration of type 1.
     */
    public final Boolean getEducamosIntegrationEnabled() {
        if (preferences == null) {
            return false;
        }
        if (this.isLoggedIn()) {
            return preferences.getBoolean("educamosIntegrationEnabled", false);
        }
        return false;
    }

    /**
     * True whenever the account carries loginSocialAccountIdToken data, even an empty one; it is
     * false when logged out.
     */
    public final Boolean hasSocialLogin() {
        return this.getSocialAccountToken() != null;
    }

    /**
     * Same rule as getEducamosIntegrationEnabled, for an integration of type 2.
     */
    public final Boolean getPolpIntegrationEnabled() {
        if (preferences == null) {
            return false;
        }
        if (this.isLoggedIn()) {
            return preferences.getBoolean("polpIntegrationEnabled", false);
        }
        return false;
    }

    /**
     * Copies the server's user into the "User" preferences: profile fields, school details and
     * integrations, location, the forced password change, social accounts and the single active
     * subscription. It then hands the user to AppCommons.storeCurrentUser. Each value is committed
     * on its own, so a failure midway leaves the earlier keys written. Optional values are removed
     * when absent, so a previous answer does not linger. Writing UserEmail changes which account
     * getAccount finds.
     */
    public final void storeUserData(User user) {
        preferences.edit().putString("userLoggedId", user.getId()).commit();
        preferences.edit().putString("userLoggedName", user.getName()).commit();
        preferences.edit().putString("userLoggedSurname", user.getSurname()).commit();
        preferences.edit().putString("UserEmail", user.getEmail()).commit();
        preferences.edit().putString("userFeaturedImage", user.getFeaturedImage()).commit();
        // getCreatedAt is dereferenced without a check, so the user must carry a creation date.
        preferences.edit().putLong("userLoggedCreatedAt", user.getCreatedAt().getTime()).commit();

        if (user.getFeaturedImageEndDate() != null) {
            preferences.edit().putLong("userFeaturedImageEndDate", user.getFeaturedImageEndDate().getTime()).commit();
        }

        if (user.getGpdrAcceptedDate() != null) {
            preferences.edit().putLong("userLoggedGPDRAccepted", user.getGpdrAcceptedDate().getTime()).commit();
        }

        if (user.getCenterAdministrator() != null) {
            preferences.edit().putInt("userCenterAdministrator", user.getCenterAdministrator()).commit();
        }

        // The school keys are written only when there is a school id. If the nested school object
        // is missing, only schoolId is written and the other school keys keep their previous
        // values.
        Integer schoolId = user.getSchoolId();
        if (schoolId != null) {
            preferences.edit().putInt("schoolId", schoolId).commit();

            School school = user.getSchool();

            if (school != null) {
                Integer schoolType = school.getType();
                preferences.edit().putInt("schoolType", schoolType).commit();


                Long schoolPartnerId = school.getPartnerId();
                if (schoolPartnerId != null) {
                    // This partnerId is a preference; storeLicenseData keeps a separate partnerId
                    // in the account data, and that is the one hasPartnerAssociation reads.
                    preferences.edit().putInt("partnerId", schoolPartnerId.intValue()).commit();
                } else {
                    removePreference(preferences, "partnerId");
                }

                Integer schoolCategory = school.getCategory();
                if (schoolCategory != null) {
                    preferences.edit().putInt("schoolType", schoolCategory).commit();
                } else {
                    removePreference(preferences, "schoolType");
                }

                Long schoolCountryId = school.getCountryId();
                if (schoolCountryId != null) {
                    preferences.edit().putInt("countryId", schoolCountryId.intValue()).commit();
                } else {
                    removePreference(preferences, "countryId");
                }

                // Integration types 1 and 2 select the two integrations whose flags and JSON
                // configs the integration getters and isAttendanceDisabled read.
                if (school.getIntegrations() != null && !school.getIntegrations().isEmpty()) {
                    boolean educamosIntegrationFounded = false;
                    boolean polpIntegrationFounded = false;
                    String integrationConfigEducamos = null;
                    String integrationConfigPolp = null;
                    // Keeps the first integration of each type and stops as soon as both are
                    // found. Example: types [2, 1, 1] take index 0 for type 2 and index 1 for type
                    // 1, and index 2 is never read.
                    for (int i = 0; i < school.getIntegrations().size() && (!educamosIntegrationFounded || !polpIntegrationFounded); i++) {
                        SchoolIntegration integration = (SchoolIntegration) school.getIntegrations().get(i);
                        if (!educamosIntegrationFounded && integration.getType() == 1) {
                            educamosIntegrationFounded = true;
                            integrationConfigEducamos = integration.getConfig();
                        } else if (!polpIntegrationFounded && integration.getType() == 2) {
                            polpIntegrationFounded = true;
                            integrationConfigPolp = integration.getConfig();
                        }
                    }

                    if (educamosIntegrationFounded) {
                        preferences.edit().putBoolean("educamosIntegrationEnabled", true).commit();
                    } else {
                        removePreference(preferences, "educamosIntegrationEnabled");
                    }

                    // The enabled flag and the config are stored separately, so an integration
                    // found with a null config enables the feature while its config key is
                    // removed.
                    if (integrationConfigEducamos != null) {
                        preferences.edit().putString("educamosIntegrationConfig", integrationConfigEducamos).commit();
                    } else {
                        removePreference(preferences, "educamosIntegrationConfig");
                    }

                    if (polpIntegrationFounded) {
                        preferences.edit().putBoolean("polpIntegrationEnabled", true).commit();
                    } else {
                        removePreference(preferences, "polpIntegrationEnabled");
                    }

                    if (integrationConfigPolp != null) {
                        preferences.edit().putString("polpIntegrationConfig", integrationConfigPolp).commit();
                    } else {
                        removePreference(preferences, "polpIntegrationConfig");
                    }
                } else {
                    // A school with a null or empty integration list clears both flags and both
                    // configs.
                    removePreference(preferences, "educamosIntegrationEnabled");
                    removePreference(preferences, "educamosIntegrationConfig");

                    removePreference(preferences, "polpIntegrationEnabled");
                    removePreference(preferences, "polpIntegrationConfig");
                }
            }
        } else {
            // Without a school id the school keys are dropped, so getSchoolId reads -1 and
            // isCenterUser gives false.
            removePreference(preferences, "schoolId");
            removePreference(preferences, "schoolType");
            removePreference(preferences, "partnerId");
            removePreference(preferences, "schoolType");
            removePreference(preferences, "educamosIntegrationEnabled");
            removePreference(preferences, "educamosIntegrationConfig");
        }

        Integer schoolLocationId = user.getSchoolLocationId();
        if (schoolLocationId != null) {
            preferences.edit().putInt("schoolLocationId", schoolLocationId).commit();
        } else {
            removePreference(preferences, "schoolLocationId");
        }

        // Read back by isForceChangePassword while logged in; a missing key means no forced
        // change.
        Boolean forceChangePassword = user.getForceChangePassword();
        if (forceChangePassword != null) {
            preferences.edit().putBoolean("forceChangePassword", forceChangePassword).commit();
        } else {
            removePreference(preferences, "forceChangePassword");
        }

        List<SocialAccount> socialAccounts = user.getSocialAccounts();
        if (socialAccounts != null && !socialAccounts.isEmpty()) {
            // Serialised with the shared Gson of ShareStructureHelper, the same instance
            // getSocialAccounts reads with.
            String socialAccountsSerialized = ShareStructureHelper.gson.toJson(socialAccounts);
            preferences.edit().putString("socialAccounts", socialAccountsSerialized).commit();
        } else {
            removePreference(preferences, "socialAccounts");
        }

        List<SubscriptionInfo> subscriptions = user.getSubscriptions();
        if (subscriptions != null && !subscriptions.isEmpty()) {
            Gson gson = ShareStructureHelper.gson;
            String jsonSubscriptionInfoList = gson.toJson(subscriptions);

            // Round-trips through JSON with the raw List type, so Gson yields generic maps. Each
            // map is serialised again and parsed as SubscriptionInfo. Only entries with status 0
            // are kept; they are sorted with SubscriptionInfoComparator, and the first one after
            // sorting is stored. Example: statuses [1, 0, 0] keep two entries, and the one the
            // comparator puts first becomes userSubscription.
            List<SubscriptionInfo> subscriptionInfoList = gson.fromJson(jsonSubscriptionInfoList, List.class);
            List<SubscriptionInfo> activeSubscriptionInfo = new ArrayList<>();
            if (subscriptionInfoList != null) {
                for (Object obj : subscriptionInfoList) {
                    String jsonSubscriptionInfo = gson.toJson(obj);
                    SubscriptionInfo subscriptionInfo = gson.fromJson(jsonSubscriptionInfo, SubscriptionInfo.class);

                    if (subscriptionInfo.getStatus() == 0) {
                        activeSubscriptionInfo.add(subscriptionInfo);
                    }
                }

                Collections.sort(activeSubscriptionInfo, SubscriptionInfo.SubscriptionInfoComparator);
            }

            // With no subscription of status 0, the stored one is removed, so getUserSubscription
            // returns null.
            SubscriptionInfo mSubscriptionInfo = activeSubscriptionInfo.isEmpty() ? null : activeSubscriptionInfo.get(0);

            if (mSubscriptionInfo != null) {
                String socialAccountsSerialized = gson.toJson(mSubscriptionInfo);
                preferences.edit().putString("userSubscription", socialAccountsSerialized).commit();
            } else {
                removePreference(preferences, "userSubscription");
            }
        } else {
            removePreference(preferences, "userSubscription");
        }
        appCommons.storeCurrentUser(user);
    }

    /**
     * Reports this device, counts of the local records (groups, lessons, tabs, students, files,
     * rubrics, events, column configs, notes, pending notes and attendance columns) and the
     * accumulated appUsage to the server. It then stores the returned user and licence. The server
     * call returns its User directly, so it runs on the calling thread.
     */
    public final void checkLicense(UserConnector userConnector) {
        String device = "";
        final LicenseBodyData licenseBodyData = new LicenseBodyData(this.getDeviceIdentifier());
        String versionName = "";

        try {
            final PackageInfo pInfo = appCommons.getPackageManager().getPackageInfo(appCommons.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (final Exception ignored) {
        }

        final String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer != null) {
            final String model = android.os.Build.MODEL;

            if (model != null) {
                device = manufacturer.substring(0, 1).toUpperCase(Locale.getDefault()) + manufacturer.substring(1).toLowerCase(Locale.getDefault());
                device = StringUtils.join(device, " ", model);
            }
        }

        final Boolean premium = ((AppCommons) (appCommons.getApplicationContext())).isPremium();
        DaoSession daoSession = ((AppCommons) appCommons.getApplicationContext()).getDaoSession();
        licenseBodyData.setAppUsage(preferences.getInt("appUsage", 0));

        licenseBodyData.setGroupCount(Group.countGroups(daoSession));
        licenseBodyData.setGroupLessonsCount(GroupLessons.countGroupLessons(daoSession));
        licenseBodyData.setTabCount(Tab.countTabsInRealGroups(daoSession));
        licenseBodyData.setStudentCount(Student.countStudents(daoSession));
        licenseBodyData.setFileCount(AdditioSuperClass.countRecords(daoSession, new File()));
        licenseBodyData.setRubricCount(AdditioSuperClass.countRecords(daoSession, new Rubric()));
        licenseBodyData.setEventCount(Event.countEvents(daoSession));
        licenseBodyData.setColumnConfigCount(ColumnConfig.countColumnConfigs(daoSession));
        licenseBodyData.setNoteCount(Note.countNotes(daoSession, false));
        licenseBodyData.setPendingNoteCount(Note.countNotes(daoSession, true));
        licenseBodyData.setAssistanceColumnCount(Tab.countAssistanceColumns(daoSession));

        licenseBodyData.setDeviceName(device);
        licenseBodyData.setVersion(versionName);
        licenseBodyData.setPlatform();
        licenseBodyData.setPremium(premium ? 1 : 0);
        licenseBodyData.setAppUsage(preferences.getInt("appUsage", 0));
        User user = userConnector.checkLicense(licenseBodyData, "statistics");
        // storeUserData runs first because it writes UserEmail; getAccount in the next call is
        // evaluated afterwards and so finds the account of the user just returned.
        storeUserData(user);
        // The size of the subscription list is passed as the custom subscription count, so the
        // returned user must carry a non-null list.
        storeLicenseData(getAccount(), user.getLicensePlan(), user.getLicenseEndDate(), user.getSubscriptions().size(),
                user.getDefaultPremiumPlan(), user.getDefaultFreePlan(), user.getAdditioCustomer(), user.getUserStatistics(),
                String.valueOf(user.getMaxSpace()), user.getPartnerId(), user.getUserModules(), user.getCanSeeAi(),
                user.getCanUseAi());
        // appUsage is zeroed only after the server has answered and both stores have been written,
        // so an exception earlier keeps the count for the next report.
        preferences.edit().putInt("appUsage", 0).commit();
    }

    /**
     * Writes the licence fields as strings on the account. String.format("%d", x) of a null
     * Integer writes the text "null", which getLicensePlan, getIntUserData and
     * hasPartnerAssociation treat as missing. Example: plan 4 with an expiry tomorrow writes "4",
     * the expiry's epoch millis and LicenseIsValid "1". It then records the check time and clears
     * the cached flags.
     */
    public final void storeLicenseData(Account account, Integer plan, Date expiry, Integer customSubscriptionCount, Integer premiumSubscriptionPlan, Integer freeSubscriptionPlan, Integer additioCustomer, UserStatistics userStatistics, String maxSpace, Integer partnerId, List<UserModules> userModules, Integer canSeeAi, Integer canUseAi) {
        accountManager.setUserData(account, "LicensePlan", String.format("%d", plan));
        if (expiry == null) {
            // With no expiry, the end date is written as "null" too; getLicenseEndDate fails to
            // parse that and returns null, so isLicenseValid reads false.
            accountManager.setUserData(account, "LicenseEndDate", String.format("%d", expiry));
        } else {
            accountManager.setUserData(account, "LicenseEndDate", String.format("%d", expiry.getTime()));
        }
        // The license is marked valid only when a plan exists and the expiry lies in the future at
        // the moment of storing. isLicenseValid also checks the end date on every read, so a license
        // whose end date passes afterwards reads as expired.
        accountManager.setUserData(account, "LicenseIsValid", String.format("%d", plan != null && expiry != null && (new Date()).getTime() < expiry.getTime() ? 1 : 0));
        accountManager.setUserData(account, "defaultSubscriptionCount", String.format("%d", customSubscriptionCount));
        accountManager.setUserData(account, "defaultPremiumPlan", String.format("%d", premiumSubscriptionPlan));
        accountManager.setUserData(account, "defaultFreePlan", String.format("%d", freeSubscriptionPlan));
        accountManager.setUserData(account, "AdditioCustomer", String.format("%d", additioCustomer));
        accountManager.setUserData(account, "LicenseS3MaxSpace", maxSpace);
        accountManager.setUserData(account, "partnerId", String.format("%d", partnerId));

        // The AI flags default to 0 when missing, unlike the other fields, so they are always
        // stored as numbers.
        accountManager.setUserData(account, "canSeeAi", String.format("%d", canSeeAi == null ? 0 : canSeeAi));
        accountManager.setUserData(account, "canUseAi", String.format("%d", canUseAi == null ? 0 : canUseAi));

        // Module flags are rewritten only when a module list arrives; with null, the earlier
        // values stay.
        if(userModules != null) {
            HashSet userModulesSet = new HashSet();

            for (UserModules userModule : userModules) {
                userModulesSet.add(userModule.getModuleKey());
            }
            // Iterates moduleKeys rather than the user's modules, so every known module gets an
            // explicit 0 or 1 and module keys not in the map are ignored.
            Iterator iterator = moduleKeys.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> pair = (Map.Entry) iterator.next();
                boolean hasAccess = userModulesSet.contains(pair.getKey());
                accountManager.setUserData(account, (String) pair.getValue(), String.format("%d", hasAccess ? 1 : 0));
            }
        }

        Gson gson = new Gson();
        // Stored as JSON text; a null statistics object serialises to the text "null".
        accountManager.setUserData(account, "userStatistics", gson.toJson(userStatistics));

        // Records this moment as the last check for getLastCheckLicenseDate and isRestricted, and
        // clears the reminder date.
        preferences.edit().putLong("lastCheckLicenseDate", (new Date()).getTime()).commit();
        removePreference(preferences, "checkLicenseRemindDate");

        // Forzamos a que se recarguen las flags cacheadas
        this.loggedInCached = null;
        this.planCached = false;
        this.cachedPlan = null;
    }

    /**
     * Stores the onboarding profile as JSON on the current account. getOnboardingData and the
     * onboarding checks read it back. The method assumes attach has run and an account exists for
     * UserEmail.
     */
    public final void storeOnboardingData(OnboardingData onboardingData) {
        Account account = getAccount();
        Gson gson = new Gson();

        accountManager.setUserData(account, "onboardingData", gson.toJson(onboardingData));
    }
    /**
     * Replaces the stored social accounts only for a logged-in user; an empty list removes the
     * key, so getSocialAccounts then returns an empty list.
     */
    public final void storeSocialAccounts(ArrayList<SocialAccount> accounts) {
        if(this.preferences == null || !this.isLoggedIn()){
            return;
        }

        if (!accounts.isEmpty()) {
            String socialAccountsSerialized = ShareStructureHelper.gson.toJson(accounts);
            preferences.edit().putString("socialAccounts", socialAccountsSerialized).commit();
        } else {
            removePreference(preferences, "socialAccounts");
        }
    }
    /**
     * True when the account flag canSeeAi is 1 or more, or when plan 9 is in force. getIntUserData
     * gives 0 when logged out or unset.
     */
    public final boolean canSeeAi() {
        int canSeeAi = this.getIntUserData("canSeeAi");
        return canSeeAi >= 1 || this.isPlanNine();
    }

    /**
     * Marks a subscription notification as pending for checkPendingSubscriptionNotify; without
     * preferences it does nothing.
     */
    public final void setPendingNotifySubscription(final Boolean pendingNotifySubscription) {
        if(this.preferences != null) {
            this.preferences.edit().putBoolean("pendingNotifySubscription", pendingNotifySubscription).commit();
        }
    }

    /**
     * Same rule as canSeeAi with the canUseAi flag. The two flags are stored independently, so a
     * user may see AI without being able to use it.
     */
    public final boolean canUseAi() {
        int canUseAi = this.getIntUserData("canUseAi");
        return canUseAi >= 1 || this.isPlanNine();
    }

    /**
     * Shows the dialog at most once per instance, through dialogShown. It is skipped when the user
     * chose to hide expiry alerts or when the manager has saved its state.
     */
    public final void showExpiredLicenseDialog(androidx.fragment.app.FragmentManager fm, Boolean fromBlock) {
        // isStateSaved stops the dialog from being shown after the activity has saved its state,
        // when a fragment transaction would fail.
        if (this.preferences == null || this.preferences.getBoolean("expiredLicenseHideAlert", false) || fm.isStateSaved() || dialogShown) {
            return;
        }

        dialogShown = true;
        SubscriptionPaymentDialog.newInstance(fromBlock, SubscriptionPaymentDialog.UserType.EXPIRED).showSafely(fm);
    }

    /**
     * Requires both the LicenseIsValid flag written when the licence was stored and an end date
     * still ahead now, because the flag alone can be stale. Example: a stored "1" with an end date
     * of yesterday gives false.
     */
    public final Boolean isLicenseValid() {
        Account account = getAccount();
        Date licenseEndDate = getLicenseEndDate();

        return account != null && accountManager.getUserData(account, "LicenseIsValid") != null
                && accountManager.getUserData(account, "LicenseIsValid").equals("1")
                && licenseEndDate != null && new Date().before(licenseEndDate);
    }

    /**
     * Muestra al usuario el dialogo para que elija el tipo de suscripcion
     *
     * @param fm FragmentManager.
     */
    public final void showNewLicenseDialog(androidx.fragment.app.FragmentManager fm) {
        // Unlike the expired-licence dialog, it ignores the expiredLicenseHideAlert preference and
        // needs no preferences.
        if (fm.isStateSaved() || dialogShown) {
            return;
        }

        dialogShown = true;
        SubscriptionPaymentDialog.newInstance(false, SubscriptionPaymentDialog.UserType.NEW).showSafely(fm);
    }

    /**
     * Reads the config of the enabled school integration, with type 1 taking precedence over type
     * 2. It returns true only when functionalities.attendance in that JSON is 0. Example:
     * {"functionalities":{"attendance":0}} gives true; attendance 1, a missing path or invalid
     * JSON all give false through the catch.
     */
    public final Boolean isAttendanceDisabled() {
        String integrationConfig = null;

        if (getEducamosIntegrationEnabled()) {
            if (preferences == null) {
                return false;
            }
            integrationConfig = preferences.getString("educamosIntegrationConfig", null);
        } else if (getPolpIntegrationEnabled()) {
            if (preferences == null) {
                return false;
            }
            integrationConfig = preferences.getString("polpIntegrationConfig", null);
        }

        if (integrationConfig != null) {
            try {
                JsonElement element = new Gson().fromJson(integrationConfig, JsonObject.class);
                JsonObject jsonObject = element.getAsJsonObject();
                int attendanceEnabled = jsonObject.get("functionalities").getAsJsonObject().get("attendance").getAsInt();
                return attendanceEnabled == 0;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Logged in and on a paid plan in force; hasPaidPlan adds the plan and expiry checks.
     */
    public final Boolean isPaidUser() {
        return isLoggedIn() && hasPaidPlan();
    }
    /**
     * Logs out. It clears the cached flags first so later getters read again, then removes the
     * system account, which drops its licence data, and deletes the profile preferences and the
     * internet-analytics counters. A failure to remove the account is reported to Crashlytics, and
     * the preferences are cleared anyway.
     */
    public final void clearSession() {
        // Forzamos a que se recarguen las flags cacheadas
        this.loggedInCached = null;
        this.planCached = false;
        this.cachedPlan = null;

        try {
            Account account = getAccount();

            if (account != null) {
                accountManager.removeAccount(account, null, null);
            }
        } catch(Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Removing UserEmail makes getAccount return null from now on, even if the account removal
        // failed.
        removePreference(preferences, "userLoggedId");
        removePreference(preferences, "userLoggedName");
        removePreference(preferences, "userLoggedSurname");
        removePreference(preferences, "UserEmail");
        removePreference(preferences, "schoolId");
        removePreference(preferences, "schoolLocationId");
        removePreference(preferences, "schoolLocationId");
        removePreference(preferences, "userFeaturedImage");
        removePreference(preferences, "userFeaturedImageEndDate");
        preferences.edit().remove("userSubscription").commit();
        clearInternetAnalytics();
    }

    /**
     * A partner comes either from the account's partnerId data or from the onboarding profile,
     * when its partner name and code are both set. Without onboarding data it returns false before
     * looking at the account. A missing partnerId makes getUserData return null; that passes the
     * "null" text check, fails parseInt and lands in the catch with no partner.
     */
    public final boolean hasPartnerAssociation() {
        if(getOnboardingData() == null) {
            return false;
        }

        UserExt userExt = getOnboardingData().getUserExt();
        Integer partnerId = null;

        if (accountManager != null && isLoggedIn()) {
            final Account account = getAccount();

            if (account != null) {
                try {
                    String partnerIdString = accountManager.getUserData(account, "partnerId");
                    if(!Objects.equals(partnerIdString, "null")) {
                        partnerId = Integer.parseInt(accountManager.getUserData(account, "partnerId"));
                    }
                } catch (NumberFormatException nfe) {
                    partnerId = null;
                    nfe.printStackTrace();
                }
            }
        }

        return partnerId != null || (userExt!=null && userExt.getPartnerName()!=null && userExt.getPartnerCode()!=null);
    }

    /**
     * With a network available, registers this device for the logged-in user and stores the
     * returned user through storeUserData. Unlike checkLicense, it sends no record counts and
     * writes no licence data, so the licence caches stay as they were; appUsage is still reset.
     */
    public final void registerDevice() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) appCommons.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (NetworkUtils.isNetworkAvailable(connectivityManager)) {
            UserConnector userConnector = SyncClient.getUserConnector();
            String versionName = "";

            try {
                final PackageInfo pInfo = appCommons.getPackageManager().getPackageInfo(appCommons.getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (final Exception ignored) {
            }

            String device = "";
            final String manufacturer = android.os.Build.MANUFACTURER;
            if (manufacturer != null) {
                final String model = android.os.Build.MODEL;

                if (model != null) {
                    device = manufacturer.substring(0, 1).toUpperCase(Locale.getDefault()) + manufacturer.substring(1).toLowerCase(Locale.getDefault());
                    device = StringUtils.join(device, " ", model);
                }
            }

            final Boolean premium = ((AppCommons) (appCommons.getApplicationContext())).isPremium();
            final String deviceId = this.getDeviceIdentifier();
            final LicenseBodyData licenseBodyData = new LicenseBodyData(deviceId);
            licenseBodyData.setDeviceName(device);
            licenseBodyData.setVersion(versionName);
            licenseBodyData.setPlatform();
            licenseBodyData.setPremium(premium ? 1 : 0);
            User user = userConnector.registerDeviceForLoggedUsers(licenseBodyData);
            storeUserData(user);
            preferences.edit().putInt("appUsage", 0).commit();
        }
    }

    /**
     * With a network available, sends the device fields, the record counts and appUsage, and
     * stores none of the answer; connect uses it when no user is logged in. appUsage is reset once
     * the call returns.
     */
    public final void sendPremiumPostingData() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) appCommons.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (NetworkUtils.isNetworkAvailable(connectivityManager)) {
            UserConnector userConnector = SyncClient.getUserConnector();
            String versionName = "";

            try {
                final PackageInfo pInfo = appCommons.getPackageManager().getPackageInfo(appCommons.getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (final Exception ignored) {
            }

            String device = "";
            final String manufacturer = android.os.Build.MANUFACTURER;
            if (manufacturer != null) {
                final String model = android.os.Build.MODEL;

                if (model != null) {
                    device = manufacturer.substring(0, 1).toUpperCase(Locale.getDefault()) + manufacturer.substring(1).toLowerCase(Locale.getDefault());
                    device = StringUtils.join(device, " ", model);
                }
            }

            final Boolean premium = ((AppCommons) (appCommons.getApplicationContext())).isPremium();
            final String deviceId = this.getDeviceIdentifier();
            final LicenseBodyData licenseBodyData = new LicenseBodyData(deviceId);
            DaoSession daoSession = ((AppCommons) appCommons.getApplicationContext()).getDaoSession();

            licenseBodyData.setGroupCount(Group.countGroups(daoSession));
            licenseBodyData.setGroupLessonsCount(GroupLessons.countGroupLessons(daoSession));
            licenseBodyData.setTabCount(Tab.countTabsInRealGroups(daoSession));
            licenseBodyData.setStudentCount(Student.countStudents(daoSession));
            licenseBodyData.setFileCount(AdditioSuperClass.countRecords(daoSession, new File()));
            licenseBodyData.setRubricCount(AdditioSuperClass.countRecords(daoSession, new Rubric()));
            licenseBodyData.setEventCount(Event.countEvents(daoSession));
            licenseBodyData.setColumnConfigCount(ColumnConfig.countColumnConfigs(daoSession));
            licenseBodyData.setNoteCount(Note.countNotes(daoSession, false));
            licenseBodyData.setPendingNoteCount(Note.countNotes(daoSession, true));
            licenseBodyData.setAssistanceColumnCount(Tab.countAssistanceColumns(daoSession));


            licenseBodyData.setDeviceName(device);
            licenseBodyData.setVersion(versionName);
            licenseBodyData.setPlatform();
            licenseBodyData.setPremium(premium ? 1 : 0);
            licenseBodyData.setAppUsage(preferences.getInt("appUsage", 0));
            userConnector.getPremiumPostingData(licenseBodyData);
            preferences.edit().putInt("appUsage", 0).commit();
        }
    }

    /**
     * Also run by clearSession, so each logout starts these counters afresh.
     */
    public final void clearInternetAnalytics() {
        removePreference(preferences, "CHECK_INTERNET_ANALYTICS_COUNT");
        removePreference(preferences, "CHECK_INTERNET_ANALYTICS_CONNECTION_AVAILABLE");
        removePreference(preferences, "CHECK_INTERNET_ANALYTICS_FIRST_CHECK_DATE");
    }

    /**
     * Removes the pending-payment values that checkPendingSubscriptionNotify reads; the
     * pendingNotifySubscription flag itself is left as it is.
     */
    public final void clearNotifyData() {
        if (this.preferences != null) {
            removePreference(preferences, "notifyAmount");
            removePreference(preferences, "notifyDate");
            removePreference(preferences, "notifyCurrency");
            removePreference(preferences, "notifyId");
            removePreference(preferences, "notifyPlan");
            removePreference(preferences, "notifyToken");
            removePreference(preferences, "notifyPlatformProductId");
        }
    }

    /**
     * When a notification is pending and this instance has not yet sent one, rebuilds the payment
     * from the notify preferences and runs SubscribeUserTask with this instance and the activity
     * as progress controller. Missing values fall back to 0, empty strings, and a Date at epoch 0
     * for notifyDate.
     */
    public final void checkPendingSubscriptionNotify(final BaseActivity progressController) {
        final boolean pendingNotifySubscription = this.preferences == null ? false : preferences.getBoolean("pendingNotifySubscription", false);

        if (pendingNotifySubscription && !this.subscriptionNotified) {
            // notifyAmount is stored as a float and widened to double for the task.
            double notifyAmount = this.preferences == null ? 0 : preferences.getFloat("notifyAmount", 0);
            String notifyCurrency = this.preferences == null ? null : preferences.getString("notifyCurrency", "");
            Date notifyDate = this.preferences == null ? null : new Date(preferences.getLong("notifyDate", 0));
            String notifyId = this.preferences == null ? null : preferences.getString("notifyId", "");
            int notifyPlan = this.preferences == null ? 0 : preferences.getInt("notifyPlan", 0);
            String notifyToken = this.preferences == null ? "" : preferences.getString("notifyToken", "");
            String notifyPlatformProductId = this.preferences == null ? "" : preferences.getString("notifyPlatformProductId", "");

            SubscribeUserTask subscribeUserTask = new SubscribeUserTask(this, progressController, notifyAmount, notifyCurrency, notifyId, notifyDate, notifyPlan, notifyToken, notifyPlatformProductId, null, null);
            subscribeUserTask.execute();
        }
    }

    /**
     * True for a logged-in user with plan 3 or 4 in force; a null plan becomes 0 and matches
     * neither. getLicensePlan is called twice, but the second read comes from its cache.
     */
    public final boolean isFullPlan() {
        Integer plan = 0;

        if (this.getLicensePlan() != null) {
            plan = this.getLicensePlan();
        }

        return isLoggedIn() && isLicenseValid() && (plan == 3 || plan == 4);
    }

    /**
     * Runs only with a network and a logged-in user, by handing a BackgroundCall with the action,
     * error callback and callback to AuthManager. Otherwise it returns without calling any of
     * them.
     */
    public final void runIfOnline(Runnable onlineAction, ErrorCallback onErrorCallback, ResultCallback3 callback) {
        if (NetworkUtils.isNetworkAvailable((ConnectivityManager) appCommons.getSystemService(Context.CONNECTIVITY_SERVICE))
                && AppFlags.getInstance().isLoggedIn()) {
            AuthManager.getInstance().execute(new BackgroundCall(this, callback, onlineAction, onErrorCallback, (byte) 4), callback);
        }
    }

    /**
     * True for plans 3, 4 or 6 in force; isSpecialCountry, hasCommunications and the
     * school-licence flags depend on it.
     */
    public final boolean isLimitedPlan() {
        Integer plan = 0;

        if (this.getLicensePlan() != null) {
            plan = this.getLicensePlan();
        }

        return isLoggedIn() && isLicenseValid() && (plan == 3 || plan == 4 || plan == 6);
    }

    /**
     * Finds the system account whose name, with spaces removed and compared ignoring case, equals
     * the UserEmail preference. An empty or missing email returns null without asking the account
     * manager, so an account whose name has stray spaces or different letter case still matches.
     */
    public final Account getAccount(){
        String currentUserEmail = preferences.getString("UserEmail", "");

        if (currentUserEmail.isEmpty()) {
            return null;
        }

        final Account[] accounts = accountManager.getAccountsByType("com.melsavik.additio");

        for (final Account account : accounts) {
            if (account.name.replace(" ", "").equalsIgnoreCase(currentUserEmail)) {
                return account;
            }
        }

        return null;
    }

    /**
     * Logged in means the account exists and carries either a non-empty social login token, or a
     * non-empty password together with a non-empty email. The answer is cached, false included,
     * until storeLicenseData or clearSession clears it. Called before attach, it caches false.
     */
    public final Boolean isLoggedIn() {
        if (this.loggedInCached != null) {
            return this.loggedInCached;
        }
        boolean tmp = false;

        if (this.accountManager != null) {
            String currentUserEmail = preferences.getString("UserEmail", "");
            Account account = getAccount();

            if (account != null) {
                String currentUserPassword = accountManager.getPassword(account);
                String socialAccountToken=accountManager.getUserData(account, "loginSocialAccountIdToken");
                tmp = ((socialAccountToken != null && !socialAccountToken.isEmpty())||(!currentUserEmail.isEmpty() && currentUserPassword != null && !currentUserPassword.isEmpty()));
            }
        }

        this.loggedInCached = tmp;

        return tmp;
    }

    /**
     * Gives 0 for a logged-out user, missing data, the text "null" that storeLicenseData writes
     * for null values, or unparsable text. Example: "2" gives 2 and "null" gives 0.
     */
    public final int getIntUserData(String key) {
        if (accountManager == null || !isLoggedIn()) {
            return 0;
        }

        Account account = getAccount();

        if (account != null) {
            try {
                String data = accountManager.getUserData(account, key);
                if (data != null && !"null".equals(data)) {
                    return Integer.parseInt(data);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public final Boolean isForceChangePassword() {
        if (preferences == null) {
            return false;
        }
        if (this.isLoggedIn()) {
            return preferences.getBoolean("forceChangePassword", false);
        }
        return false;
    }

    /**
     * Parses the stored userSubscription JSON. With the key missing, the default empty string
     * makes Gson return null, and so does the method; otherwise it returns a new SubscriptionInfo
     * filled through copyFrom.
     */
    public final SubscriptionInfo getUserSubscription() {
        SubscriptionInfo mSubscriptionInfo = null;
        if (preferences != null && this.isLoggedIn()) {
            Gson gson = ShareStructureHelper.gson;
            String jsonSubscriptionInfo = preferences.getString("userSubscription", "");

            SubscriptionInfo aux = gson.fromJson(jsonSubscriptionInfo, SubscriptionInfo.class);

            if (aux != null) {
                mSubscriptionInfo = new SubscriptionInfo();
                mSubscriptionInfo.copyFrom(aux);
            }
        }

        return mSubscriptionInfo;
    }

    /**
     * Only the exact text "1" counts; the "null" written for a missing value, or any other number,
     * gives false.
     */
    public final Boolean isAdditioCustomer() {
        Account account = getAccount();

        return account != null && "1".equals(accountManager.getUserData(account, "AdditioCustomer"));
    }

    /**
     * Null when not attached or logged out; an empty string when logged in without the key.
     */
    public final String getUserEmail() {
        if (this.preferences == null) {
            return null;
        }
        if (this.isLoggedIn()) {
            return preferences.getString("UserEmail", "");
        }
        return null;
    }

    /**
     * Same rule as getUserEmail, for the featured image that storeUserData keeps.
     */
    public final String getUserFeaturedImage() {
        if (this.preferences == null || !this.isLoggedIn()) {
            return null;
        }

        return preferences.getString("userFeaturedImage", "");
    }

    public final String getUserLoggedId() {
        if (this.preferences == null || !this.isLoggedIn()) {
            return null;
        }

        return preferences.getString("userLoggedId", "");
    }

    /**
     * Read straight from the account data, so it may be an empty string if stored that way;
     * isLoggedIn ignores an empty token.
     */
    public final String getSocialAccountToken() {
        if(this.accountManager == null) {
            return null;
        }

        if (isLoggedIn()) {
            Account account = getAccount();
            if (account != null) {
                String socialAccountToken = accountManager.getUserData(account, "loginSocialAccountIdToken");
                return socialAccountToken;
            }
        }
        return null;
    }

    /**
     * Parses the epoch millis that storeLicenseData wrote; the "null" text written for a missing
     * expiry fails to parse and gives null.
     */
    public final Date getLicenseEndDate() {
        if(this.accountManager == null) {
            return null;
        }

        final Account account = getAccount();

        if (isLoggedIn() && account != null) {
            try {
                if (accountManager.getUserData(account, "LicenseEndDate") != null) {
                    return new Date(Long.parseLong(accountManager.getUserData(account, "LicenseEndDate")));
                }
            } catch (NumberFormatException nfe) {
                return null;
            }
        }

        return null;
    }

    /**
     * The stored LicenseS3MaxSpace is in megabytes. Example: "500" gives 500 × 1,048,576 =
     * 524,288,000 bytes. A logged-out user, no account or no value gives 0.
     */
    public final double getMaxSpaceBytes() {
        if (accountManager != null && isLoggedIn()) {
            String maxSpaceStr = "";
            Account account = getAccount();

            if (account != null) {
                maxSpaceStr = accountManager.getUserData(account, "LicenseS3MaxSpace");
            }

            if (maxSpaceStr != null && !maxSpaceStr.isEmpty()) {
                double mbToBytes = 1024 * 1024; // 1 MB son 1024 * 1024 bytes

                return Double.parseDouble(maxSpaceStr) * mbToBytes;
            }
        }

        return 0;
    }

    /**
     * Deserialises the onboardingData JSON stored by storeOnboardingData; a missing value and any
     * parse failure both give null.
     */
    public final OnboardingData getOnboardingData() {
        if(this.accountManager == null) {
            return null;
        }
        final Account account = getAccount();

        if (isLoggedIn() && account != null) {
            try {
                String onboardingDataJson = accountManager.getUserData(account, "onboardingData");
                Gson gson = new Gson();

                OnboardingData onboardingData = gson.fromJson(onboardingDataJson, OnboardingData.class);

                return onboardingData;

            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * The password the account manager keeps for the account; isLoggedIn treats a non-empty one as
     * a password login.
     */
    public final String getPassword() {
        if(this.accountManager == null) {
            return null;
        }

        if (isLoggedIn()) {
            final Account account = getAccount();

            if (account != null) {
                return accountManager.getPassword(account);
            }
        }

        return null;
    }

    /**
     * -1 marks no school, both when logged out and when storeUserData has removed the key.
     */
    public final Integer getSchoolId() {
        if(this.preferences == null) {
            return -1;
        }

        if (isLoggedIn()) {
            return preferences.getInt("schoolId", -1);
        }

        return -1;
    }

    /**
     * Rebuilds the list from the stored JSON. The raw List parse yields generic maps; each is
     * serialised again, parsed as SocialAccount and copied into a new instance. A logged-out user
     * or no stored value gives an empty list, never null.
     */
    public final ArrayList<SocialAccount> getSocialAccounts() {
        ArrayList<SocialAccount> socialAccounts = new ArrayList<>();

        if(this.preferences == null || !this.isLoggedIn()){
            return socialAccounts;
        }

        Gson gson = ShareStructureHelper.gson;
        String jsonSocialAccounts = preferences.getString("socialAccounts", "");

        List socialAccountsAux = gson.fromJson(jsonSocialAccounts, List.class);

        if (socialAccountsAux != null) {
            for (Object obj : socialAccountsAux) {
                String jsonSocialAccount = gson.toJson(obj);

                SocialAccount aux = gson.fromJson(jsonSocialAccount, SocialAccount.class);

                SocialAccount mSocialAccount = new SocialAccount();
                mSocialAccount.copyFrom(aux);

                socialAccounts.add(mSocialAccount);
            }
        }

        return socialAccounts;
    }

    /**
     * parseInt of a missing value (null) or of the "null" text throws NumberFormatException, which
     * yields null here.
     */
    public final Integer getDefaultSubscriptionCount() {
        if (accountManager != null) {
            final Account account = getAccount();
            if (this.isLoggedIn() && account != null) {
                try {
                    return Integer.parseInt(accountManager.getUserData(account,
                            "defaultSubscriptionCount"));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Returns the identifier stored under IdentifierForVendor, creating it once: the Android ID
     * when it is longer than 10 characters, otherwise a random UUID. It is saved at once, so later
     * calls and server requests keep the same value; clearSession does not remove it.
     */
    public final String getDeviceIdentifier() {
        String deviceId = preferences.contains("IdentifierForVendor") ? preferences.getString("IdentifierForVendor", "") : null;

        if (deviceId == null || deviceId.isEmpty()) {
            String androidId = null;

            try {
                // Reading the Android ID can fail; the failure is printed and handled like a
                // missing ID.
                androidId = Settings.Secure.getString(appCommons.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (androidId == null || androidId.length() <= 10) {
                androidId = UUID.randomUUID().toString();
            }
            deviceId = androidId;
            preferences.edit().putString("IdentifierForVendor", deviceId).commit();
        }

        return deviceId;
    }

    /**
     * Binds the session to the application before its first use: the "User" preferences (the same
     * file MainActivity counts app usage in) and the system's account manager.
     */
    public final void attach(Context context) {
        // Calling it again rebinds to the same application context but does not clear the cached
        // login or plan flags.
        appCommons = (AppCommons) context.getApplicationContext();
        preferences = appCommons.getSharedPreferences("User", Context.MODE_PRIVATE);
        accountManager = AccountManager.get(appCommons);
    }

    public static AppFlags getInstance2() {
        return getInstance();
    }

    /** Makes sure the shared instance exists (loaded from the preferences) before a screen reads it. */
    public static void ensureLoaded() {
        getInstance();
    }

    /**
     * A user of a school (center): logged in with a school id, which storeUserData keeps and
     * getSchoolId gives as -1 for none.
     */
    public final Boolean isCenterUser() {
        return isLoggedIn() && getSchoolId() >= 0;
    }

    /** The user's role as the onboarding profile stores it (UserExt role), or null when there is none. */
    public final Integer getUserRole() {
        OnboardingData data = getOnboardingData();
        UserExt userExt = data != null ? data.getUserExt() : null;
        return userExt != null ? userExt.getRole() : null;
    }

    /**
     * The center administrator flag that storeUserData keeps from the server user.
     */
    public final boolean isAdmin() {
        return preferences != null && isLoggedIn() && preferences.getInt("userCenterAdministrator", 0) == 1;
    }

    /**
     * The onboarding counts as completed once the data stored on the account carries every answer
     * the onboarding form requires before OnboardingTask sends it: country, role, school type and
     * at least one stage and one subject. The server's onboarding data is stored for every user
     * (it also holds the skip date and count), so its presence alone does not tell.
     */
    public final boolean isOnboardingCompleted() {
        OnboardingData data = getOnboardingData();
        if (data == null || data.getCountryId() == null) {
            return false;
        }
        UserExt userExt = data.getUserExt();
        return userExt != null && userExt.getRole() != null && userExt.getSchoolTypeCode() != null
                && !isOnboardingStagesPending() && !isOnboardingSubjectsPending();
    }

    /**
     * Whether stored onboarding data lacks the educational stages (none stored yet, or an empty
     * list). False when no onboarding data is stored at all.
     */
    public final boolean isOnboardingStagesPending() {
        OnboardingData data = getOnboardingData();
        if (data == null) {
            return false;
        }
        UserExt userExt = data.getUserExt();
        return userExt == null || userExt.getOnboardingStages() == null || userExt.getOnboardingStages().isEmpty();
    }

    /**
     * Whether stored onboarding data lacks the subjects (none stored yet, or an empty list). False
     * when no onboarding data is stored at all.
     */
    public final boolean isOnboardingSubjectsPending() {
        OnboardingData data = getOnboardingData();
        if (data == null) {
            return false;
        }
        UserExt userExt = data.getUserExt();
        return userExt == null || userExt.getOnboardingSubjects() == null || userExt.getOnboardingSubjects().isEmpty();
    }

    /**
     * Double-checked locking on the class: the first check avoids taking the lock once the
     * instance exists, and the second check inside the lock stops two threads from both creating
     * one. The new instance is not bound to any context here, so attach must run before it is
     * used.
     */
    public static AppFlags getInstance() {
        if (instance == null) {
            synchronized (AppFlags.class) {
                if (instance == null) {
                    AppFlags temp = new AppFlags();

                    temp.subscriptionNotified = false;
                    temp.dialogShown = false;
                    temp.loggedInCached = null;
                    temp.planCached = false;
                    temp.cachedPlan = null;

                    if (instance != null) {
                        throw new RuntimeException("Use getInstance() method to get the"
                                + " single instance of this class.");
                    }

                    instance = temp;
                }
            }
        }

        return instance;
    }

    /**
     * The communications with the families (Edvoice: sending marks, rubrics, messages and files):
     * they come with a school licence in force (plans 3, 4 and 6, isLimitedPlan), as the group
     * menu's Edvoice items are offered. Logged out, expired or on another plan: none.
     */
    public final boolean hasCommunications() {
        return isLoggedIn() && isLimitedPlan();
    }

    /**
     * Sending to the families is blocked while the licence that carries the communications is not in
     * force (expired or not a school plan). The server gives no other per-user block.
     */
    public final boolean isSendingBlocked() {
        return !hasCommunications();
    }

    /** The group menu's Edvoice items: the same block as isSendingBlocked. */
    public final boolean isEdvoiceBlocked() {
        return isSendingBlocked();
    }

    /** Edvoice may be used (a file sent to a linked group): communications and no block. */
    public final boolean isEdvoiceEnabled() {
        return hasCommunications() && !isEdvoiceBlocked();
    }

    /**
     * A school licence in force (plans 3, 4 and 6, isLimitedPlan): the school's teachers share their
     * planning.
     */
    public final boolean hasSchoolLicense() {
        return isLimitedPlan();
    }

    /** A teacher's own paid licence in force (hasPaidPlan) that is not a school one. */
    public final boolean hasProLicense() {
        return hasPaidPlan() && !isLimitedPlan();
    }

    /**
     * The licence has gone unconfirmed by the server for 30 days or more (the age from which
     * MainActivity asks to check it, DeferredActionRunnable 5): the app then does not synchronise on
     * its own until a check succeeds. No check stored yet does not restrict.
     */
    public final boolean isRestricted() {
        Date lastCheck = getLastCheckLicenseDate();
        // 2,592,000,000 ms is 30 × 24 × 3,600 × 1,000, exactly 30 days. Example: a check 29 days
        // ago does not restrict, while one 30 days ago does.
        return lastCheck != null && new Date().getTime() - lastCheck.getTime() >= 2592000000L;
    }

    /**
     * The licence server can be asked now: a logged-in user on an available network (runIfOnline's
     * gate). MainActivity's reload (BackgroundLoader 16) checks the licence only then.
     */
    public final boolean isConnected() {
        return appCommons != null && isLoggedIn()
                && NetworkUtils.isNetworkAvailable((ConnectivityManager) appCommons.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     * Without a user to check: sends this device's anonymous usage data instead (sendPremiumPostingData,
     * which needs network); with a user nothing is sent here.
     */
    public final void connect() {
        if (appCommons != null && !isLoggedIn()) {
            sendPremiumPostingData();
        }
    }

    /**
     * Told after each licence check that synchronize ran (MainActivity.syncListener); each once. Held
     * weakly: a listener lives as long as the screen that keeps it.
     */
    public transient java.util.Set<Runnable> checkListeners;

    /**
     * Creates the weak set on first use. The field is transient, so it is not serialised and is
     * null again after deserialisation. Synchronised with the snapshot in synchronize so that
     * adding and copying never overlap.
     */
    public final synchronized void addListener(Runnable listener) {
        if (checkListeners == null) {
            checkListeners = Collections.newSetFromMap(new java.util.WeakHashMap<Runnable, Boolean>());
        }
        checkListeners.add(listener);
    }

    /**
     * Checks the licence with the server on the calling thread (not the main one) and stores its
     * answer (DeferredActionRunnable 1): then onDone runs, whatever the outcome, and the listeners
     * added; onUnauthorized runs when the server refuses the user's credentials and no callback takes
     * the failure.
     */
    public final void synchronize(Runnable onDone, Runnable onUnauthorized, ResultCallback3 callback) {
        // Runs the licence check synchronously through run(), so the listeners are told only after
        // it has finished.
        new DeferredActionRunnable(new LicenseCheckRequest(this, callback, onDone, onUnauthorized), (byte) 1).run();
        ArrayList<Runnable> listeners;
        synchronized (this) {
            // Copies the weak set under the lock and runs the copy outside it, so a listener may
            // add listeners without disturbing the loop. The copy also holds each listener
            // strongly while it runs.
            listeners = checkListeners == null ? new ArrayList<Runnable>() : new ArrayList<Runnable>(checkListeners);
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /**
     * The center's administrator: the only role of a school user the server reports (storeUserData
     * keeps userCenterAdministrator), so a manager is the administrator (isAdmin).
     */
    public final boolean isManager() {
        return isAdmin();
    }

    /**
     * The main screen's resume step (ButtonScrollTask 22) reads the data afresh and asks the server
     * (BackgroundLoader 16: the licence check, then the licence prompts and the automatic sync of
     * DeferredActionRunnable 5) for a logged-in user, the account LoginTask stores. Those licence
     * prompts (licence unconfirmed for 30 days, licence no longer valid, forced password change) run
     * only through that step, so every resume of a logged session goes through it.
     */
    public final boolean needsReload() {
        return isLoggedIn();
    }
}
