package com.melsavik.domain;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melsavik.dto.UserStatistics;
import com.melsavik.helper.onboarding.OnboardingData;

import java.util.ArrayList;
import java.util.Date;

/**
 * The signed-in user and the licence the server gave them, as the plan and subscription screens
 * read them. It reads what the session stored at log-in and at each licence check (AppFlags'
 * storeUserData and storeLicenseData): the "User" preferences and the user data of the app's
 * account in the AccountManager. Nothing here writes a plan, a date or a validity: the licence
 * only ever comes from the server.
 */
public class LoginAndLicenseManager {

    /** Account type under which the log-in stores the user's account. */
    static final String ACCOUNT_TYPE = "com.melsavik.additio";

    /** Plan ids as the server sends them: 7 is the free starter plan. */
    static final int PLAN_STARTER = 7;
    static final int PLAN_ESSENTIAL = 6;
    static final int PLAN_TEACHERS_OLD_PRICE = 8;

    /** Set while the plan chooser is open, so that no other licence flow starts meanwhile. */
    public static boolean IS_BUSY = false;

    /** The application, set by AppCommons when it starts. */
    static Context applicationContext;
    private static LoginAndLicenseManager instance;

    private final Context context;
    private boolean showingSubscriptionPaymentDlgFragment;

    LoginAndLicenseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The manager of the running application (a new application, as each test's, gets its own). */
    public static synchronized LoginAndLicenseManager getInstance() {
        if (instance == null || instance.context != applicationContext.getApplicationContext()) {
            instance = new LoginAndLicenseManager(applicationContext);
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("User", Context.MODE_PRIVATE);
    }

    /** The account whose name, without spaces, is the stored e-mail (ignoring case); else null. */
    private Account getAccount() {
        String email = getPreferences().getString("UserEmail", "");
        if (email.isEmpty()) {
            return null;
        }
        for (Account account : AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE)) {
            if (account.name.replace(" ", "").equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private String getUserData(String key) {
        Account account = userIsLogged() ? getAccount() : null;
        return account == null ? null : AccountManager.get(context).getUserData(account, key);
    }

    /** A number stored as text; absent, "null" or not numeric gives null. */
    private Integer getIntegerUserData(String key) {
        String value = getUserData(key);
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Logged in means the stored e-mail has an account with a password, or the account holds the
     * token of a social log-in.
     */
    public boolean userIsLogged() {
        Account account = getAccount();
        if (account == null) {
            return false;
        }
        AccountManager accountManager = AccountManager.get(context);
        String socialToken = accountManager.getUserData(account, "loginSocialAccountIdToken");
        String password = accountManager.getPassword(account);
        return (socialToken != null && !socialToken.isEmpty()) || (password != null && !password.isEmpty());
    }

    /**
     * The licence is in force when the server marked it valid and its end date has not passed yet.
     * A licence past its end date is expired, whatever was stored with it.
     */
    public boolean userHasValidLicense() {
        if (!"1".equals(getUserData("LicenseIsValid"))) {
            return false;
        }
        String endDate = getUserData("LicenseEndDate");
        try {
            return endDate != null && new Date().getTime() < Long.parseLong(endDate);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The plan of the user's licence, whether in force or not; null without one. */
    Integer getCurrentUserLicensePlan() {
        return getIntegerUserData("LicensePlan");
    }

    /**
     * On that plan, whether or not its licence is still in force: the limits of a plan stay when
     * its licence lapses.
     */
    private boolean userHasPlan(int plan) {
        Integer current = getCurrentUserLicensePlan();
        return userIsLogged() && current != null && current == plan;
    }

    /**
     * Premium: a licence in force on a paid plan (1, 3, 4, 5, 6, 8 or 9). A user without one, or
     * with one past its end date, is not premium.
     */
    public boolean userIsPremium() {
        Integer plan = getCurrentUserLicensePlan();
        if (plan == null || !userIsLogged() || !userHasValidLicense()) {
            return false;
        }
        int value = plan;
        return value == 1 || value == 3 || value == 4 || value == 5 || value == 6 || value == 8 || value == 9;
    }

    /** On the free starter plan, with its limits (e.g. 150 columns). */
    public boolean userIsStarter() {
        return userHasPlan(PLAN_STARTER);
    }

    /** The essential licence (plan 6), which has no room for files. */
    public boolean userHasEssentialLicense() {
        return userHasPlan(PLAN_ESSENTIAL);
    }

    /**
     * The store product offered to the user: the old-price subscription to those whose default
     * premium plan is that one (8), the current one to everybody else.
     */
    public String getInAppPurchaseProductIdentifier() {
        Integer defaultPremiumPlan = getCurrentUserDefaultPremiumPlan();
        if (defaultPremiumPlan != null && defaultPremiumPlan == PLAN_TEACHERS_OLD_PRICE) {
            return Constants.PRODUCT_SUBSCRIPTION_PLAN_PLUS_AUTORENEWABLE_NO_TRIAL;
        }
        return Constants.PRODUCT_SUBSCRIPTION_PLAN_ADDITIO_FOR_TEACHERS;
    }

    public Integer getCurrentUserDefaultPremiumPlan() {
        return getIntegerUserData("defaultPremiumPlan");
    }

    public Integer getCurrentUserDefaultFreePlan() {
        return getIntegerUserData("defaultFreePlan");
    }

    /** -1 when the user belongs to no school or nobody is logged in. */
    public int getCurrentUserSchoolId() {
        return userIsLogged() ? getPreferences().getInt("schoolId", -1) : -1;
    }

    /** The logged-in user's id (as AppFlags.getUserLoggedId keeps it); null when nobody is logged in. */
    public String getCurrentUserId() {
        return userIsLogged() ? getPreferences().getString("userLoggedId", "") : null;
    }

    public String getCurrentUserName() {
        return userIsLogged() ? getPreferences().getString("userLoggedName", "") : null;
    }

    /** The statistics the last licence check brought; empty when there are none. */
    public UserStatistics getCurrentUserStatistics() {
        String json = getUserData("userStatistics");
        UserStatistics statistics = json == null ? null : new Gson().fromJson(json, UserStatistics.class);
        return statistics != null ? statistics : new UserStatistics(new ArrayList<String>());
    }

    /** Null when nobody is logged in or the stored data can't be read. */
    public OnboardingData getCurrentUserOnboardingData() {
        String json = getUserData("onboardingData");
        try {
            return json == null ? null : new Gson().fromJson(json, OnboardingData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setCurrentUserOnboardingData(OnboardingData onboardingData) {
        Account account = userIsLogged() ? getAccount() : null;
        if (account != null) {
            AccountManager.get(context).setUserData(account, "onboardingData", new Gson().toJson(onboardingData));
        }
    }

    public void setShowingSubscriptionPaymentDlgFragment(boolean showing) {
        this.showingSubscriptionPaymentDlgFragment = showing;
    }
}
