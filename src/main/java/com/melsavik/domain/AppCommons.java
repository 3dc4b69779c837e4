package com.melsavik.domain;

import android.app.Application;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.Fragment;

import com.melsavik.additio.R;
import com.melsavik.helper.ClipboardManager;
import com.melsavik.ui.BaseActivity;
import com.melsavik.model.AdditioOpenHelper;
import com.melsavik.ui.AccountInfo;
import com.melsavik.ui.AnalyticsLogger;
import com.melsavik.ui.AuthManager;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoMaster;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Settings;
import com.melsavik.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: it opens the local database (additio-db) and holds its DaoSession for every
 * screen, knows whether the device is a tablet, keeps the copied column between screens and answers
 * whether the user is premium from the licence the server gave (LoginAndLicenseManager).
 */
public class AppCommons extends Application {

    /** True while one of the app's activities is on screen (MainActivity keeps it). */
    public static boolean isInForeground = false;
    /** The licence and subscription prompts are on: an expired licence brings its dialog. */
    public static boolean subscriptionsEnabled = true;
    public static boolean showLicenseDialogs = true;
    public static boolean loginPromptEnabled = true;

    public AdditioOpenHelper helper;
    public SQLiteDatabase db;
    public DaoMaster daoMaster;
    public DaoSession daoSession;

    /** R.bool.isTablet: true from 600dp of smallest width (values-sw600dp). */
    public boolean isTablet;

    /** The column the user copied or cut in a group's grid, ready to paste. */
    public ColumnConfig copiedColumn;
    public boolean copiedColumnIsCut;
    /** A column pasted within its own group takes its values without asking; off, the user is asked. */
    public boolean autoCopyValues;

    /** Nothing grants premium access besides a licence; kept off. */
    public boolean accessOverride = false;

    /**
     * What the store said on the splash: a subscription purchase in state PURCHASED (SplashHandler).
     * It is recorded only; premium access is the licence's (isPremium()).
     */
    public boolean isPremium;
    /** The splash's record of the KeyId preference check when billing is unavailable; nothing reads it as a licence. */
    public Boolean keyIdMatched = Boolean.FALSE;

    /** MainActivity's Play billing client builder; its purchase listener records on isPremium (CallbackListener 17). */
    public com.android.billingclient.api.BillingClient.Builder billingBuilder;

    /** The drawer offers the log-in (and the cloud items) to a user who is not logged in. */
    public boolean loginEnabled = true;
    // The outdated-Android warning of the today screen is shown once per app session.
    public boolean sdkAlertShown;

    /** Whether a user is logged in, as save() last read it from the stored account. */
    public boolean loggedIn;

    /** The main screen while it exists (MainActivity sets itself); the progress host of the pending subscription notice. */
    public BaseActivity mainActivity;

    /** The signed-in account's licence and plan, as the splash screen reads them (the screens' licence gates). */
    public AccountInfo accountInfo;

    /** The groups' undo/redo history of structure and mark changes. */
    public final AnalyticsLogger structureHistory = new AnalyticsLogger();

    /** Entries that a synchronisation makes stale; the settings' sync clears them. */
    public final Cache cache = new Cache();

    public static final class Cache {
        public final Map<Object, Object> entries = new HashMap<>();
    }

    /**
     * The store's yearly prices of the two plans (standard, with AI), as the billing query reads
     * them: a currency prefix and an amount each; null until read, and the payment screen then
     * shows nothing.
     */
    public final SubscriptionPrices subscriptionPrices = new SubscriptionPrices();

    public static final class SubscriptionPrices {
        public String standardPrefix;
        public String standardPrice;
        public String aiPrefix;
        public String aiPrice;
    }

    /** The splash screen creates the sample group on the first start. */
    public Boolean createSampleGroup = Boolean.FALSE;
    public Boolean sampleGroupPending = Boolean.FALSE;

    /** Store prices of the current (new) and old-price subscriptions, once billing read them. */
    private String newCurrency = "";
    private String newPrice = "";
    private String oldCurrency = "";
    private String oldPrice = "";

    private PremiumManager premiumManager;
    private final ClipboardManager clipboardManager = new ClipboardManager();

    @Override
    public void onCreate() {
        super.onCreate();
        LoginAndLicenseManager.applicationContext = this;
        isTablet = getResources().getBoolean(R.bool.isTablet);
        openDatabase();
        AuthManager.initialize(this);
    }

    private void openDatabase() {
        helper = new AdditioOpenHelper(this, AdditioOpenHelper.DATABASE_NAME, null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        // A new database (first start): the splash screen says so and creates the sample group.
        if (AdditioOpenHelper.newDatabase) {
            createSampleGroup = Boolean.TRUE;
            sampleGroupPending = Boolean.TRUE;
        }
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            openDatabase();
        }
        return daoSession;
    }

    /** The same session under the names other screens use. */
    public DaoSession getSession() {
        return getDaoSession();
    }

    public DaoSession getDataSession() {
        return getDaoSession();
    }

    public DaoSession getDataAccessLayer() {
        return getDaoSession();
    }

    public DaoSession getComponent() {
        return getDaoSession();
    }

    public DaoSession getDaoFactory() {
        return getDaoSession();
    }

    /**
     * A fresh session over the same database: entities cached by the old one are read again, as
     * after a synchronisation or a change of user.
     */
    public void resetSession() {
        if (daoMaster == null) {
            openDatabase();
        } else {
            daoSession = daoMaster.newSession();
        }
    }

    /**
     * Takes in a change of session (log-in on the account screen, log-out): loggedIn is read again
     * from the stored account, so the caller can route to the main screen or to the log-in.
     */
    public void save() {
        loggedIn = LoginAndLicenseManager.getInstance().userIsLogged();
    }

    public void refresh() {
        resetSession();
    }

    /** Closes the database file (before a backup replaces it); getDaoSession opens it again. */
    public void closeDatabase() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        db = null;
        daoMaster = null;
        daoSession = null;
    }

    /** The device's user: row 1 of the USER table, which holds the lock pattern; null before it exists. */
    public User getCurrentUser() {
        return (User) getDaoSession().getUserDao().loadByRowId(1);
    }

    /** The fragment on the main screen's content frame, or null when the main screen is not up. */
    public Fragment getCurrentFragment() {
        BaseActivity activity = mainActivity;
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * After a log-in, before the main screen starts: the data the log-in brought (the user's synced
     * groups) is read afresh by a new session, and the stale entries go.
     */
    public void onUserLoggedIn() {
        resetSession();
        cache.entries.clear();
    }

    /** How student names are shown: the stored STUDENT_FULL_NAME_FORMAT ("2" first name first); null before set. */
    public String getNameFormat() {
        Settings settings = Settings.getSettings(getDaoSession());
        return settings != null ? settings.getStudentFullNameFormat() : null;
    }

    public boolean isTablet() {
        return isTablet;
    }

    public Boolean getIsTablet() {
        return isTablet;
    }

    public boolean isTabletDevice() {
        return isTablet;
    }

    /** The wide (two pane) layouts: a tablet held in landscape. */
    public boolean isWideLayout() {
        return isTablet && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setCopyColumnConfig(ColumnConfig columnConfig) {
        copiedColumn = columnConfig;
        copiedColumnIsCut = false;
    }

    public ColumnConfig getCopyColumnConfig() {
        return copiedColumn;
    }

    public Boolean canPasteColumnConfig() {
        return copiedColumn != null;
    }

    /**
     * Pastes the copied column at dest (ColumnConfig.createCopy): beside it, or as its sub-column when
     * asChild; with copyValues the matching students' values too. Null when nothing is copied.
     */
    public ColumnConfig pasteColumn(android.content.Context context, ColumnConfig dest, boolean copyValues,
                                    boolean manageRecalculations, boolean asChild) {
        return ColumnConfig.createCopy(context, dest.getTab(), dest, copiedColumn, copyValues, manageRecalculations, asChild);
    }

    /** A user with a licence in force on a paid plan; see LoginAndLicenseManager. */
    public boolean isPremium() {
        return LoginAndLicenseManager.getInstance().userIsPremium();
    }

    public boolean isPaid() {
        return isPremium();
    }

    /** The copied skill, standard or average column data, for the paste on another screen. */
    public ClipboardManager getClipboardManager() {
        return clipboardManager;
    }

    public PremiumManager getPremiumManager() {
        if (premiumManager == null) {
            premiumManager = new PremiumManager();
        }
        return premiumManager;
    }

    public String getNewCurrency() {
        return newCurrency;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public String getOldCurrency() {
        return oldCurrency;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    /**
     * The store's price of the old-price subscription (subscription_03) as the billing answer gives
     * it (CallbackAdapter): the currency symbol and the amount with two decimals.
     */
    public void setOldPrice(String currency, String price) {
        this.oldCurrency = currency;
        this.oldPrice = price;
    }

    /**
     * Asks the main screen's next resume (ButtonScrollTask 22) to read the data afresh and check with
     * the server even without a logged-in user (AppFlags.needsReload). Nothing sets it yet.
     */
    public boolean reloadPending;

    /** A fresh session over the same database before the main screen's server check (ButtonScrollTask 22). */
    public void reload() {
        refresh();
    }

    /**
     * Keeps the server's user (log-in, sign-up, licence check) as the device's user, USER row 1:
     * its e-mail, name, featured image and password-change flag. The row is written under the key 1
     * (the table's _id is the rowid, so a replace keeps it row 1); a lock pattern already set on the
     * device stays, also across a log-out and a later log-in.
     */
    public void storeCurrentUser(User serverUser) {
        User user = getCurrentUser();
        if (user == null) {
            user = new User("1");
        }
        user.setEmail(serverUser.getEmail());
        String fullName = (serverUser.getName() != null ? serverUser.getName() : "")
                + (serverUser.getSurname() != null ? " " + serverUser.getSurname() : "");
        user.setFullName(fullName.trim());
        user.setFeaturedImage(serverUser.getFeaturedImage());
        user.setFeaturedImageEndDate(serverUser.getFeaturedImageEndDate());
        user.setForceChangePassword(serverUser.getForceChangePassword());
        getDaoSession().getUserDao().insertOrReplace(user);
    }
}
