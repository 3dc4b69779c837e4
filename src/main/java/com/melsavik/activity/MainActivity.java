/*
 * Runs the app's main screen: a navigation drawer whose rows open screens in one content frame,
 * plus a banner for finished AI jobs. onCreate looks up every view of the layout by hand, sets up
 * the window bars, the app-wide account and billing objects, the language, the rate-app prompt and
 * the drawer, and then opens the default screen. buildDrawerItems fills the full item list and the
 * shown subset, and selectDrawerItem turns an item number into a fragment, a dialog or a dropdown
 * toggle. onPostResume and onActivityResult together run a lock-pattern check before a startup
 * task, and flags on this class and on AppFlags carry that state between them.
 */
package com.melsavik.activity;

import androidx.fragment.app.DialogFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.DrawerItem;
import com.melsavik.model.DaoSession;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.Settings;
import com.melsavik.model.User;
import com.melsavik.ui.AccountInfo;
import com.melsavik.ui.ActionRunnable;
import com.melsavik.ui.AiJobAlertViews;
import com.melsavik.ui.AiJobCloseListener;
import com.melsavik.ui.AiJobScreen;
import com.melsavik.ui.AiJobResultRunnable;
import com.melsavik.ui.AlertActionListener;
import com.melsavik.ui.AlertDialogBuilder;
import com.melsavik.ui.AppBroadcastReceiver;
import com.melsavik.ui.AppConstants;
import com.melsavik.ui.AsyncDataTask;
import com.android.billingclient.api.BillingClient;
import com.melsavik.ui.AuthManager;
import com.melsavik.ui.BackPressCallback;
import androidx.fragment.app.FragmentTransaction;
import com.melsavik.ui.BackStackListener;
import com.melsavik.ui.BackupsListFragment;
import com.melsavik.ui.BaseActivity;
import com.melsavik.ui.BaseDialogFragment;
import com.melsavik.ui.BaseFragment;
import com.melsavik.ui.ButtonScrollTask;
import com.melsavik.ui.CalendarFragment;
import com.melsavik.ui.CallbackListener;
import com.melsavik.ui.ClipboardHolder;
import com.melsavik.ui.CollectionUtils;
import com.melsavik.ui.ConditionalValuesFragment;
import com.melsavik.ui.ContextMenuFragment;
import com.melsavik.ui.DeferredActionRunnable;
import com.melsavik.ui.DialogClickListener3;
import com.melsavik.ui.DialogUtils;
import com.melsavik.ui.DrawerAdapter;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.FilesFragment;
import com.melsavik.ui.FoldersFragment;
import com.melsavik.ui.FileAttachHelper;
import com.melsavik.ui.GroupDetailsFragment;
import com.melsavik.ui.GroupListFragment2;
import com.melsavik.ui.HelpDialogFragment;
import com.melsavik.ui.HelpFragment;
import com.melsavik.ui.AppFlags;
import com.melsavik.ui.LocaleHelper;
import com.melsavik.ui.LoginDialog;
import com.melsavik.ui.MainLayoutBinding;
import com.melsavik.ui.MarkListFragment;
import com.melsavik.ui.NetworkUtils;
import com.melsavik.ui.OnItemClickDispatcher;
import com.melsavik.ui.OverflowButtonTinter;
import androidx.core.content.PermissionChecker;
import com.melsavik.ui.PlanningTimetableFragment;
import com.melsavik.ui.PlanningWebViewFragment;
import com.melsavik.ui.RateAppClickListener;
import com.melsavik.ui.RateAppDialog;
import com.melsavik.ui.ResultListenerTypeF;
import com.melsavik.ui.RubricsListFragment;
import com.melsavik.ui.SettingsFragment;
import com.melsavik.ui.StudentDialogFragment;
import com.melsavik.ui.SyncResultScreen;
import com.melsavik.ui.SubscriptionPaymentDialog;
import com.melsavik.ui.TodayFragment;
import com.melsavik.ui.VersionCheckTask;
import com.melsavik.ui.ViewBinder;
import com.melsavik.widget.TypefaceTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratania.android.lockpattern.LockPatternActivity;
import com.microsoft.identity.client.PublicClientApplication;

import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Nearly all state is in public fields so that the listener and task classes built with this
 * activity can read and change it. Most fields are only set inside onCreate, so they are null
 * until onCreate has run.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity {
    /**
     * Item number that onCreate opens unless skipDefaultSelection is set; in selectDrawerItem, 0
     * builds the TodayFragment screen.
     */
    public static final int defaultIndex = 0;
    //region Variables locales
    public final MainActivity activity = this;
    /**
     * Built once in onCreate, after every required view has been found; it stays null until then,
     * which showAlertBanner checks for.
     */
    public MainLayoutBinding binding;
    public ActionBar actionBar;
    /**
     * Ties the action bar home button to the drawer. onPostCreate and onConfigurationChanged both
     * call into it, so it has to be created in onCreate before either of them runs.
     */
    public ActionBarDrawerToggle drawerHelper;
    /**
     * Every drawer item built by buildDrawerItems, including the children of collapsed dropdowns;
     * the group case of selectDrawerItem looks items up in this list.
     */
    public ArrayList drawerItems;
    /**
     * Rows the adapter actually shows: drawerItems without the children of any collapsed dropdown.
     * It is cleared and refilled in place, never replaced, because drawerAdapter keeps this same
     * list object.
     */
    public ArrayList visibleDrawerItems;
    /**
     * Created by the first buildDrawerItems call and kept after that; its evaluationToolsExpanded
     * and calendarExpanded flags decide which dropdown children become visible rows.
     */
    public DrawerAdapter drawerAdapter;
    /**
     * The application object cast to AppCommons; it carries the shared account info, the DAO
     * session, the billing builder and the current fragment.
     */
    public AppCommons appCommons;
    /**
     * Registered with the back-pressed dispatcher in onCreate, tied to this activity's lifecycle.
     */
    public BackPressCallback backPressCallback;
    public ProgressDialog progressDialog = null;
    /**
     * AppFlags.getInstance2(), assigned in onCreate before buildDrawerItems runs, because that
     * method calls isLoggedIn on it without a null check.
     */
    public AppFlags prefsManager;
    /**
     * Set true only when the lock pattern screen (request 41) returns RESULT_OK; the next
     * onPostResume lets the user through once and then sets it back to false.
     */
    public Boolean lockPatternResult = false;
    /**
     * When true, onPostResume takes the no-pattern branch even for a user who has a lock pattern.
     */
    public Boolean skipLockPattern = false;
    public Boolean alternateFlag = false;
    /**
     * Set by request 138 so the following onPostResume does not ask for the lock pattern again;
     * onPostResume clears it together with lockPatternResult.
     */
    public Boolean refreshRequested = false;
    public Boolean extraFlag = false;
    public Boolean extraFlag2 = false;
    /**
     * Set once this activity has taken care of a sync error the server reported as code 3; a
     * later sync then shows the plain alert instead of ending the synchronisation again (SyncTask).
     */
    public boolean syncErrorHandled = false;
    /** When set before onCreate ends, the drawer opens no screen of its own (none selects it yet). */
    public boolean skipDefaultSelection = false;
    /**
     * The application's AccountInfo, read in onCreate right after it is created. Drawer contents
     * and several menu cases depend on isPremiumUser; some checks treat null as premium and others
     * treat it as not premium.
     */
    public AccountInfo subscription;

    /**
     * The session that checks the user's licence with the server on each reload (BackgroundLoader
     * 16): the shared AppFlags, as prefsManager.
     */
    public final AppFlags syncManager = AppFlags.getInstance();

    /**
     * Added to syncManager while a check can run: after each check the options menu is rebuilt on
     * the main thread, so its items follow the licence the server gave.
     */
    public final Runnable syncListener = () -> runOnUiThread(this::invalidateOptionsMenu);

    /**
     * Set in onCreate; onResume logs the internet-availability event through it.
     */
    public FirebaseAnalytics analytics;

    /**
     * Loaded from the app assets in onCreate; null before that.
     */
    public Typeface regularFont;

    public Typeface boldFont;

    /**
     * Shows the bottom divider only while the warning, partner or recommend
     * banner is visible.
     */
    public final void updateAlertVisibility() {
        // For example, warning GONE, partner VISIBLE and recommend GONE gives VISIBLE. If all
        // three banners are GONE or INVISIBLE, the divider is GONE.
        boolean showAlertLayout = binding.rlWarning.getVisibility() == View.VISIBLE
                || binding.rlPartner.getVisibility() == View.VISIBLE
                || binding.rlRecommend.getVisibility() == View.VISIBLE;
        binding.bottomDivider.setVisibility(showAlertLayout ? View.VISIBLE : View.GONE);
    }

    public boolean initialized = false;

    /**
     * Puts back the white action bar with the red logo and dark bar icons. selectDrawerItem calls
     * it for almost every screen, and it also runs on configuration changes and in
     * openRubricsList. It uses actionBar, so actionBar must already be set when it is called.
     */
    public final void applyBarStyle(){
        actionBar.setIcon(getDrawable(R.drawable.menu_logo_red));
        actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.white)));
        actionBar.setCustomView(null);
        int redColor = getColor(R.color.additio_red);
        Activity activity = MainActivity.this;
        View decorView = activity.getWindow().getDecorView();
        // The tinter runs after layout passes so the overflow button, which exists only once the
        // menu is laid out, gets the red colour. Each call adds one more listener to the tree
        // observer.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new OverflowButtonTinter(decorView, activity, redColor));
        Window window = activity.getWindow();
        window.getDecorView();
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat statusBarsController = WindowCompat.getInsetsController(window, window.getDecorView());
        // Light appearance means dark status bar icons, which stay readable on the white bar and
        // on the light window.
        statusBarsController.setAppearanceLightStatusBars(true);
        Window window1 = activity.getWindow();
        window1.getDecorView();
        WindowInsetsControllerCompat navigationBarsController = WindowCompat.getInsetsController(window1, window1.getDecorView());
        // Navigation bar icons are set dark as well; the older-API branch in onCreate sets them
        // the other way after reading the theme.
        navigationBarsController.setAppearanceLightNavigationBars(true);
    }

    //endregion

    public final AppBroadcastReceiver aiJobReceiver = new AppBroadcastReceiver(this, (byte) 2);

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // The receiver is registered in onPostResume. Unregistering one that is not registered
            // throws IllegalArgumentException, which the catch absorbs, so a pause without a
            // matching resume does not crash.
            unregisterReceiver(aiJobReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared here and set in onPostResume, so it is true only while this activity is between
        // resume and pause.
        AppCommons.isInForeground = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout fl_sync_alert;
        final ImageView img_partner;
        final ImageView img_recommend;
        final ImageView img_warning;
        final ImageView iv_sync_button_close;
        final ListView list_slidermenu;
        final RelativeLayout rl_content;
        final RelativeLayout rl_partner;
        final RelativeLayout rl_recommend;
        final RelativeLayout rl_warning;

        final TypefaceTextView tv_sync_button_more;
        final TypefaceTextView tv_sync_button_sync;
        final TypefaceTextView txt_recommender_menu_subtitle;
        final TypefaceTextView txt_recommender_menu_title;
        final TypefaceTextView txt_sync_alert;
        final TypefaceTextView txt_warning;
        // Inflated without a parent; its root must be the DrawerLayout, which is cast to that type
        // below.
        final View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // i always holds the id being looked up. If any required view is null, control skips every
        // nested block and reaches the last line of the method, which names that last id in the
        // error.
        int i = R.id.bottom_divider;
        View bottomDivider = ViewBinder.findChildViewById(view, i);
        if (bottomDivider != null) {
            i = R.id.btn_drawer_renew;
            LinearLayout btnDrawerRenew = (LinearLayout) ViewBinder.findChildViewById(view, i);
            if (btnDrawerRenew != null) {
                DrawerLayout root = (DrawerLayout) view;
                i = R.id.fl_ai_job_alert;
                View flAiJobAlertView = ViewBinder.findChildViewById(view, i);
                if (flAiJobAlertView != null) {
                    FrameLayout flAiJobAlert = (FrameLayout) flAiJobAlertView;
                    // Views inside the AI job alert use their own variable i1 and report a missing
                    // view at once, then leave onCreate, because their resource names come from
                    // the alert view.
                    int i1 = R.id.iv_ai_job_close;
                    AppCompatImageView ivAiJobClose = (AppCompatImageView) ViewBinder.findChildViewById(flAiJobAlertView, i1);
                    if (ivAiJobClose == null) {
                        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(flAiJobAlertView.getResources().getResourceName(i1)));
                        return;
                    }
                    i1 = R.id.tv_ai_job_alert_msg;
                    TypefaceTextView tvAiJobAlertMsg = (TypefaceTextView) ViewBinder.findChildViewById(flAiJobAlertView, i1);
                    if (tvAiJobAlertMsg == null) {
                        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(flAiJobAlertView.getResources().getResourceName(i1)));
                        return;
                    }
                    i1 = R.id.tv_ai_job_alert_title;
                    TypefaceTextView tvAiJobAlertTitle = (TypefaceTextView) ViewBinder.findChildViewById(flAiJobAlertView, i1);
                    if (tvAiJobAlertTitle == null) {
                        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(flAiJobAlertView.getResources().getResourceName(i1)));
                        return;
                    }
                    i1 = R.id.tv_ai_job_see;
                    TypefaceTextView tvAiJobSee = (TypefaceTextView) ViewBinder.findChildViewById(flAiJobAlertView, i1);
                    if (tvAiJobSee == null) {
                        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(flAiJobAlertView.getResources().getResourceName(i1)));
                        return;
                    }
                    // Groups the alert's frame, close button, message, title and "see" button;
                    // showAlertBanner reaches them through binding.flAiJobAlert.
                    AiJobAlertViews aiJobAlertViews = new AiJobAlertViews(flAiJobAlert, ivAiJobClose, tvAiJobAlertMsg, tvAiJobAlertTitle, tvAiJobSee, (byte) 1);
                    i = R.id.fl_alert;
                    FrameLayout flAlert = (FrameLayout) ViewBinder.findChildViewById(view, i);
                    if (flAlert != null) {
                        i = R.id.fl_sync_alert;
                        fl_sync_alert = (FrameLayout) ViewBinder.findChildViewById(view, i);
                        if (fl_sync_alert != null) {
                            i = R.id.frame_container;
                            FrameLayout frameLayout = (FrameLayout) ViewBinder.findChildViewById(view, i);
                            if (frameLayout != null) {
                                i = R.id.img_partner;
                                img_partner = (ImageView) ViewBinder.findChildViewById(view, i);
                                if (img_partner != null) {
                                    i = R.id.img_recommend;
                                    img_recommend = (ImageView) ViewBinder.findChildViewById(view, i);
                                    if (img_recommend != null) {
                                        i = R.id.img_warning;
                                        img_warning = (ImageView) ViewBinder.findChildViewById(view, i);
                                        if (img_warning != null) {
                                            i = R.id.iv_sync_button_close;
                                            iv_sync_button_close = (ImageView) ViewBinder.findChildViewById(view, i);
                                            if (iv_sync_button_close != null) {
                                                i = R.id.list_slidermenu;
                                                list_slidermenu = (ListView) ViewBinder.findChildViewById(view, i);
                                                if (list_slidermenu != null) {
                                                    i = R.id.rl_bottom;
                                                    RelativeLayout rlBottom = (RelativeLayout) ViewBinder.findChildViewById(view, i);
                                                    if (rlBottom != null) {
                                                        i = R.id.rl_content;
                                                        rl_content = (RelativeLayout) ViewBinder.findChildViewById(view, i);
                                                        if (rl_content != null) {
                                                            i = R.id.rl_partner;
                                                            rl_partner = (RelativeLayout) ViewBinder.findChildViewById(view, i);
                                                            if (rl_partner != null) {
                                                                i = R.id.rl_recommend;
                                                                rl_recommend = (RelativeLayout) ViewBinder.findChildViewById(view, i);
                                                                if (rl_recommend != null) {
                                                                    i = R.id.rl_warning;
                                                                    rl_warning = (RelativeLayout) ViewBinder.findChildViewById(view, i);
                                                                    if (rl_warning != null) {
                                                                        i = R.id.tv_alert_msg;
                                                                        TypefaceTextView tvAlertMsg = (TypefaceTextView) ViewBinder.findChildViewById(view, i);
                                                                        if (tvAlertMsg != null) {
                                                                            i = R.id.tv_alert_title;
                                                                            TypefaceTextView tvAlertTitle = (TypefaceTextView) ViewBinder.findChildViewById(view, i);
                                                                            if (tvAlertTitle != null) {
                                                                                i = R.id.tv_sync_button_more;
                                                                                tv_sync_button_more = (TypefaceTextView) ViewBinder.findChildViewById(view, i);
                                                                                if (tv_sync_button_more != null) {
                                                                                    i = R.id.tv_sync_button_sync;
                                                                                    tv_sync_button_sync = (TypefaceTextView) ViewBinder.findChildViewById(view, i);
                                                                                    if (tv_sync_button_sync != null) {
                                                                                        i = R.id.txt_recommender_menu_subtitle;
                                                                                        txt_recommender_menu_subtitle = (TypefaceTextView) ViewBinder.findChildViewById(view, i);
                                                                                        if (txt_recommender_menu_subtitle != null) {
                                                                                            i = R.id.txt_recommender_menu_title;
                                                                                            txt_recommender_menu_title = (TypefaceTextView) ViewBinder.findChildViewById(view, i);
                                                                                            if (txt_recommender_menu_title != null) {
                                                                                                i = R.id.txt_sync_alert;
                                                                                                txt_sync_alert = (TypefaceTextView) ViewBinder.findChildViewById(view, i);
                                                                                                if (txt_sync_alert != null) {
                                                                                                    i = R.id.txt_warning;
                                                                                                    txt_warning = (TypefaceTextView) ViewBinder.findChildViewById(view, i);
                                                                                                    if (txt_warning != null) {
                                                                                                        // root is passed twice, once as the binding's root
                                                                                                        // and once as its drawer layout, which is what
                                                                                                        // binding.drawerLayout uses later.
                                                                                                        binding = new MainLayoutBinding(root, bottomDivider, btnDrawerRenew, root, aiJobAlertViews, fl_sync_alert, img_partner,
                                                                                                                img_recommend, iv_sync_button_close, list_slidermenu, rl_content, rl_partner, rl_recommend, rl_warning,
                                                                                                                tv_sync_button_more, tv_sync_button_sync, txt_recommender_menu_subtitle,
                                                                                                                txt_recommender_menu_title, txt_sync_alert, txt_warning);
                                                                                                        // The view tree must be set as content before the
                                                                                                        // window flags and insets below can act on it.
                                                                                                        setContentView(root);
                                                                                                        // --- EDGE-TO-EDGE ---
                                                                                                        getWindow().setNavigationBarContrastEnforced(false);
                                                                                                        // The content is first laid out under the system
                                                                                                        // bars; each branch below then decides how the bars
                                                                                                        // and insets are handled.
                                                                                                        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                                                                                                        // On API 35 and later both bars are made
                                                                                                        // transparent, and the content handles the insets
                                                                                                        // itself through a listener.
                                                                                                        if (Build.VERSION.SDK_INT >= 35) {
                                                                                                            Window win = getWindow();
                                                                                                            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                                                                                            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                                                                                                            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                                                                                            WindowCompat.setDecorFitsSystemWindows(win, false);
                                                                                                            win.setNavigationBarColor(Color.TRANSPARENT);
                                                                                                            win.setStatusBarColor(Color.TRANSPARENT);
                                                                                                            View contentRoot = findViewById(android.R.id.content);
                                                                                                            // The listener on the content root takes over
                                                                                                            // padding for the bars; requestApplyInsets makes it
                                                                                                            // run now instead of on the next insets change.
                                                                                                            ViewCompat.setOnApplyWindowInsetsListener(contentRoot, new ResultListenerTypeF((byte) 23));
                                                                                                            contentRoot.requestApplyInsets();
                                                                                                        } else {
                                                                                                            // Before API 35 the bar colours come from the theme,
                                                                                                            // and the window again fits inside the system bars.
                                                                                                            Window win = getWindow();
                                                                                                            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                                                                                                            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                                                                                            // Usar el theme para colores
                                                                                                            int statusColor = 0xFF000000; // negro por defecto
                                                                                                            int navColor = 0xFF000000;
                                                                                                            boolean isLight = true;
                                                                                                            try {
                                                                                                                // Reads the status bar colour, navigation bar colour
                                                                                                                // and light-status flag from the current theme, in
                                                                                                                // that order; each index below matches this order.
                                                                                                                int[] attrs = {
                                                                                                                        android.R.attr.statusBarColor,
                                                                                                                        android.R.attr.navigationBarColor,
                                                                                                                        android.R.attr.windowLightStatusBar
                                                                                                                };
                                                                                                                TypedArray array = null;
                                                                                                                try {
                                                                                                                    array = getTheme().obtainStyledAttributes(attrs);
                                                                                                                    // Each value is read only if the array has that
                                                                                                                    // index; otherwise the default stays, black for both
                                                                                                                    // colours and light status icons.
                                                                                                                    if (array.length() > 0)
                                                                                                                        statusColor = array.getColor(0, 0xFF000000);
                                                                                                                    if (array.length() > 1)
                                                                                                                        navColor = array.getColor(1, 0xFF000000);
                                                                                                                    if (array.length() > 2)
                                                                                                                        isLight = array.getBoolean(2, true);
                                                                                                                } finally {
                                                                                                                    // The TypedArray is recycled in finally, so it is
                                                                                                                    // released even if reading a value throws.
                                                                                                                    if (array != null) array.recycle();
                                                                                                                }
                                                                                                            } catch (Exception ignored) {
                                                                                                            }
                                                                                                            try {
                                                                                                                // Colour setters are each wrapped on their own, so a
                                                                                                                // failure on one bar still lets the other and the
                                                                                                                // insets setup go ahead.
                                                                                                                win.setStatusBarColor(statusColor);
                                                                                                            } catch (Exception ignored) {
                                                                                                            }
                                                                                                            try {
                                                                                                                win.setNavigationBarColor(navColor);
                                                                                                            } catch (Exception ignored) {
                                                                                                            }
                                                                                                            // Fitting system windows again keeps the content
                                                                                                            // between the bars, so no manual inset handling is
                                                                                                            // needed on this path.
                                                                                                            WindowCompat.setDecorFitsSystemWindows(win, true);
                                                                                                            // Quitar cualquier padding residual del content
                                                                                                            View contentRoot = findViewById(android.R.id.content);
                                                                                                            if (contentRoot != null) {
                                                                                                                // Removes any insets listener and zeroes the
                                                                                                                // padding, so no bar padding set earlier stays on
                                                                                                                // the content.
                                                                                                                ViewCompat.setOnApplyWindowInsetsListener(contentRoot, null);
                                                                                                                contentRoot.setPadding(0, 0, 0, 0);
                                                                                                                contentRoot.requestApplyInsets();
                                                                                                            }
                                                                                                            try {
                                                                                                                win.getDecorView();
                                                                                                                int sdk = Build.VERSION.SDK_INT;
                                                                                                                WindowInsetsControllerCompat c = WindowCompat.getInsetsController(win, win.getDecorView());
                                                                                                                c.setAppearanceLightStatusBars(isLight);
                                                                                                                // Status bar icons follow the theme's light flag,
                                                                                                                // while navigation bar icons are always set to the
                                                                                                                // light style here.
                                                                                                                c.setAppearanceLightNavigationBars(false);
                                                                                                            } catch (Exception ignored) {
                                                                                                            }
                                                                                                        }
                                                                                                        // --- FIN EDGE-TO-EDGE ---
                                                                                                        backPressCallback = new BackPressCallback(this, (byte) 2);
                                                                                                        // Registered with this activity as lifecycle owner,
                                                                                                        // so the dispatcher drops the callback when the
                                                                                                        // activity is destroyed.
                                                                                                        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
                                                                                                        appCommons = ((AppCommons) activity.getApplicationContext());

                                                                                                        // Each onCreate replaces the application's
                                                                                                        // AccountInfo with a new one, so the subscription
                                                                                                        // read below belongs to this activity instance.
                                                                                                        AppCommons application = (AppCommons) appCommons.getApplicationContext();
                                                                                                        application.accountInfo = null;
                                                                                                        application.accountInfo = new AccountInfo(appCommons, (byte) 0);
                                                                                                        ((AppCommons) appCommons.getApplicationContext()).mainActivity = activity;
                                                                                                        // The application context is used for the version
                                                                                                        // check builder, so that work is not tied to this
                                                                                                        // activity's context.
                                                                                                        Context context = appCommons;
                                                                                                        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
                                                                                                        Date now = new Date();
                                                                                                        Date lastCheckLimit = new Date(now.getTime() - AppConstants.VERSION_CHECK_INTERVAL);
                                                                                                        // A missing key reads as 0, which is the epoch and
                                                                                                        // always earlier than the limit, so the first run
                                                                                                        // always checks. After a check, another runs only
                                                                                                        // once VERSION_CHECK_INTERVAL has passed since it.
                                                                                                        if (new Date(((SharedPreferences) dialogBuilder.holder).getLong("lastVersionCheckKey", 0L)).before(lastCheckLimit)) {
                                                                                                            String appVersion = "0";
                                                                                                            try {
                                                                                                                // If the package info cannot be read, the version
                                                                                                                // sent to the check stays "0".
                                                                                                                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                                                                                                            } catch (Exception e) {
                                                                                                            }
                                                                                                            dialogBuilder.tertiary = appVersion;
                                                                                                            // Runs the check in the background with the builder,
                                                                                                            // which carries the preferences and the app version.
                                                                                                            new VersionCheckTask(dialogBuilder).execute();
                                                                                                        }
                                                                                                        // Must be set before buildDrawerItems below, which
                                                                                                        // calls isLoggedIn on this field.
                                                                                                        prefsManager = AppFlags.getInstance2();
                                                                                                        subscription = ((AppCommons) appCommons.getApplicationContext()).accountInfo;

                                                                                                        // Kept in a field; onResume uses it to log the
                                                                                                        // internet-availability event.
                                                                                                        analytics = FirebaseAnalytics.getInstance(activity);

                                                                                                        AppCommons fileListBinding = (AppCommons) appCommons.getApplicationContext();
                                                                                                        // The app's Play billing client builder: a purchase it reports is recorded on the app (CallbackListener 17).
                                                                                                        BillingClient.Builder attendanceBinding = BillingClient.newBuilder(appCommons).enablePendingPurchases();
                                                                                                        // Stored on the application so code outside this
                                                                                                        // activity can build the billing client from the
                                                                                                        // same builder and purchase listener.
                                                                                                        fileListBinding.billingBuilder = attendanceBinding;
                                                                                                        attendanceBinding.setListener(new CallbackListener(fileListBinding, (byte) 17));
                                                                                                        // Maps the stored "language" index to a locale code;
                                                                                                        // index 0 is "en" and index 8 is "de". A stored
                                                                                                        // value above 8 would be out of bounds for this
                                                                                                        // array.
                                                                                                        final String[] shortLaguageList = {"en", "es", "ca", "gl", "eu", "fr", "pt", "it", "de"};
                                                                                                        // Prefs
                                                                                                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appCommons);
                                                                                                        // -1 means no language was chosen, and then the
                                                                                                        // device locale is kept.
                                                                                                        int language = sharedPreferences.getInt("language", -1);
                                                                                                        if (language >= 0) {
                                                                                                            LocaleHelper.setLocale(getBaseContext().getResources(), shortLaguageList[language]);
                                                                                                        }

                                                                                                        // commit writes synchronously, so the value is
                                                                                                        // stored before the rest of onCreate runs.
                                                                                                        sharedPreferences.edit().putString("More Options View", getString(R.string.overflow_button_description)).commit();

                                                                                                        // Inicialización del diálogo para calificar la aplicación.
                                                                                                        String Apprater_ptAppName = getPackageName();
                                                                                                        String Apprater_ptTitle = getString(R.string.rate_title);
                                                                                                        String Apprater_ptMessage = getString(R.string.rate_message);
                                                                                                        String Apprater_ptNeutralButton = getString(R.string.rate_later);
                                                                                                        String Apprater_ptPositiveButton = getString(R.string.rate);
                                                                                                        String Apprater_ptNegativeButton = getString(R.string.rate_cancel);

                                                                                                        // The rate prompt keeps its own preferences file
                                                                                                        // with the first launch time ("apprater.days"), a
                                                                                                        // launch count ("apprater.launches") and a show flag
                                                                                                        // ("apprater.show").
                                                                                                        SharedPreferences prefs = activity.getSharedPreferences("apprater.prefs", 0);

                                                                                                        // Save the first opening date
                                                                                                        if (prefs.getLong("apprater.days", -1L) == -1L) {
                                                                                                            // Stored only when no first-launch time exists yet,
                                                                                                            // so it records the very first launch and later
                                                                                                            // launches keep it.
                                                                                                            prefs.edit().putLong("apprater.days", System.currentTimeMillis()).apply();
                                                                                                        }

                                                                                                        Long firstShow = activity.getSharedPreferences("apprater.prefs", 0).getLong("apprater.days", -1L);
                                                                                                        // 20 days is 20 × 24 × 60 × 60 × 1000 =
                                                                                                        // 1,728,000,000 ms. During the first 20 days
                                                                                                        // launches are only counted and the prompt never
                                                                                                        // shows.
                                                                                                        if (firstShow == -1L || System.currentTimeMillis() < firstShow + 20L * 24L * 60L * 60L * 1000L) {
                                                                                                            Long launches = activity.getSharedPreferences("apprater.prefs", 0).getLong("apprater.launches", 0L);
                                                                                                            activity.getSharedPreferences("apprater.prefs", 0).edit().putLong("apprater.launches", launches + 1L).apply();
                                                                                                        } else {
                                                                                                            Long launches1 = activity.getSharedPreferences("apprater.prefs", 0).getLong("apprater.launches", 0L);
                                                                                                            // After day 20 the prompt shows at launch counts 40,
                                                                                                            // 60, 80 and so on, while "apprater.show" is still
                                                                                                            // true. For example, a count of 59 only becomes 60,
                                                                                                            // and the next launch shows the prompt.
                                                                                                            if (launches1 >= 40 && (launches1 - 40) % 20 == 0 && activity.getSharedPreferences("apprater.prefs", 0).getBoolean("apprater.show", true)) {
                                                                                                                RateAppDialog dialog = new RateAppDialog(activity);
                                                                                                                dialog.packageName = Apprater_ptAppName;
                                                                                                                if (Apprater_ptTitle != null) dialog.setTitle(Apprater_ptTitle);

                                                                                                                if (Apprater_ptMessage != null) dialog.setMessage(Apprater_ptMessage);

                                                                                                                if (Apprater_ptPositiveButton != null)
                                                                                                                    dialog.setPositiveButton(Apprater_ptPositiveButton, new RateAppClickListener(dialog, (byte) 2));

                                                                                                                if (Apprater_ptNeutralButton != null)
                                                                                                                    dialog.setNeutralButton(Apprater_ptNeutralButton, new RateAppClickListener(dialog, (byte) 0));

                                                                                                                if (Apprater_ptNegativeButton != null)
                                                                                                                    dialog.setNegativeButton(Apprater_ptNegativeButton, new RateAppClickListener(dialog, (byte) 1));

                                                                                                                // Requires a full five-star rating, passed to the
                                                                                                                // dialog in minRating.
                                                                                                                dialog.minRating = 5;

                                                                                                                // The star layout is inflated with no parent, and
                                                                                                                // the dialog uses its root LinearLayout as its
                                                                                                                // custom view.
                                                                                                                View contentView = LayoutInflater.from(dialog.context).inflate(R.layout.apprater_stars_layout, null, false);
                                                                                                                int i2 = R.id.ratingBar;
                                                                                                                RatingBar ratingBar = (RatingBar) ViewBinder.findChildViewById(contentView, i2);
                                                                                                                if (ratingBar != null) {
                                                                                                                    LinearLayout ratingLayout = (LinearLayout) contentView;
                                                                                                                    dialog.ratingHolder = new ClipboardHolder(ratingLayout, ratingBar);

                                                                                                                    dialog.setView(ratingLayout);

                                                                                                                    dialog.email = "feedback@mail.example";
                                                                                                                    // The count is raised after the dialog shows, so the
                                                                                                                    // next showing needs 20 more launches.
                                                                                                                    dialog.show();

                                                                                                                    Long launches2 = activity.getSharedPreferences("apprater.prefs", 0).getLong("apprater.launches", 0L);
                                                                                                                    activity.getSharedPreferences("apprater.prefs", 0).edit().putLong("apprater.launches", launches2 + 1L).apply();
                                                                                                                } else {
                                                                                                                    // As with the main layout, a missing rating bar ends
                                                                                                                    // onCreate with the view's resource name in the
                                                                                                                    // error.
                                                                                                                    ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(contentView.getResources().getResourceName(i2)));
                                                                                                                    return;
                                                                                                                }
                                                                                                            } else {
                                                                                                                Long launches1x = activity.getSharedPreferences("apprater.prefs", 0).getLong("apprater.launches", 0L);
                                                                                                                // When the prompt does not show, the count is still
                                                                                                                // raised, so every launch after day 20 adds one.
                                                                                                                activity.getSharedPreferences("apprater.prefs", 0).edit().putLong("apprater.launches", launches1x + 1L).apply();
                                                                                                            }
                                                                                                        }

                                                                                                        //GUI
                                                                                                        regularFont = Typeface.createFromAsset(appCommons.getAssets(), "fonts/inter_regular.ttf");
                                                                                                        // Both fonts are loaded once per onCreate from the
                                                                                                        // app assets.
                                                                                                        boldFont = Typeface.createFromAsset(appCommons.getAssets(), "fonts/inter_bold.ttf");
                                                                                                        //Agrega the itmes into de drawer
                                                                                                        buildDrawerItems();
                                                                                                        //Configuración del actionBar
                                                                                                        actionBar = getActionBar();
                                                                                                        // actionBar must be set before selectDrawerItem
                                                                                                        // below, because almost every screen case calls
                                                                                                        // applyBarStyle, which uses it.
                                                                                                        actionBar.setHomeButtonEnabled(true);
                                                                                                        actionBar.setDisplayShowHomeEnabled(true);
                                                                                                        // Zero string ids mean no open or close
                                                                                                        // accessibility text is given to the toggle.
                                                                                                        drawerHelper = new ActionBarDrawerToggle(activity, binding.drawerLayout, 0, 0);

                                                                                                        // The toggle is made the drawer's listener so its
                                                                                                        // indicator follows the drawer opening and closing.
                                                                                                        binding.drawerLayout.setDrawerListener(drawerHelper);
                                                                                                        // Opens the Today screen unless something set
                                                                                                        // skipDefaultSelection before this point.
                                                                                                        if (!skipDefaultSelection)
                                                                                                            selectDrawerItem(defaultIndex);

                                                                                                        //Listener para los cambios en la pila de fragments
                                                                                                        FragmentManager fm = getSupportFragmentManager();
                                                                                                        // Reacts to every back stack change made by this
                                                                                                        // activity's fragment transactions.
                                                                                                        fm.addOnBackStackChangedListener(new BackStackListener(activity));

                                                                                                        // Posted on the main looper, so the deferred action
                                                                                                        // runs on the UI thread about five seconds after
                                                                                                        // onCreate, when the activity may already be
                                                                                                        // showing.
                                                                                                        new Handler(Looper.getMainLooper())
                                                                                                                .postDelayed(new DeferredActionRunnable(this, (byte) 8), 5000);
                                                                                                        return;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the main layout views is missing; i then holds that view's id.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Opens the group list without going through selectDrawerItem, so the back stack is not popped
     * and the bar style is not reapplied.
     */
    public final void showGroupList() {
        Fragment groupListFragment = new GroupListFragment2();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, groupListFragment, "GroupList");
        // commitAllowingStateLoss lets this run even after the state has been saved, at the cost
        // of losing the change if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
        // Row 1 of the shown list is always the groups item, because buildDrawerItems adds Today
        // and groups first and both are always visible.
        binding.listSlidermenu.setItemChecked(1, true);
        binding.listSlidermenu.setSelection(1);
    }


    //region Ciclo de vida
    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after restored state is applied, so the toggle indicator matches whether the
        // drawer is open.
        drawerHelper.syncState();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActionBarDrawerToggle drawerHelper = this.drawerHelper;
        // The toggle must get the new configuration to redraw its indicator correctly.
        drawerHelper.onConfigurationChanged(newConfig);
        // Reaplica el idioma de configuración
        final String[] shortLaguageList = {"en", "es", "ca", "gl", "eu", "fr", "pt", "it", "de"};
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(appCommons);

        int language = sharedPreferences.getInt("language", -1);
        if (language >= 0)
            LocaleHelper.setLocale(appCommons.getResources(), shortLaguageList[language]);

        // Restaura el estilo de la action bar
        applyBarStyle();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu;
        // this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public final void onResume() {
        // Checks calendar permissions and updates the internet-availability statistics. It runs on
        // every resume, so the counts grow by one each time.
        super.onResume();

        MainActivity activity = this.activity;
        // If either calendar permission is missing, both calendar settings are turned off, so the
        // app never tries calendar sync without access.
        if (	   PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)  != PackageManager.PERMISSION_GRANTED) {
            // Both settings are stored as the string "false" and written back through the Settings
            // DAO.
            Settings group = Settings.getCalendarSetting(((AppCommons) activity.getApplicationContext()).getDaoSession());
            group.setValue("false");
            Settings.getDao(activity).update(group);

            Settings user = Settings.getCalendarSyncSetting(((AppCommons) activity.getApplicationContext()).getDaoSession());
            user.setValue("false");
            Settings.getDao(activity).update(user);
        }
        // isOnline is taken once per resume and counted below as one sample.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        AppFlags ph = AppFlags.getInstance2();
        boolean isOnline = NetworkUtils.isConnected(cm);
        boolean isFirstCheckDate = false;
        // The counts are stored as floats so the percentage below is computed with no integer
        // division.
        float checkCount = ph.preferences.getFloat("CHECK_INTERNET_ANALYTICS_COUNT", 0);
        float connectionAvailable = ph.preferences.getFloat("CHECK_INTERNET_ANALYTICS_CONNECTION_AVAILABLE", 0);
        // A stored count of 0 means no check has been recorded since the last reset, so this
        // sample starts a new 30-day period.
        if (checkCount == 0) {
            isFirstCheckDate = true;
        }
        checkCount++;
        if (isOnline) {
            connectionAvailable++;
        }
        // Each value is committed synchronously before it is read back below.
        ph.preferences.edit().putFloat("CHECK_INTERNET_ANALYTICS_COUNT", checkCount).commit();
        ph.preferences.edit().putFloat("CHECK_INTERNET_ANALYTICS_CONNECTION_AVAILABLE", connectionAvailable).commit();
        if (isFirstCheckDate) {
            // The start time is written only for the first sample of a period, so the age check
            // measures from that sample.
            ph.preferences.edit().putLong("CHECK_INTERNET_ANALYTICS_FIRST_CHECK_DATE", (new Date()).getTime()).commit();
        }
        checkCount = ph.preferences.getFloat("CHECK_INTERNET_ANALYTICS_COUNT", 0);
        connectionAvailable = ph.preferences.getFloat("CHECK_INTERNET_ANALYTICS_CONNECTION_AVAILABLE", 0);
        Date firstCheckDate = new Date(ph.preferences.getLong("CHECK_INTERNET_ANALYTICS_FIRST_CHECK_DATE", 0));
        String analyticsTag = null;
        // The event is sent only when a start time exists and at least 30 whole days have passed;
        // the integer division by 86,400,000 ms drops partial days, so 29.9 days counts as 29.
        if ( (firstCheckDate.getTime() != 0) && ( (int)((new Date().getTime()-firstCheckDate.getTime())/(1000*60*60*24) )>=30) ) {//por lo menos hace un mes que se comprueba
            // For example, 17 online samples out of 23 give 73.9%; 7.39 + 0.5 floors to 7, so the
            // ratio becomes 70 and the event name is "check_internet_70".
            double ratio = connectionAvailable / checkCount * 100.0;
            // Redondea el porcentaje a la decena más cercana
            ratio = Math.floor(ratio / 10.0 + 0.5) * 10.0;
            // Formatear decimales y solo enteros
            NumberFormat formatter = NumberFormat.getInstance();
            // With no fraction digits, the event name holds a whole number such as 70 or 100.
            formatter.setMaximumFractionDigits(0);
            analyticsTag = "check_internet_" + formatter.format(ratio);
        }
        if (analyticsTag != null) {
            activity.analytics.logEvent(analyticsTag, null);
            // Clearing the statistics after logging starts a new period, so each event covers one
            // 30-day window or more.
            ph.clearInternetAnalytics();
        }
    }

    @Override
    public final void onPostResume() {
        // Registers the AI job receiver, shows any AI job result that has not been shown yet,
        // counts the use, and then either asks for the lock pattern or runs the startup task.
        super.onPostResume();

        // IA job listener
        IntentFilter aiJobFilter = new IntentFilter("com.melsavik.additio.AI_JOB_FINISHED");
        // API 33 and later require an export flag when a receiver is registered;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts sent by this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(aiJobReceiver, aiJobFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(aiJobReceiver, aiJobFilter);
        }

        // Show a pending IA job result that has not been consumed yet
        AiJobScreen mgr = AiJobScreen.getInstance();
        // A result is shown only when polling has stopped and a result is held; showAlertBanner
        // then clears it, so it does not show again on the next resume.
        if (!mgr.polling && mgr.result != null) {
            // A result with no "status" member counts as "error", which the show methods treat as
            // failure.
            String status = mgr.result.has("status") ? mgr.result.get("status").getAsString() : "error";
            // Job type 2 is a rubric job; every other type is shown as a planning job.
            if (mgr.jobType == 2) {
                showAiRubricResult(mgr.rubricId, status);
            } else {
                String groupName = mgr.groupName;
                String unitGuid = mgr.unitGuid;
                long sessionId = mgr.eventId;
                // An event id of 0 or more marks a session result; a negative id marks a unit
                // result.
                showAiJobResult(status, groupName, unitGuid, sessionId >= 0, sessionId);
            }
        }

        AppCommons.isInForeground = true;
        SharedPreferences prefs = appCommons.getSharedPreferences("User", Context.MODE_PRIVATE);
        // The usage counter in the "User" preferences goes up by one on every resume.
        int appUsage = prefs.getInt("appUsage", 0) +1;
        prefs.edit().putInt("appUsage", appUsage).commit();

        FragmentManager fm = getSupportFragmentManager();
        final Context ctx = activity;

        // check if has password
        User user = ((AppCommons) ctx.getApplicationContext()).getCurrentUser();
        // The lock check applies only to a current user with a non-empty pattern, and only while
        // skipLockPattern is false.
        if (user != null && user.getLockPattern() != null && !user.getLockPattern().equals("") && !skipLockPattern)
        {
            // ask for the lock pattern unless it was already checked
            if (!lockPatternResult && !refreshRequested)
            {
                // Compare mode checks what the user draws against the stored pattern, passed as a
                // char array.
                Intent intent = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN, null, ctx.getApplicationContext(), LockPatternActivity.class);
                intent.putExtra(LockPatternActivity.EXTRA_PATTERN, user
                               .getLockPattern().toCharArray());
                // Request 41 is handled in onActivityResult, which sets lockPatternResult.
                // Returning here leaves the startup task for the resume that follows the pattern
                // screen.
                startActivityForResult(intent, 41);
                return;
            }

            // reset the lock pattern flags
            lockPatternResult = false;
            refreshRequested = false;
            // Both flags are reset so the next resume asks again. Once AppFlags.initialized is
            // true, the startup task is not run again.
            if(AppFlags.initialized){
            return;
            }
        }
        else {
            // Without a pattern, the startup task is skipped when it has already run, which
            // AppFlags.initialized shows, or when lockPatternResult is still set.
            if (lockPatternResult == true || AppFlags.initialized == true) {
                return;
            }
        }
        // Runs the startup task on the UI thread with the support fragment manager; popToRoot
        // resets AppFlags.initialized so this can run again.
        runOnUiThread(new ButtonScrollTask(this, fm, (byte) 22, false));
    }
    //endregion

    //region Drawer


    /** Builds the drawer items. */
    public final void buildDrawerItems() {
        // Titles are indexed by item number: index n is the title of the item whose number is n,
        // and numbers 4 and 18 get a title but no item.
        String[] drawerTitles = new String[]{
                getResources().getString(R.string.today_title_today),
                getResources().getString(R.string.menu_drawer_evaluation_and_groups),
                getResources().getString(R.string.menu_drawer_didactic_planner),
                getResources().getString(R.string.menu_drawer_planner),
                getResources().getString(R.string.menu_drawer_communication),
                getResources().getString(R.string.menu_drawer_evaluation_tools),
                getResources().getString(R.string.settings_title_mark_types),
                getResources().getString(R.string.settings_title_rubrics),
                "Quizzes",
                getResources().getString(R.string.column_config_select_conditional_value),
                getResources().getString(R.string.key_skills_title),
                getResources().getString(R.string.specific_skills_title),
                getResources().getString(R.string.standards_title),
                getResources().getString(R.string.menu_drawer_calendar_and_resources),
                getResources().getString(R.string.menu_timetable),
                getResources().getString(R.string.menu_calendar),
                getResources().getString(R.string.menu_notes),
                getResources().getString(R.string.file_show_files),
                "Learning Analytics",
                getResources().getString(R.string.backups_list_title),
                getResources().getString(R.string.menu_help),
                getResources().getString(R.string.menu_config),
                getResources().getString(R.string.menu_additio_cloud),
                getResources().getString(R.string.menu_sync)
        };

        // Both lists are reused if they exist, because the adapter keeps a reference to
        // visibleDrawerItems.
        if (drawerItems == null) {
            drawerItems = new ArrayList();
        } else {
            drawerItems.clear();
        }

        if (visibleDrawerItems == null) {
            visibleDrawerItems = new ArrayList();
        } else {
            visibleDrawerItems.clear();
        }

        // The Today title is lowercased in the current locale and then passed to
        // DialogUtils.capitalize.
        drawerItems.add(new DrawerItem(0,
                DialogUtils.capitalize(drawerTitles[0].toLowerCase(getResources().getConfiguration().locale)), R.drawable.ic_today, -1,
                DrawerItem.TYPE_DEFAULT, getString(R.string.coachmarks_menu_today)));
        drawerItems.add(new DrawerItem(1, drawerTitles[1],
                R.drawable.ic_groups, -1, DrawerItem.TYPE_DEFAULT, getString(R.string.coachmarks_menu_groups)));
        try {
            DaoSession daoSession = ((AppCommons) activity
                    .getApplicationContext()).getDaoSession();
            // Groups come straight from the database session; a failure here is only printed, so
            // the drawer is still built with no group items.
            ArrayList groups = Group.getGroupList(daoSession, true, null,
                    false, false);
            // At most four groups are listed; with six groups, the first four get numbers 30 to 33
            // and the rest are left out.
            int maxDrawerItems = 4;
            // Group items use ids from 30 on
            int groupPosition = 30;
            int index = 0;
            for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
                Group group = (Group) iterator
                        .next();
                if (index < maxDrawerItems) {
                    DrawerItem item = new DrawerItem(groupPosition++, group.getGroupName(),
                            -1, group.getGroupColor(), DrawerItem.TYPE_GROUP, getString(R.string.coachmarks_menu_sample_group));
                    item.setGroup(group);
                    drawerItems.add(item);
                } else {
                    break;
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fixed items follow the groups in this order, and the order here is the order of the rows
        // in the drawer.
        drawerItems.add(new DrawerItem(2, drawerTitles[2],
                R.drawable.ic_lesson_plan, -1, DrawerItem.TYPE_DEFAULT, ""));
        drawerItems.add(new DrawerItem(3, drawerTitles[3],
                R.drawable.ic_programmer, -1, DrawerItem.TYPE_DEFAULT, ""));
        // Item 5 is the evaluation tools dropdown header; items 6 to 12 are its children and show
        // only while it is expanded.
        drawerItems.add(new DrawerItem(5, drawerTitles[5],
                R.drawable.ic_instruments, -1, DrawerItem.TYPE_EVALUATION_TOOLS_DROPDOWN, ""));
        drawerItems.add(new DrawerItem(6, drawerTitles[6],
                -1, -1, DrawerItem.TYPE_EVALUATION_TOOLS, ""));
        drawerItems.add(new DrawerItem(7, drawerTitles[7],
                -1, -1, DrawerItem.TYPE_EVALUATION_TOOLS, ""));
        drawerItems.add(new DrawerItem(8, drawerTitles[8],
                -1, -1, DrawerItem.TYPE_EVALUATION_TOOLS, ""));
        drawerItems.add(new DrawerItem(9, drawerTitles[9],
                -1, -1, DrawerItem.TYPE_EVALUATION_TOOLS, ""));
        drawerItems.add(new DrawerItem(10, drawerTitles[10],
                -1, -1, DrawerItem.TYPE_EVALUATION_TOOLS, ""));
        drawerItems.add(new DrawerItem(11, drawerTitles[11],
                -1, -1, DrawerItem.TYPE_EVALUATION_TOOLS, ""));
        drawerItems.add(new DrawerItem(12, drawerTitles[12],
                -1, -1, DrawerItem.TYPE_EVALUATION_TOOLS, ""));
        // Item 13 is the calendar and resources dropdown header; items 14 to 17 are its children.
        drawerItems.add(new DrawerItem(13, drawerTitles[13],
                R.drawable.menu_calendar, -1, DrawerItem.TYPE_CALENDAR_AND_RESOURCES_DROPDOWN, ""));
        drawerItems.add(new DrawerItem(14, drawerTitles[14],
                -1, -1, DrawerItem.TYPE_CALENDAR_AND_RESOURCES, getString(R.string.coachmarks_menu_schedule)));
        drawerItems.add(new DrawerItem(15, drawerTitles[15],
                -1, -1, DrawerItem.TYPE_CALENDAR_AND_RESOURCES, getString(R.string.coachmarks_menu_calendar)));
        // Notes and files are listed when the subscription is premium or when no AccountInfo
        // exists yet.
        if (subscription==null || subscription.isPremiumUser()) {
            drawerItems.add(new DrawerItem(16, drawerTitles[16],
                    -1, -1, DrawerItem.TYPE_CALENDAR_AND_RESOURCES, getString(R.string.coachmarks_menu_notes)));
            drawerItems.add(new DrawerItem(17, drawerTitles[17],
                    -1, -1, DrawerItem.TYPE_CALENDAR_AND_RESOURCES, getString(R.string.coachmarks_menu_files)));
        }
        // Local backups are offered only to users who are not logged in; logged-in users get item
        // 23 instead.
        if (!prefsManager.isLoggedIn()) {
            drawerItems.add(new DrawerItem(19, drawerTitles[19],
                    R.drawable.ic_sync, -1, DrawerItem.TYPE_DEFAULT,
                    getString(R.string.coachmarks_menu_backups)));
        }
        drawerItems.add(new DrawerItem(20, drawerTitles[20],
                R.drawable.menu_help, -1, DrawerItem.TYPE_DEFAULT, getString(R.string.coachmarks_menu_help)));
        drawerItems.add(new DrawerItem(21, drawerTitles[21],
                R.drawable.menu_settings, -1, DrawerItem.TYPE_DEFAULT, getString(R.string.coachmarks_menu_settings)));

        AppFlags prefsManager = this.prefsManager;
        boolean isUserLogged = prefsManager != null && prefsManager.isLoggedIn();
        // Item 22 is listed for users who are not logged in when login is enabled, and for
        // logged-in non-premium users. When login is enabled, a logged-in user also needs a
        // negative school id to see it.
        if (((AppCommons) appCommons
                .getApplicationContext()).loginEnabled) {
            if (!isUserLogged) {
                drawerItems.add(new DrawerItem(22, drawerTitles[22],
                        R.drawable.menu_premium_cloud, -1,
                        DrawerItem.TYPE_DEFAULT, ""));
            } else {
                if (!subscription.isPremiumUser() && prefsManager.getSchoolId() < 0) {
                    drawerItems.add(new DrawerItem(22,
                            drawerTitles[22], R.drawable.menu_premium_cloud,
                            -1, DrawerItem.TYPE_DEFAULT, ""));
                }
            }
        } else {
            if (isUserLogged) {
                if (!subscription.isPremiumUser()) {
                    drawerItems.add(new DrawerItem(22, drawerTitles[22],
                            R.drawable.menu_premium_cloud, -1, DrawerItem.TYPE_DEFAULT, ""));
                }
            }
        }
        // The sync item appears only for logged-in users, the reverse of the backups item above.
        if(this.prefsManager.isLoggedIn()){
            drawerItems.add(new DrawerItem(23,
                    drawerTitles[23], R.drawable.ic_sync, -1, DrawerItem.TYPE_DEFAULT,
                    ""));
        }

        binding.listSlidermenu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Implementar el listener para que funcione el click en los items
        binding.listSlidermenu.setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 17));

        // On the first build both dropdowns start collapsed, so only items that are not dropdown
        // children are shown.
        if (drawerAdapter == null) {
            for (Iterator iterator = drawerItems.iterator(); iterator
                    .hasNext();) {
                DrawerItem drawerItem = (DrawerItem) iterator
                        .next();
                if (!drawerItem.isEvaluationTools() && !drawerItem.isCalendarAndResources()) {
                    visibleDrawerItems.add(drawerItem);
                }
            }
            drawerAdapter = new DrawerAdapter(getApplicationContext(), visibleDrawerItems);
            binding.listSlidermenu.setAdapter(drawerAdapter);
        } else {
            // Later builds keep the expanded state, so a rebuild during use does not collapse a
            // dropdown the user opened.
            for (Iterator iterator = drawerItems.iterator(); iterator
                    .hasNext();) {
                DrawerItem drawerItem = (DrawerItem) iterator
                        .next();
                if (drawerItem.isEvaluationTools() && drawerAdapter.evaluationToolsExpanded) {
                    visibleDrawerItems.add(drawerItem);
                } else if (drawerItem.isCalendarAndResources() && drawerAdapter.calendarExpanded) {
                    visibleDrawerItems.add(drawerItem);
                } else if (!drawerItem.isEvaluationTools() && !drawerItem.isCalendarAndResources()) {
                    visibleDrawerItems.add(drawerItem);
                }
            }
            // The adapter already holds visibleDrawerItems, so a notify is enough to show the new
            // rows.
            drawerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Whether the onboarding is still pending (stages or subjects missing) and the last
     * onboarding skip is more than two days old.
     */
    public final boolean isSyncStale() {
        // Returns false when onboarding is completed, or when neither stages nor subjects are
        // pending; only pending onboarding can be stale.
        if (prefsManager.isOnboardingCompleted() ||
            (!prefsManager.isOnboardingStagesPending() && !prefsManager.isOnboardingSubjectsPending())) {
            return false;
        }
        // Check if the last time of onboarding done success is more than 2 days
        String onboardingDateTime = prefsManager.getOnboardingData().getLastOnboardingSkip();
        // No recorded skip means there is no date to compare, and the result is false.
        if (onboardingDateTime == null) {
            return false;
        }
        // Parse Date and compares
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = null;
        try {
            // A string that does not match the pattern leaves date null, and the method then
            // returns false.
            date = sdf.parse(onboardingDateTime);
        } catch (Exception e) {
        }
        if (date == null) {
            return false;
        }
        // Check time zones
        Date now = new Date();
        TimeZone tz = TimeZone.getDefault();
        long offsetFromUtc = tz.getRawOffset();
        // The current time is moved by the zone's raw UTC offset, so daylight saving is ignored.
        // In a zone at UTC+1, one hour is added before the difference is taken.
        long diff = now.getTime() + offsetFromUtc - date.getTime();
        float days = diff/(float)(1000 * 60 * 60 * 24);
        // The test is strict: 48 hours give exactly 2.0 days and false, while 50 hours give about
        // 2.08 days and true.
        return days > 2;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        ActionBarDrawerToggle drawerHelper = this.drawerHelper;
        // Toggle the drawer from the home button
        if (drawerHelper.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Swaps fragments in the main content view
     **/
	public final void selectDrawerItem(int position) {
        // The case numbers are the item numbers from buildDrawerItems. A case that sets fragment
        // swaps the content after the switch; cases that leave it null only show a dialog, toggle
        // a dropdown or close the drawer.
        Fragment fragment = null;

        // Shared builder for the one-line messages shown by cases that open no screen.
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);
        FragmentManager fm = getSupportFragmentManager();
        // The tag defaults to "Settings", and only cases 21 and 23 keep it; popToRoot finds the
        // settings screen by this tag.
        String name = "Settings";

        switch (position) {
            case 0:
                // The bar style is reset before a screen opens; the dropdown toggles (5 and 13)
                // and the help dialog (20) leave it unchanged.
                applyBarStyle();
                	fragment = new TodayFragment();
                    name = "";
                break;
            case 1:
                applyBarStyle();
                    fragment = new GroupListFragment2();
                    name = "GroupList";
                break;
            case 2: {
                applyBarStyle();
                // Logged-in users with social login send their account token as it is; others send
                // email:password.
                boolean USE_SSO = prefsManager.hasSocialLogin();
                String credential = USE_SSO ? prefsManager.getSocialAccountToken() : prefsManager.getUserEmail() + ':' + prefsManager.getPassword();
                String basicToken = USE_SSO ? credential :
                        Base64.encodeToString(credential.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replace(System.lineSeparator(), "");
                // The value goes in as "appid", and auth_type is 1 for a token or 0 for the
                // encoded pair; the web view fragment reads the address from its "url" argument.
                String plannerUrl = "https://web.planner.example/access/device?appid=" + basicToken + "&auth_type=" + (USE_SSO ? 1 : 0) +
                        "&r=project-planner";
                fragment = new PlanningWebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString ("url", plannerUrl );
                fragment.setArguments (bundle);
                name = "";
                break;
            }
            case 3:
                applyBarStyle();
                // The planner item opens a HelpFragment with an empty argument bundle.
                fragment = new HelpFragment();
            	Bundle args = new Bundle();
                fragment.setArguments (args);
                name = "";
                break;
            case 4:
                applyBarStyle();
                // Item 4 has no screen; it only marks its row and closes the drawer.
                binding.listSlidermenu.setItemChecked(position, true);
                binding.drawerLayout.closeDrawer(binding.rlContent);
                name="";
                break;
            case 5:
                // Opening evaluation tools always collapses calendar and resources, so at most one
                // dropdown is open at a time.
                drawerAdapter.evaluationToolsExpanded = !drawerAdapter.evaluationToolsExpanded;
                drawerAdapter.calendarExpanded = false;
                visibleDrawerItems.clear();
                // Same filter as the later builds in buildDrawerItems: children of a dropdown are
                // added only while it is expanded, and all other items always.
                for (Iterator iterator = drawerItems.iterator(); iterator
                        .hasNext();) {
                    DrawerItem drawerItem = (DrawerItem) iterator
                            .next();
                    if (drawerItem.isEvaluationTools() && drawerAdapter.evaluationToolsExpanded) {
                        visibleDrawerItems.add(drawerItem);
                    } else if (drawerItem.isCalendarAndResources() && drawerAdapter.calendarExpanded) {
                        visibleDrawerItems.add(drawerItem);
                    } else if (!drawerItem.isEvaluationTools() && !drawerItem.isCalendarAndResources()) {
                        visibleDrawerItems.add(drawerItem);
                    }
                }
                drawerAdapter.notifyDataSetChanged();
                name = "";
                break;
            case 6:
                applyBarStyle();
                    fragment = new MarkListFragment();
                    name = "MarksListFragment";
                break;
            case 7:
                applyBarStyle();
                    // Rubrics open only for a premium AccountInfo; a null AccountInfo here gets
                    // the subscription message.
                    if (subscription!=null && subscription.isPremiumUser()) {
                        fragment = new RubricsListFragment();
                        name = "RubricsListFragment";
                    } else {
                        alertDialogBuilder
                                .showMessage(getString(R.string.only_available_with_subscription));
                        name = "";
                    }
                break;
            case 8:
                applyBarStyle();
                    // Quizzes open no screen; the item only shows a two-line alert.
                    alertDialogBuilder.showTwoLineMessage(
                            getString(R.string.alert),
                            getString(R.string.quizzes_configuration_message));
                    name = "";
                break;
            case 9:
                applyBarStyle();
                    fragment = new ConditionalValuesFragment();
                    name = "ConditionalValueListFragment";
                break;
            case 10:
            case 11:
            case 12: {
                applyBarStyle();
                AlertDialogBuilder alertStandardsSkills = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);
                boolean isUserLogged = prefsManager.isLoggedIn();
                // Items 10, 11 and 12 share one alert: logged-in users with a premium or missing
                // AccountInfo get the configuration message, everyone else the subscription
                // message.
                boolean isVisible = isUserLogged && (subscription==null||subscription.isPremiumUser());
                if (isVisible) {
                    alertStandardsSkills.showTwoLineMessage(
                            getString(R.string.alert),
                            getString(R.string.standards_skills_configuration_message));
                } else {
                    alertStandardsSkills
                            .showTwoLineMessage(getString(R.string.alert),
                            getString(R.string.only_available_with_subscription));
                }
                name = "";
                break;
            }
            case 13:
                drawerAdapter.evaluationToolsExpanded = false;
                // Same exclusive toggle as case 5, with the two dropdowns swapped.
                drawerAdapter.calendarExpanded = !drawerAdapter.calendarExpanded;
                visibleDrawerItems.clear();
                for (Iterator iterator = drawerItems.iterator(); iterator
                        .hasNext();) {
                    DrawerItem drawerItem = (DrawerItem) iterator
                            .next();
                    if (drawerItem.isEvaluationTools() && drawerAdapter.evaluationToolsExpanded) {
                        visibleDrawerItems.add(drawerItem);
                    } else if (drawerItem.isCalendarAndResources() && drawerAdapter.calendarExpanded) {
                        visibleDrawerItems.add(drawerItem);
                    } else if (!drawerItem.isEvaluationTools() && !drawerItem.isCalendarAndResources()) {
                        visibleDrawerItems.add(drawerItem);
                    }
                }
                drawerAdapter.notifyDataSetChanged();
                name = "";
                break;
            case 14:
                applyBarStyle();
                    fragment = new PlanningTimetableFragment();
                    name = "";
                break;
            case 15:
                applyBarStyle();
                    fragment = new CalendarFragment();
                    name = "";
                break;
            case 16:
                applyBarStyle();
                fragment = new FoldersFragment();
                name = "";
                break;
            case 17:
                // Files need a login; without one, a dialog with an OK button and a more-info
                // button is shown, handled by DialogClickListener3 with the fragment manager.
                if (prefsManager.isLoggedIn()) {
                    applyBarStyle();
                    fragment = new FilesFragment();
                    name = "";
                } else {
                    DialogClickListener3 listener = new DialogClickListener3(
                            this, fm, (byte) 12);
                    new AlertDialogBuilder(activity, listener)
                            .showCustomDialog(getString(R.string.alert),
                                    getString(R.string.feature_not_available),
                                    getString(R.string.ok),
                                    getString(R.string.subscription_more_info_button));
                    name = "";
                }
                break;
            case 18:
                applyBarStyle();
                binding.listSlidermenu.setItemChecked(position, true);
                binding.drawerLayout.closeDrawer(binding.rlContent);
                name = "";
                break;
            case 19:
                applyBarStyle();
                    fragment = new BackupsListFragment();
                    name = "";
                break;
            case 20: {
                final ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Help needs a network connection; without one, only a message is shown.
                if (NetworkUtils.isConnected(cm)) {
                    new HelpDialogFragment().showSafely(getSupportFragmentManager());
                } else {
                    alertDialogBuilder
                            .showMessage(getString(R.string.no_internet_connection));
                }
                binding.listSlidermenu.setItemChecked(position, true);
                binding.drawerLayout.closeDrawer(binding.rlContent);
                // Returns early because no fragment was set, so the shared swap code below is not
                // needed.
                return;
            }
            case 21:
                applyBarStyle();
                // The tag stays "Settings", which popToRoot uses to find this screen.
                fragment = new SettingsFragment();
                break;
            case 22: {
                AppFlags prefsManager = this.prefsManager;
                boolean isUserLogged = prefsManager != null
                        && prefsManager.isLoggedIn();
                // Users who are not logged in get the login dialog when login is enabled;
                // logged-in non-premium users get the upgrade dialog; everyone else gets nothing.
                if (((AppCommons) appCommons
                        .getApplicationContext()).loginEnabled && !isUserLogged) {
                    String requestECKey = "RequestKeyLogin";
                    BaseDialogFragment loginDialog = LoginDialog
                            .newInstance(requestECKey);
                    // The login dialog's answer comes back under "RequestKeyLogin" to this
                    // listener, bound to this activity's lifecycle.
                    fm.setFragmentResultListener(requestECKey, activity, new CallbackListener(this, (byte) 27));
                    loginDialog
                            .showSafely(fm);
                    binding.listSlidermenu.setItemChecked(position, true);
                    binding.drawerLayout.closeDrawer(binding.rlContent);
                } else if (isUserLogged
                        && !subscription.isPremiumUser()) {
                    // Opens the payment dialog in upgrade mode for a logged-in user without
                    // premium.
                    SubscriptionPaymentDialog.newInstance(true, SubscriptionPaymentDialog.UserType.UPGRADE)
                            .showSafely(getSupportFragmentManager());
                    binding.listSlidermenu.setItemChecked(position, true);
                    binding.drawerLayout.closeDrawer(binding.rlContent);
                }
                name = "";
                break;
            }
            case 23:
                applyBarStyle();
                fragment = new SettingsFragment();
                // The settings screen is opened under tag "Settings", and logged-in users also get
                // the sync result dialog on top.
                if(prefsManager.isLoggedIn()) {
                    SyncResultScreen activityHostFragment;
                    activityHostFragment = new SyncResultScreen();
                    activityHostFragment.showSafely(getSupportFragmentManager());
                }
                binding.listSlidermenu.setItemChecked(position, true);
                binding.drawerLayout.closeDrawer(binding.rlContent);
                break;
            default: {
                applyBarStyle();
                // Numbers not handled above are taken as group items, numbers 30 and up from
                // buildDrawerItems.
                name = "GroupDetails";

                // The group is passed as a Serializable argument under "Group"; the number must
                // belong to an item in drawerItems.
                DrawerItem item = DrawerItem.findByIndex(position, drawerItems);

                fragment = new GroupDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Group", item.getGroup());
                fragment.setArguments(bundle);
                break;
            }
        }
        if (fragment != null) {
            try {
                // Flag 1 is POP_BACK_STACK_INCLUSIVE, and with a null name every back stack entry
                // is popped, so the new screen opens with an empty stack.
                getSupportFragmentManager().popBackStack(null, 1);
            } catch (IllegalStateException ise) {
                FirebaseCrashlytics.getInstance().recordException(ise);
            }
            fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            try {
                // The fragment replaces whatever is in frame_container under the chosen tag.
                fragmentTransaction.replace(R.id.frame_container, fragment, name);
                fragmentTransaction.commit();
            } catch (IllegalStateException ise) {
                // commit throws IllegalStateException once the activity state has been saved; the
                // retry with commitAllowingStateLoss still shows the screen, though the change is
                // lost if the state is restored.
                fm = getSupportFragmentManager();
                fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment, name);
                fragmentTransaction.commitAllowingStateLoss();
            }
            System.gc();

            // Highlight the selected item and close the drawer
            binding.listSlidermenu.setItemChecked(position, true);

            binding.drawerLayout.closeDrawer(binding.rlContent);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        FragmentManager fm = getSupportFragmentManager();
        BackStackListener listener = new BackStackListener(activity);
        fm.removeOnBackStackChangedListener(listener);
    }


    //endregion

    /** Dismisses all DialogFragment dialogs recursively. */
    public static void dismissAllDialogs(FragmentManager fm) {
        // Also dismisses dialogs inside child fragment managers, since the recursion goes into
        // every fragment, not only dialogs.
        for (Fragment fragment : (List<Fragment>) (List) fm.getFragments()) {
            if (fragment != null) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismiss();
                }
                dismissAllDialogs(fragment.getChildFragmentManager());
            }
        }
    }

    // Closes the open dialogs and rebuilds the drawer
    public final void popToRoot() {
        // Dismisses open dialogs, rebuilds the drawer, tells the settings screen to refresh, and
        // closes the drawer.
        FragmentManager fm = getSupportFragmentManager();
        List fragmentList = fm.getFragments();
        // skip the first fragment
        for (int index = 1; index < fragmentList.size(); ++index) {
            try {
                // A fragment that is not a DialogFragment throws ClassCastException here; the
                // empty catch skips it and the loop goes on.
                DialogFragment alertDialogFragment = (DialogFragment) fragmentList.get(index);
                if (alertDialogFragment != null) {
                    alertDialogFragment.dismiss();
                }
            } catch (Exception e) {
            }
        }
        // Clearing the flag lets the next onPostResume run the startup task again.
        AppFlags.initialized = false;
        // A rebuild brings the drawer in line with the current login and subscription state.
        buildDrawerItems();

        Fragment settingsFragment = fm.findFragmentByTag("Settings");
        if (settingsFragment != null) {
                // Request 150 with RESULT_OK (-1) and an empty intent is sent straight to the
                // settings screen found by its tag.
                settingsFragment.onActivityResult(150, -1, new Intent());
        }

        // close the drawer
        binding.drawerLayout.closeDrawer(binding.rlContent);
    }
    @Override
    public final void onContextMenuClosed(Menu menu) {
        try {
            // Forwards the close to the current fragment when it is a BaseFragment; other errors
            // are only printed.
            super.onContextMenuClosed(menu);
            ((BaseFragment) appCommons.getCurrentFragment())
                    .onContextMenuClosed();
        } catch (ClassCastException cce) {
            try {
                ((ContextMenuFragment) appCommons.getCurrentFragment())
                        .getClass();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sends each request code's result either to the matching fragment or to the lock and auth
        // flags read by onPostResume.
        switch (requestCode) {
            case 79: {
                // Request 79 needs both "value" and "isEditing" in the extras; otherwise the
                // result is ignored.
                if (data != null && data.getExtras().containsKey("value")
                        && data.getExtras().containsKey("isEditing")) {
                    File folder = (File) data.getExtras()
                            .getSerializable("value");
                    Boolean isEditing = data.getExtras().getBoolean("isEditing");
                    switch (resultCode) {
                        // On OK, the folder is saved or updated in the background, with isEditing
                        // telling the task which one.
                        case RESULT_OK:
                            new AsyncDataTask(this, isEditing, folder)
                                    .execute();
                            break;
                        default:
                            // On any other result, a new folder of type 0 that was not being
                            // edited is discarded; edited folders are kept.
                            if (!isEditing) {
                                if (folder.getType() == 0) {
                                    FileAttachHelper.discardFile(folder);
                                }
                            }
                            break;
                    }
                }
                break;
            }
            // Lock pattern check started in onPostResume
            case 41: {
                // Only RESULT_OK opens the app; cancel and results 2 and 3 leave the flag false,
                // so the next onPostResume asks for the pattern again.
                switch (resultCode) {
                    case RESULT_OK:
                        lockPatternResult = true;
                        break;
                    case RESULT_CANCELED:
                    case 2:
                    case 3:
                        lockPatternResult = false;
                        break;
                }
                break;
            }
            case 81:
            case 85:
            case 86:
            case 111: {
                // Requests 81, 85, 86 and 111 are passed on to the student dialog, found by its
                // simple class name as tag; nothing happens if it is not open.
                StudentDialogFragment studentDialog = (StudentDialogFragment) getSupportFragmentManager().findFragmentByTag(StudentDialogFragment.class.getSimpleName());
                if (studentDialog != null) {
                    studentDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            case 138: {
                // Only the first GroupDetailsFragment among the top-level fragments is refreshed.
                for (Fragment fragment : (List<Fragment>) (List) getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof GroupDetailsFragment) {
                        ((GroupDetailsFragment) fragment).refresh(Boolean.FALSE);
                        break;
                    }
                }
                // Keeps the next onPostResume from asking for the lock pattern when returning from
                // this request.
                refreshRequested = true;
                break;
            }
            case 1001: {
                PublicClientApplication clientApplication = AuthManager.getInstance().msalApplication;
                if (clientApplication != null) {
                    // The MSAL client gets the interactive sign-in redirect; nothing happens if no
                    // client exists.
                    clientApplication.handleInteractiveRequestRedirect(requestCode, resultCode, data);
                    // Marks startup as done, so the next onPostResume does not run the startup
                    // task again.
                    AppFlags.initialized = true;
                }
                break;
            }
            default:
                break;
        }
    }

    //region Metodos para llamar Fragments

    public final void openRubricsList() {
        //Adds the fragment to the backstack
        try {
            // Only a premium, non-null subscription opens the rubrics list; otherwise nothing
            // happens, with no message.
            if (subscription!=null && subscription.isPremiumUser()) {
                    Fragment groupDetailsFragment = new RubricsListFragment();
                    try {
                        // Clears the whole back stack in the same way as selectDrawerItem, so the
                        // rubrics list becomes the root screen.
                        getSupportFragmentManager()
                                .popBackStack(null, 1);
                    } catch (IllegalStateException ise) {
                        FirebaseCrashlytics.getInstance().recordException(ise);
                    }

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Same commit fallback as selectDrawerItem: after the state is saved, the
                    // replace is retried with commitAllowingStateLoss.
                    try {
                        fragmentTransaction.replace(R.id.frame_container, groupDetailsFragment, "RubricsListFragment");
                        fragmentTransaction.commit();
                    } catch (IllegalStateException ise){
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame_container, groupDetailsFragment, "RubricsListFragment");
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                    applyBarStyle();
            }
        } catch (Exception e) {
            // Any other failure is recorded in Crashlytics and not shown to the user.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    //endregion

    public final void hideAlerts() {
        // Only the partner and recommend banners are hidden; the warning banner keeps its state,
        // and the divider is then updated to match.
        binding.rlPartner.setVisibility(View.GONE);
        binding.rlRecommend.setVisibility(View.GONE);
        updateAlertVisibility();
    }

    /** Shows an alert with the given title, message, and action button. */
    public final void showAlertBanner(String title, String message, boolean showActions, Runnable action) {
        // Fills and shows the AI job alert, then marks the pending result as shown. A missing
        // binding, before onCreate finishes, makes this do nothing.
        try {
            if (binding == null) return;
            ((TypefaceTextView) binding.flAiJobAlert.titleView).setText(title);
            ((TypefaceTextView) binding.flAiJobAlert.messageView).setText(message);

            ((TypefaceTextView) binding.flAiJobAlert.seeButton).setVisibility(showActions ? View.VISIBLE : View.GONE);
            ((FrameLayout) binding.flAiJobAlert.root).setVisibility(View.VISIBLE);
            ((FrameLayout) binding.flAiJobAlert.root).bringToFront();

            ((AppCompatImageView) binding.flAiJobAlert.closeButton).setOnClickListener(new AiJobCloseListener(this, (byte) 8));
            ((TypefaceTextView) binding.flAiJobAlert.seeButton).setOnClickListener(new AlertActionListener(this, action, (byte) 4));

            // Consume the result so it doesn't show again on resume
            AiJobScreen manager = AiJobScreen.getInstance();
            // Clearing the result means onPostResume will not show the banner again; the rubric id
            // is set back to -1.
            manager.result = null;
            manager.rubricId = -1L;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void showAiJobResult(String status, String groupName, String unitGuid, boolean isSession, long eventId) {
        // Only the exact status "done" counts as success; any other value, including "error",
        // shows the error text.
        boolean success = "done".equals(status);
        String title;
        String message;
        if (success) {
            title = isSession ? getString(R.string.ai_planning_session_done_title) : getString(R.string.ai_planning_unit_done_title);
            message = isSession ? getString(R.string.ai_planning_session_done_message) : getString(R.string.ai_planning_unit_done_message);
        } else {
            title = isSession ? getString(R.string.ai_planning_session_error_title) : getString(R.string.ai_planning_unit_error_title);
            // Error messages insert the group name, or an empty string when it is null.
            message = isSession
                ? getString(R.string.ai_planning_session_error_message, groupName != null ? groupName : "")
                : getString(R.string.ai_planning_unit_error_message, groupName != null ? groupName : "");
        }
        // The action button is visible only on success, so the runnable with the unit guid and
        // event id can only be triggered for a finished job.
        showAlertBanner(title, message, success, new AiJobResultRunnable(this, unitGuid, eventId));
    }

    public final void showAiRubricResult(long rubricId, String status) {
        // Same rule as showAiJobResult: only "done" is success, and only success shows the action
        // that uses the rubric id.
        boolean success = "done".equals(status);
        showAlertBanner(
                getString(success ? R.string.ai_rubric_done_title : R.string.ai_rubric_error_title),
                getString(success ? R.string.ai_rubric_done_message : R.string.ai_rubric_error_message),
                success,
                new ActionRunnable(this, rubricId));
    }

}
