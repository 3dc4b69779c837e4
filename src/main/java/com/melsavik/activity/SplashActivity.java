/*
 * Shows the launch screen. onCreate makes the window full-screen and inflates the layout. It tags
 * crash reports with premium state, language, device and logged-in user id, measures the screen,
 * and adds a SplashFragment configured with the small-screen and sample-group flags. On larger
 * screens where no navigation skip applies, it also prepares account info and either opens a
 * billing connection or, when a stored preference matches, marks the app premium directly.
 * onResume then schedules a UiTask one second later on a single-thread scheduler, which onDestroy
 * shuts down. The isSmallScreen and skipNavigation fields set in onCreate gate both the billing
 * work and that scheduling.
 */
package com.melsavik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.view.WindowCompat;

import com.android.billingclient.api.BillingClient;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.ui.AccountInfo;
import com.melsavik.ui.AppContextHolder;
import com.melsavik.ui.AppFlags;
import com.melsavik.ui.BackgroundTask2;
import com.melsavik.ui.BaseActivity;
import com.melsavik.ui.BaseFragment2;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.SplashFragment;
import com.melsavik.ui.SplashHandler;
import com.melsavik.ui.StandardGroupMapper;
import com.melsavik.ui.UiTask;
import com.melsavik.ui.WindowHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    public final SplashActivity activity = this;
    public Context appContext;
    /**
     * Created lazily in onResume and never reset to null, so later resumes do not schedule the
     * task a second time; it stays null if onResume never scheduled anything.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Stays false on tablets, because the pixel-size check in onCreate only runs for non-tablet
     * devices.
     */
    public Boolean isSmallScreen = false;
    public UiTask splashTask;
    /**
     * Set once in onCreate; when true, onCreate skips the account and billing setup and onResume
     * never schedules splashTask.
     */
    public boolean skipNavigation;
    public Boolean createSampleGroup;
    public final SplashHandler splashHandler = new SplashHandler(this);
    public BillingClient connectionChecker;


    /**
     * Upper-cases only the first character and leaves the rest untouched, so "samsung" becomes
     * "Samsung". Null or empty input yields "", and a string that already starts upper-case is
     * returned as the same instance.
     */
    public static String capitalize(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        char firstChar = value.charAt(0);
        if (Character.isUpperCase(firstChar)) {
            return value;
        }
        return Character.toUpperCase(firstChar) + value.substring(1);
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets content draw behind the system bars, and the flag below hides the status bar, so
        // the splash layout fills the whole screen.
        WindowCompat.setDecorFitsSystemWindows(
                getWindow(),
                false
        );
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // Inflated without a parent, so setContentView supplies the root's layout params. A null
        // result is reported and onCreate returns before any other setup, leaving appContext
        // unset.
        @SuppressLint("InflateParams") RelativeLayout rootView = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        if (rootView == null) {
            ErrorReporter.reportMissingView("rootView");
            return;
        }
        setContentView(rootView);

        appContext = activity.getApplicationContext();

        // Attached before the login checks further down read from the same AppFlags instance.
        AppFlags.getInstance().attach(appContext);

        WindowHelper.initialize(activity);

        FirebaseCrashlytics errorLogger = FirebaseCrashlytics.getInstance();
        // Casting the application context to AppCommons here and below requires the application
        // object to be that class; otherwise a ClassCastException is thrown.
        errorLogger.setCustomKey("Is premium", ((AppCommons) appContext).isPremium());
        errorLogger.setCustomKey("Language:", Locale.getDefault().getDisplayLanguage());

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The manufacturer is prefixed only when the model does not already start with it:
        // "Google" with "Pixel 7" gives "Google Pixel 7", while "Samsung" with "Samsung X" gives
        // "Samsung X".
        String device = !model.startsWith(manufacturer) ? capitalize(manufacturer) + " " + model : capitalize(model);

        errorLogger.setCustomKey("Device", device);

        if (AppFlags.getInstance() != null && AppFlags.getInstance().isLoggedIn() && AppFlags.getInstance().getUserLoggedId() != null) {
            errorLogger.setCustomKey("Guid", AppFlags.getInstance().getUserLoggedId());
            errorLogger.setUserId(AppFlags.getInstance().getUserLoggedId());
        }

        ((AppCommons) appContext).isTablet = getResources().getBoolean(R.bool.isTablet);
        if (!((AppCommons) appContext).isTabletDevice()) {
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            int maxSize = Math.max(widthPixels, heightPixels);
            // Compares the longer side in raw pixels: a 480x320 display has a maximum of 480,
            // which is below 525, so it counts as small, while 1080x2340 does not.
            isSmallScreen = maxSize < 525;
        }

        createSampleGroup = ((AppCommons) appContext).createSampleGroup;

        boolean appContextIsInstanced=false;
        // Each flag is checked separately against AppContextHolder. A missing or uninitialized
        // holder, or a holder reporting enabled, new-group-visible or create-new-group, is enough
        // on its own to set skipNavigation.
        if(AppContextHolder.getInstance()==null || !AppContextHolder.getInstance().isInitialized()) appContextIsInstanced=true;
        boolean appContextExistButNotEnabled=false;
        if(AppContextHolder.getInstance()!=null && AppContextHolder.getInstance().getIsEnabled()) appContextExistButNotEnabled=true;
        boolean isNewGroupVisible=false;
        if(AppContextHolder.getInstance()!=null && AppContextHolder.getInstance().isNewGroupVisible() ) isNewGroupVisible=true;
        boolean createNewGroup=false;
        if(AppContextHolder.getInstance()!=null && AppContextHolder.getInstance().isCreateNewGroup()) createNewGroup=true;
        skipNavigation = appContextIsInstanced || appContextExistButNotEnabled || isNewGroupVisible || createNewGroup;

        // Load the splash screen
        BaseFragment2 splashFragment = new SplashFragment();
        // The fragment reads both flags from its arguments, so they must be computed before this
        // point; createSampleGroup is unboxed here and would throw if AppCommons left it null.
        Bundle arguments = new Bundle();
        arguments.putBoolean("isSmallScreen", isSmallScreen);
        arguments.putBoolean("createSampleGroup", createSampleGroup);
        splashFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, splashFragment, null)
                .commit();

        // Account and billing setup runs only for non-small screens with no navigation skip, the
        // same condition onResume uses.
        if (!isSmallScreen && !skipNavigation) {
            // Create and store account information
            if(((AppCommons) appContext).accountInfo ==null) {
                ((AppCommons) appContext).accountInfo = null;
                ((AppCommons) appContext).accountInfo = new AccountInfo(activity, (byte) 0);
            }

            // When the stored key id does not match, a BillingClient connects. splashHandler
            // receives purchase updates, and the StandardGroupMapper receives the connection-state
            // callbacks.
            boolean keyIdCorrect = isKeyIdMatched();
            if(!keyIdCorrect) {
                connectionChecker = BillingClient.newBuilder(appContext).setListener(splashHandler).enablePendingPurchases().build();
                connectionChecker.startConnection(new StandardGroupMapper(this, (byte) 0));
            }
            else {
                ((AppCommons) appContext).isPremium = true;
            }
        }

        // Scheduled on every launch, regardless of screen size or the navigation skip.
        BackgroundTask2 sl = new BackgroundTask2(this, (byte) 2);
        sl.scheduleTask();
    }


    @Override
    public final void onDestroy() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // The scheduler null check means only the first qualifying resume schedules splashTask.
        if (!isSmallScreen && !skipNavigation && scheduler == null) {
            splashTask = new UiTask(this, (byte) 2);
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.schedule(splashTask, 1, TimeUnit.SECONDS);
        }
        super.onResume();
    }



    /**
     * Reads "KeyId" from the default shared preferences, where a missing key counts as 0, and
     * returns true only when the stored value equals 1001. It relies on appContext, so it is only
     * usable after onCreate has assigned it.
     */
    public final Boolean isKeyIdMatched() {
        boolean keyOk=false;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        int keyIdPreference = preferences.getInt("KeyId", 0);
        if(keyIdPreference==1001) keyOk=true;
        return keyOk;
    }


}
