package com.melsavik.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The licence rules as the plan, menu and subscription screens ask them, over a user signed in the
 * way the log-in stores them and a licence stored as the server's licence check leaves it
 * (AppFlags.storeLicenseData: plan, end date and the validity seen when it was stored).
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseRulesTest {

    static final long DAY = 24L * 60 * 60 * 1000;

    Context context;
    AccountManager accountManager;
    Account account;
    LoginAndLicenseManager manager;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("User", Context.MODE_PRIVATE).edit()
                .putString("UserEmail", "teacher@school.test")
                .putString("userLoggedName", "Ada")
                .putInt("schoolId", 12)
                .commit();
        accountManager = AccountManager.get(context);
        account = new Account("teacher@school.test", LoginAndLicenseManager.ACCOUNT_TYPE);
        accountManager.addAccountExplicitly(account, "secret", null);
        manager = new LoginAndLicenseManager(context);
    }

    /** As storeLicenseData writes it: valid is whether the end date was ahead when it was stored. */
    void storeLicense(Integer plan, long endDate, boolean validWhenStored) {
        accountManager.setUserData(account, "LicensePlan", String.format("%d", plan));
        accountManager.setUserData(account, "LicenseEndDate", String.format("%d", endDate));
        accountManager.setUserData(account, "LicenseIsValid", validWhenStored ? "1" : "0");
    }

    @Test
    public void aSignedInUserWithoutLicenceIsNotPremium() {
        assertTrue(manager.userIsLogged());
        assertEquals(12, manager.getCurrentUserSchoolId());

        assertFalse(manager.userHasValidLicense());
        assertFalse(manager.userIsPremium());
        assertFalse(manager.userIsStarter());
    }

    @Test
    public void aPaidLicenceInForceMakesTheUserPremium() {
        storeLicense(9, System.currentTimeMillis() + 30 * DAY, true);

        assertTrue(manager.userHasValidLicense());
        assertTrue(manager.userIsPremium());
    }

    @Test
    public void aStoredLicencePastItsEndDateHasExpired() {
        // Stored as valid by a licence check a year ago; its end date passed yesterday.
        storeLicense(9, System.currentTimeMillis() - DAY, true);

        assertFalse(manager.userHasValidLicense());
        assertFalse(manager.userIsPremium());
    }

    @Test
    public void aLicenceTheServerDidNotValidateGivesNothing() {
        storeLicense(9, System.currentTimeMillis() + 30 * DAY, false);

        assertFalse(manager.userIsPremium());
    }

    @Test
    public void theFreeStarterPlanIsStarterAndNotPremium() {
        storeLicense(7, System.currentTimeMillis() + 30 * DAY, true);

        assertTrue(manager.userIsStarter());
        assertFalse(manager.userIsPremium());

        // The starter limits stay when the starter licence lapses.
        storeLicense(7, System.currentTimeMillis() - DAY, true);
        assertTrue(manager.userIsStarter());
    }

    @Test
    public void signingOutTakesTheLicenceAway() {
        storeLicense(9, System.currentTimeMillis() + 30 * DAY, true);
        accountManager.clearPassword(account);

        assertFalse(manager.userIsLogged());
        assertFalse(manager.userIsPremium());
        assertEquals(-1, manager.getCurrentUserSchoolId());
    }

    @Test
    public void theOldPricePlanIsOfferedItsOwnProduct() {
        assertEquals(Constants.PRODUCT_SUBSCRIPTION_PLAN_ADDITIO_FOR_TEACHERS, manager.getInAppPurchaseProductIdentifier());

        accountManager.setUserData(account, "defaultPremiumPlan", "8");
        assertEquals(Constants.PRODUCT_SUBSCRIPTION_PLAN_PLUS_AUTORENEWABLE_NO_TRIAL, manager.getInAppPurchaseProductIdentifier());
    }
}
