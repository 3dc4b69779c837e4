/*
 * Runs one deferred action chosen by a byte id, casting the stored owner to the type that action
 * expects and acting on it. The owner's type must match the id, or the cast throws a
 * ClassCastException. Two ids only forward work to the main looper. Id 3 posts an id-2 runnable
 * that wraps this one, and any id without its own case posts an id-28 wrapper; that is why cases 2
 * and 28 read owner.owner. The actions cover a license check with callbacks, reporting a sync
 * result with session resets, post-load license and sync checks on the main screen, the
 * sync-postpone banner, and small UI follow-ups such as scrolling, focusing, showing the keyboard
 * and rebuilding tutorial views.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;


import com.melsavik.activity.LoginActivity;
import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.RestError;
import com.melsavik.helper.onboarding.OnboardingDependencies;
import com.melsavik.model.Settings;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.planning.PlanningListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.RetrofitError;

/**
 * Runs one of several deferred actions, selected by the action id, on the given owner. (Ids 0 and
 * 24, the lock pattern library's and appcompat SearchView's own runnables, are in
 * DeferredActionRunnableLibraryCopy; id 14, a library's pending-result dispatch, in
 * DeferredActionRunnableLibraryCopy2.)
 */
public final class DeferredActionRunnable implements Runnable {
    /**
     * Selects the case in run. Any id without its own case, including 0, 14 and 24, falls to the
     * default branch, which re-posts the work as id 28.
     */
    public final byte actionId;
    /**
     * Target of the action; its expected type differs per id. For ids 2 and 28 it is itself a
     * DeferredActionRunnable whose own owner holds the real target.
     */
    public final Object owner;

    /**
     * Arguments come in (owner, id) order, the reverse of the field declarations.
     */
    public DeferredActionRunnable(Object obj, byte b) {
        this.actionId = b;
        this.owner = obj;
    }

    /**
     * Runs on whichever thread executes it. Only ids 3 and the default branch hop to the main
     * looper explicitly; every other case assumes it already runs where its UI calls are allowed.
     */
    @Override
    public final void run() {
        // Starts empty and is set by the HTTP status switch in case 2. Null there means no dialog
        // is shown.
        String errMessage = "";
        // Used only by case 8. It stays null if no postpone date is stored, the stored text fails
        // both patterns, or the date is more than six hours old.
        Date postpone = null;
        DateFormat df1;
        DateFormat df2;
        // Reused as the REST error code in case 2, the list position in case 12 and the layout
        // orientation in case 17.
        int code;
        switch (this.actionId) {
            // Runs a license check through the user connector from SyncClient and routes failures
            // to the request's optional callbacks. The finally callback runs whether the check
            // succeeds or fails.
            case (byte) 1: {
                Object syncInstance = SyncClient.instance;
                UserConnector userInstance = SyncClient.getUserConnector();
                LicenseCheckRequest request = (LicenseCheckRequest) this.owner;
                AppFlags licenseManager = (AppFlags) request.licenseManager;
                ResultCallback3 resultCallback = (ResultCallback3) request.resultCallback;
                Runnable finallyCallback = (Runnable) request.finallyCallback;
                Runnable runnable = (Runnable) request.unauthorizedCallback;
                AppFlags licenseInstance = AppFlags.instance;

                try {
                    // Any RetrofitError or other Exception from the check is caught below, so run
                    // never propagates it.
                    licenseManager.checkLicense(userInstance);
                } catch (RetrofitError retrofitError) {
                    retrofitError.printStackTrace();
                    // When a result callback exists, it receives every Retrofit error. The
                    // unauthorized callback runs only when there is no result callback, the error
                    // kind is HTTP and the status is 401 or 403; for example, a network error with
                    // no result callback leads only to the finally callback.
                    if (resultCallback != null) {
                        resultCallback.onRetrofitError(retrofitError);
                    } else if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {
                        if ((retrofitError.getResponse().getStatus() == 401 || retrofitError.getResponse().getStatus() == 403) && runnable != null) {
                            runnable.run();
                        }
                    }
                } catch (Exception e42) {
                    // Non-Retrofit exceptions reach only the result callback; the unauthorized
                    // callback never fires for them.
                    e42.printStackTrace();
                    if (resultCallback != null) {
                        resultCallback.onException(e42);
                    }
                } finally {
                    if (finallyCallback != null) {
                        finallyCallback.run();
                    }
                }
                return;
            }
            // Reached through case 3, so the owner is the wrapping runnable. A recorded error
            // takes precedence over a recorded exception, which takes precedence over the success
            // path; onDone runs afterwards in every branch.
            case (byte) 2: {
                PendingSubscriptionNotifier notifier = (PendingSubscriptionNotifier) ((DeferredActionRunnable) this.owner).owner;
                // The progress indicator is hidden before any branch, so no outcome leaves it on
                // screen.
                notifier.activity.hideProgress();

                if (notifier.error != null) {
                    // One builder is shared by every error kind below and has no click listener.
                    AlertDialogBuilder builder = new AlertDialogBuilder((Context) notifier.activity, (DialogInterface.OnClickListener) null);
                    // Network failures show the generic server error text rather than the error's
                    // own message.
                    if (notifier.error.getKind() == RetrofitError.Kind.NETWORK) {
                        builder.showTwoLineMessage(notifier.activity.getString(R.string.alert), notifier.activity.getString(R.string.error_server));
                    } else if (notifier.error.getKind() == RetrofitError.Kind.HTTP) {
                        String tag = notifier.activity.getString(R.string.alert);
                        // The -1 default means a body that cannot be read as RestError never
                        // equals 3, so such a 403 falls to the generic server error message.
                        code = -1;
                        try {
                            code = ((RestError) notifier.error.getBodyAs(RestError.class)).getCode();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        // Status mapping: 400 shows the error's localized message; 401 is handled
                        // as its comment says; 403 with REST code 3 ends the session; any other
                        // 403 shows the generic server error. Every remaining status, such as 500,
                        // shows the login-unauthorized text.
                        switch (notifier.error.getResponse().getStatus()) {
                            case 400:
                                errMessage = notifier.error.getLocalizedMessage();
                                break;
                            // A 401 clears the stored and in-memory session. If the app can be
                            // used logged out (loginEnabled: the drawer offers the log-in), the
                            // main screen is rebuilt; otherwise login is opened and this activity finishes. No dialog is
                            // shown, because errMessage becomes null.
                            case 401:
                                AppFlags prefsManager = AppFlags.getInstance2();
                                prefsManager.clearSession();
                                ((AppCommons) notifier.activity.getApplicationContext()).resetSession();
                                if (((AppCommons) notifier.activity.getApplicationContext()).loginEnabled) {
                                    MainActivity ma = (MainActivity) notifier.activity;
                                    ma.buildDrawerItems();
                                    ma.showGroupList();
                                } else {
                                    notifier.activity.startActivity(new Intent(notifier.activity, LoginActivity.class));
                                    notifier.activity.finish();
                                }
                                errMessage = null;
                                break;
                            case 403:
                                // Only REST code 3 ends the session on a 403. Unlike 401, there is
                                // no loginEnabled branch, so login is always opened and this
                                // activity finishes.
                                if (code != 3) {
                                    errMessage = notifier.activity.getString(R.string.error_server);
                                    break;
                                } else {
                                    AppFlags prefsManager2 = AppFlags.getInstance2();
                                    prefsManager2.clearSession();
                                    ((AppCommons) notifier.activity.getApplicationContext()).resetSession();
                                    notifier.activity.startActivity(new Intent(notifier.activity, LoginActivity.class));
                                    notifier.activity.finish();
                                    errMessage = null;
                                    break;
                                }
                            default:
                                errMessage = notifier.activity.getString(R.string.login_error_login_unauthorized);
                                break;
                        }
                        // The 401 and 403/code-3 paths set errMessage to null, which suppresses
                        // the dialog.
                        if (errMessage != null) {
                            builder.showTwoLineMessage(tag, errMessage);
                        }
                    } else if (notifier.error.getKind() == RetrofitError.Kind.CONVERSION) {
                        // Conversion errors and every other kind show the same sync_finish_fail
                        // text, formatted with the error's localized message.
                        builder.showTwoLineMessage(notifier.activity.getString(R.string.alert), String.format(notifier.activity.getString(R.string.sync_finish_fail), new Object[]{notifier.error.getLocalizedMessage()}));
                    } else {
                        builder.showTwoLineMessage(notifier.activity.getString(R.string.alert), String.format(notifier.activity.getString(R.string.sync_finish_fail), new Object[]{notifier.error.getLocalizedMessage()}));
                    }
                } else if (notifier.exception != null) {
                    String message2;
                    // A null or empty exception message falls back to the generic server error
                    // text.
                    if (notifier.exception.getMessage() == null || notifier.exception.getMessage().isEmpty()) {
                        message2 = notifier.activity.getString(R.string.error_server);
                    } else {
                        message2 = notifier.exception.getMessage();
                    }
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder((Context) notifier.activity, (DialogInterface.OnClickListener) null);
                    dialogBuilder.showTwoLineMessage(notifier.activity.getString(R.string.alert), message2);
                } else if (notifier.activityProvider != null && notifier.settings.isLoggedIn()) {
                    ((MainActivity) notifier.activity).buildDrawerItems();
                    // Only runs when no error or exception was recorded and the user is logged in.
                    // Sends request code 94 with result Activity.RESULT_OK.
                    notifier.activityProvider.onActivityResult(94, Activity.RESULT_OK, null);
                }
                // Runs after every branch, including when nothing was shown.
                if (notifier.onDone != null) {
                    notifier.onDone.run();
                }
                return;
            }
            // Wraps this runnable as the owner of an id-2 action and posts it to the main thread,
            // so case 2's dialog and activity work runs there.
            case (byte) 3:
                new Handler(Looper.getMainLooper()).post(new DeferredActionRunnable(this, (byte) 2));
                return;
            // Collapses an expanded panel, resets its scroll and marks it dismissed. The callback
            // below is notified even if the panel was already collapsed.
            case (byte) 4: {
                SlidingLayout layout = (SlidingLayout) this.owner;
                if (layout.isExpanded()) {
                    layout.collapse();
                    layout.resetScroll();
                    layout.dismissed = true;
                }
                // The panel's listener is told it is collapsed (state 1).
                layout.callback.setVisibilityState(1);
                return;
            }
            // Runs after the background loader finishes on the main screen and does nothing if the
            // activity is finishing. The drawer is rebuilt after the logged-in checks, and a
            // background sync may start first.
            case (byte) 5: {
                BackgroundLoader loader = ((SyncListener) this.owner).loader;
                if (!((MainActivity) ((ButtonScrollTask) loader.target).owner).isFinishing()) {
                    // All license, password and settings handling below requires a logged-in
                    // session.
                    if (((MainActivity) ((ButtonScrollTask) loader.target).owner).prefsManager.isLoggedIn()) {
                        // A false loader result leads to the license reminder and license checks.
                        // A true result only reloads the Settings fragment.
                        if (!((Boolean) loader.result).booleanValue()) {
                            MainActivity mainActivity = (MainActivity) ((ButtonScrollTask) loader.target).owner;
                            AppFlags licenseManager = mainActivity.prefsManager;
                            MainActivity context = mainActivity.activity;
                            Date licenseCheckDate = licenseManager.getLastCheckLicenseDate();
                            boolean showedLicenseDialog;
                            // A missing last-check date skips the reminder entirely.
                            if (licenseCheckDate != null) {
                                Date now = new Date();
                                // at least 30 days since the license check date
                                if (now.getTime() - licenseCheckDate.getTime() >= 2.592E09) {
                                    Date reminderDate = licenseManager.getCheckLicenseRemindDate();
                                    // at least 12 hours since the last reminder
                                    if (reminderDate == null || now.getTime() - reminderDate.getTime() >= 4.32E07) {
                                        Date lastReminderDate = licenseManager.getCheckLicenseRemindDate();
                                        boolean mustCheckNow;
                                        // The gap is measured between the first and the latest
                                        // reminder, not to now. For example, a first reminder at
                                        // time 0 and a latest one 2.592E08 ms (3 days) later make
                                        // mustCheckNow true.
                                        if (lastReminderDate != null) {
                                            Date firstReminderDate = licenseManager.getCheckLicenseRemindDateFirstTime();
                                            // reminders shown for at least 3 days
                                            mustCheckNow = lastReminderDate.getTime() - firstReminderDate.getTime() >= 2.592E08;
                                        } else {
                                            mustCheckNow = false;
                                        }
                                        // When a check is forced, the dialog has only a neutral
                                        // check-now button and cannot be cancelled. Otherwise a
                                        // non-cancelable dialog also offers remind-me-later. The
                                        // listener's mode byte, 0 or 1, matches the dialog used.
                                        if (mustCheckNow) {
                                            LicenseCheckClickListener listener = new LicenseCheckClickListener(licenseManager, context, (byte) 0);
                                            AlertDialogBuilder builder = new AlertDialogBuilder(context, listener);
                                            String title = context.getString(R.string.can_not_check_license_title);
                                            String subtitle = context.getString(R.string.can_not_check_license_subtitle);
                                            String checkNow = context.getString(R.string.can_not_check_license_check_now);
                                            BindingHolder views = (BindingHolder) builder.holder;
                                            AlertDialog alertDialog = (AlertDialog) builder.secondary;
                                            // If canShowDialog is false, nothing appears.
                                            // showedLicenseDialog is still set to true, so the
                                            // license checks below are skipped on this run.
                                            if (builder.canShowDialog()) {
                                                ((TypefaceTextView) views.primary).setText(title);
                                                ((TypefaceTextView) views.holder).setText(subtitle);
                                                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, checkNow, listener);
                                                alertDialog.setCancelable(false);
                                                alertDialog.show();
                                            }
                                        } else {
                                            LicenseCheckClickListener listener = new LicenseCheckClickListener(licenseManager, context, (byte) 1);
                                            new AlertDialogBuilder(context, listener)
                                                    .showNonCancelableDialog(context.getString(R.string.can_not_check_license_title),
                                                    context.getString(R.string.can_not_check_license_subtitle),
                                                    context.getString(R.string.can_not_check_license_remind_me_later),
                                                    context.getString(R.string.can_not_check_license_check_now));
                                        }
                                        // True whenever the 30-day and 12-hour thresholds were
                                        // met, whether or not a dialog was actually shown.
                                        showedLicenseDialog = true;
                                    } else {
                                        showedLicenseDialog = false;
                                    }
                                } else {
                                    showedLicenseDialog = false;
                                }
                            } else {
                                showedLicenseDialog = false;
                            }
                            // Only when no reminder applied: an invalid license leads to the
                            // subscription dialogs, and a valid license with a forced password
                            // change ends the session.
                            if (!showedLicenseDialog) {
                                if (!((MainActivity) ((ButtonScrollTask) loader.target).owner).prefsManager.isLicenseValid()) {
                                    if (AppCommons.subscriptionsEnabled) {
                                        // The expired-license dialog needs a positive default
                                        // subscription count and the customer flag. Otherwise the
                                        // new-license dialog is shown.
                                        if (((MainActivity) ((ButtonScrollTask) loader.target).owner).prefsManager.getDefaultSubscriptionCount() != null
                                                && ((MainActivity) ((ButtonScrollTask) loader.target).owner).prefsManager.getDefaultSubscriptionCount().intValue() > 0
                                                && ((MainActivity) ((ButtonScrollTask) loader.target).owner).prefsManager.isAdditioCustomer()) {
                                            ButtonScrollTask target = (ButtonScrollTask) loader.target;
                                            ((MainActivity) target.owner).prefsManager.showExpiredLicenseDialog((androidx.fragment.app.FragmentManager) target.arg, Boolean.FALSE);
                                        } else {
                                            // Setting state to TRUE makes the sync condition below
                                            // fail, so no background sync starts on this run.
                                            loader.state = Boolean.TRUE;
                                            ButtonScrollTask target = (ButtonScrollTask) loader.target;
                                            ((MainActivity) target.owner).prefsManager.showNewLicenseDialog((androidx.fragment.app.FragmentManager) target.arg);
                                        }
                                    }
                                } else if (((MainActivity) ((ButtonScrollTask) loader.target).owner).prefsManager.isForceChangePassword()) {
                                    ((MainActivity) ((ButtonScrollTask) loader.target).owner).prefsManager.clearSession();
                                    // Open dialogs are dismissed before the screen changes,
                                    // because the session was just cleared.
                                    MainActivity.dismissAllDialogs((androidx.fragment.app.FragmentManager) ((ButtonScrollTask) loader.target).arg);
                                    // When the app can be used logged out, drawer item 21 is
                                    // selected in place. Otherwise LoginActivity starts and this
                                    // activity finishes.
                                    if (((AppCommons) ((MainActivity) ((ButtonScrollTask) loader.target).owner).appCommons.getApplicationContext()).loginEnabled) {
                                        ((MainActivity) ((ButtonScrollTask) loader.target).owner).selectDrawerItem(21);
                                    } else {
                                        MainActivity loginContext = ((MainActivity) ((ButtonScrollTask) loader.target).owner).activity;
                                        Intent intent = new Intent(loginContext, LoginActivity.class);
                                        ((MainActivity) ((ButtonScrollTask) loader.target).owner).activity.startActivity(intent);
                                        ((MainActivity) ((ButtonScrollTask) loader.target).owner).activity.finish();
                                    }
                                }
                            }
                            ((AppCommons) ((MainActivity) ((ButtonScrollTask) loader.target).owner).appCommons.getApplicationContext()).refresh();
                        } else {
                            // The Settings fragment is found by its tag and reloaded only if it
                            // exists and the activity is not finishing.
                            SettingsFragment sf = (SettingsFragment) ((MainActivity) ((ButtonScrollTask) loader.target).owner).getSupportFragmentManager().findFragmentByTag("Settings");
                            if (!((MainActivity) ((ButtonScrollTask) loader.target).owner).isFinishing() && sf != null) {
                                sf.reloadSettings();
                            }
                        }
                    }
                    // Sync starts only if state is not TRUE, the user is logged in and not
                    // restricted, the account has a paid plan or plan nine, and the device is
                    // connected. loader.state must hold a Boolean here, because it is unboxed.
                    if (!((Boolean) loader.state).booleanValue()
                            && ((MainActivity) ((ButtonScrollTask) loader.target).owner).prefsManager.isLoggedIn()
                            && !((MainActivity) ((ButtonScrollTask) loader.target).owner).prefsManager.isRestricted()
                            && (((MainActivity) ((ButtonScrollTask) loader.target).owner).prefsManager.hasPaidPlan()
                            || ((MainActivity) ((ButtonScrollTask) loader.target).owner).prefsManager.isPlanNine())
                            && NetworkUtils.isConnected((ConnectivityManager) ((MainActivity) ((ButtonScrollTask) loader.target).owner).activity.getSystemService("connectivity"))) {
                        MainActivity syncActivity = (MainActivity) ((ButtonScrollTask) loader.target).owner;
                        new SyncTaskLauncher(syncActivity, false).execute();
                    }
                    ((MainActivity) ((ButtonScrollTask) loader.target).owner).buildDrawerItems();
                }
                return;
            }
            // If still logged in, marks the loader result TRUE, clears the stored and in-memory
            // session and opens login. Unlike case 2, the activity is not finished here.
            case (byte) 6: {
                BackgroundLoader backgroundLoader = ((SyncListener) this.owner).loader;
                if (((MainActivity) ((ButtonScrollTask) backgroundLoader.target).owner).prefsManager.isLoggedIn()) {
                    backgroundLoader.result = Boolean.TRUE;
                    ((MainActivity) ((ButtonScrollTask) backgroundLoader.target).owner).prefsManager.clearSession();
                    ((AppCommons) ((MainActivity) ((ButtonScrollTask) backgroundLoader.target).owner).getApplicationContext()).resetSession();
                    ((MainActivity) ((ButtonScrollTask) backgroundLoader.target).owner).startActivity(new Intent(((MainActivity) ((ButtonScrollTask) backgroundLoader.target).owner).appCommons, LoginActivity.class));
                }
                return;
            }
            // Shows the onboarding dialog with the loaded dependencies. extraFlag2 is set on the
            // activity before the dialog is shown.
            case (byte) 7: {
                DataLoadTask loadTask = (DataLoadTask) this.owner;
                OnboardingDependencies onboardingDependencies = (OnboardingDependencies) loadTask.result;

                OnboardingDialogFragment onboardingDialogFragment = new OnboardingDialogFragment();
                Bundle args = new Bundle();
                // Passed as a serializable fragment argument, so the dependencies are restored if
                // the fragment is recreated.
                args.putSerializable("onboardingDependencies", onboardingDependencies);
                onboardingDialogFragment.setArguments(args);

                MainActivity mainActivity = (MainActivity) loadTask.target;
                androidx.fragment.app.FragmentManager fragmentStore = mainActivity.getSupportFragmentManager();

                mainActivity.extraFlag2 = true;

                onboardingDialogFragment.showSafely(fragmentStore);
                return;
            }
            // One-time setup for the sync alert banner and its three buttons, guarded by the
            // initialized flag. It runs only when logged in; until then each run retries.
            case (byte) 8: {
                MainActivity mainActivity9 = (MainActivity) this.owner;
                if (!mainActivity9.initialized && mainActivity9.prefsManager.isLoggedIn()) {
                    mainActivity9.initialized = true;
                    int limitSyncs = LastSyncDays.getCount(mainActivity9.appCommons);
                    Settings set = Settings.getSettings(((AppCommons) mainActivity9.appCommons.getApplicationContext()).getDaoSession());
                    // The postpone setting is parsed as an int; a value of 0 or less hides the
                    // banner outright.
                    int postponeSync = Integer.parseInt(set.getPostponeValue());
                    if (postponeSync > 0) {

                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mainActivity9.appCommons);

                        // An empty default means no postpone date is stored, so the date parsing
                        // is skipped.
                        String postponeDate = pref.getString("POSTPOSE_SYNC_ALERT", "");
                        if (!postponeDate.isEmpty()) {
                            Date currentDate = new Date();
                            // The strict day-first pattern is tried first, then the month-first
                            // one, which stays lenient. A value whose second field is above 12 is
                            // rejected by the strict pattern and retried month-first.
                            df1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                            df1.setLenient(false);
                            df2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

                            try {
                                postpone = df1.parse(postponeDate);
                            } catch (ParseException e2) {
                                try {
                                    postpone = df2.parse(postponeDate);
                                } catch (ParseException e22) {
                                    e22.printStackTrace();
                                }
                            }
                            // Neither pattern has a time, so the parsed date is midnight. Once
                            // more than 21600 s (6 hours) have passed since then, the key is
                            // removed and the postpone no longer counts; for example, 07:00 gives
                            // 25200 s, which is over the limit.
                            if (postpone != null) {
                                if (((currentDate.getTime() - postpone.getTime()) / 1000) > 21600) {
                                    WindowUtils.removePreference(pref, "POSTPOSE_SYNC_ALERT");
                                    postpone = null;
                                }
                            }
                        }
                        // The banner is hidden while a postpone is active or when the postpone
                        // setting exceeds the current count; otherwise it is shown and raised
                        // above its siblings. For example, a setting of 7 and a count of 7 shows
                        // it, because 7 > 7 is false.
                        if (postpone != null || postponeSync > LastSyncDays.getCount(mainActivity9.appCommons)) {
                            mainActivity9.binding.alertBanner.setVisibility(View.GONE);
                        } else {
                            mainActivity9.binding.alertBanner.setVisibility(View.VISIBLE);
                            mainActivity9.binding.alertBanner.bringToFront();
                        }
                    } else {
                        mainActivity9.binding.alertBanner.setVisibility(View.GONE);
                    }

                    // The three options share the activity but use modes 0, 1 and 2, one per
                    // button.
                    AiJobCloseListener closeListener = new AiJobCloseListener(mainActivity9, (byte) 0);
                    AiJobCloseListener laterListener = new AiJobCloseListener(mainActivity9, (byte) 1);
                    AiJobCloseListener neverListener = new AiJobCloseListener(mainActivity9, (byte) 2);
                    mainActivity9.binding.alertOption1.setOnClickListener(closeListener);
                    mainActivity9.binding.alertOption2.setOnClickListener(laterListener);
                    mainActivity9.binding.alertOption3.setOnClickListener(neverListener);

                    // The banner text uses the count read at the start of this case.
                    mainActivity9.binding.alertText.setText(mainActivity9.getString(R.string.sync_alert_menu_text, new Object[]{limitSyncs}));
                }
                return;
            }
            // Selects the last value in the value list and scrolls the enclosing scroll view to
            // its bottom, so the newest entry is in view.
            case (byte) 9: {
                MarkTypeDialogFragment dialog = (MarkTypeDialogFragment) ((ActionClickListener2) this.owner).dialog;
                dialog.binding.valueList.setSelection(dialog.values.size() - 1);
                dialog.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                return;
            }
            // Same as case 9, but for the secondary list.
            case (byte) 10: {
                MarkTypeDialogFragment dialog2 = (MarkTypeDialogFragment) ((ActionClickListener2) this.owner).dialog;
                dialog2.binding.secondaryList.setSelection(dialog2.values.size() - 1);
                dialog2.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                return;
            }
            // Focus is requested before showing the keyboard, because the soft input attaches to
            // the focused view.
            case (byte) 11: {
                MarkInputFragment fragment = (MarkInputFragment) this.owner;
                fragment.binding.input.requestFocus();
                ((InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(fragment.binding.input, 0);
                return;
            }
            // The row position is the task status minus 3, so a status of 5 selects row 2.
            case (byte) 12: {
                DataLoadTask positionTask = (DataLoadTask) this.owner;
                MarkTypeValuePickerDialog listFragment = (MarkTypeValuePickerDialog) positionTask.target;
                code = positionTask.status - 3;
                ((ListView) listFragment.binding.dependencies).setSelection(code);
                // getChildAt indexes the currently visible children and returns null before the
                // row is laid out, hence the null check.
                View childAt = ((ListView) listFragment.binding.dependencies).getChildAt(code);
                if (childAt != null) {
                    childAt.requestFocus();
                }
                return;
            }
            // Removes the old tutorial view if it is still attached and clears the reference
            // before showTutorialIfNeeded decides whether to build a new one.
            case (byte) 13: {
                MarkListFragment markListFragment = (MarkListFragment) this.owner;
                if (markListFragment.tutorialHelper != null && markListFragment.tutorialHelper.getParent() != null) {
                    ((RelativeLayout) markListFragment.binding.layoutView).removeView(markListFragment.tutorialHelper);
                }
                markListFragment.tutorialHelper = null;
                markListFragment.showTutorialIfNeeded();
                return;
            }
            // Rethrows the stored exception wrapped in a RuntimeException on whatever thread runs
            // this.
            case (byte) 15:
                throw new RuntimeException((Exception) this.owner);
            // Replaces the progress dialog's text with the loading string from the web view
            // fragment's context.
            case (byte) 16:
                ((LoadingWebViewClient) this.owner).progressDialog.setMessage(((PlanningWebViewFragment) ((LoadingWebViewClient) this.owner).host).appContext.getString(R.string.loading));
                return;
            // Clears the refreshing flag, then stacks the two rows vertically (1) when their
            // measured widths together exceed the container width, and horizontally (0) otherwise.
            // For example, 300 + 250 in a 500 px container gives 1.
            case (byte) 17: {
                PlanningListView planningListView = (PlanningListView) ((LayoutChangeListener2) this.owner).target;
                planningListView.refreshing = false;
                AttachmentBinding views = planningListView.binding;
                LinearLayout firstRow = (LinearLayout) views.addSessionLayout;
                LinearLayout secondRow = (LinearLayout) views.addUnitLayout;
                LinearLayout layout2 = (LinearLayout) views.actionsLayout;
                // Nothing is laid out when both rows are gone, or while the
                // container width is still 0, i.e. before layout.
                if (firstRow.getVisibility() != View.GONE || secondRow.getVisibility() != View.GONE) {
                    int wantedWidth = layout2.getWidth();
                    if (wantedWidth > 0) {
                        code = PlanningListView.measureWidth((LinearLayout) views.addSessionLayout) + PlanningListView.measureWidth(secondRow) > wantedWidth ? 1 : 0;
                        // Orientation is set only when it changes, which avoids an extra layout
                        // request.
                        if (layout2.getOrientation() != code) {
                            layout2.setOrientation(code);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Reveals the empty-state view of the dialog.
            case (byte) 18:
                ((EmptyStateDialog) ((LayoutChangeListener2) this.owner).target).emptyView.setVisibility(View.VISIBLE);
                return;
            // Dismisses the progress dialog and drops the reference, so a later run does not
            // dismiss it again.
            case (byte) 19: {
                LoadEventsTask loadEventsTask = (LoadEventsTask) this.owner;
                DialogUtils.dismissDialogSafely(loadEventsTask.progressDialog);
                if (loadEventsTask.progressDialog != null) {
                    loadEventsTask.progressDialog = null;
                }
                return;
            }
            // Clears the planning view's date selection by passing -1L. Errors from a detached
            // activity or fragment are logged and swallowed.
            case (byte) 20:
                try {
                    ((PlanningViewController) ((HelpFragment) ((PlanningCallbacks) this.owner).target).planningBinding.firstView).selectDate(-1L, null);
                } catch (ActivityNotAttachedException e5) {
                    e5.printStackTrace();
                } catch (FragmentNotAttachedException e5) {
                    e5.printStackTrace();
                }
                return;
            // Scrolls to the bottom of the scroll view's first child; nothing happens if the
            // scroll view has no child.
            case (byte) 21: {
                RegisterFragment registerFragment = (RegisterFragment) ((PlanningCallbacks) this.owner).target;
                View childAt2 = ((ScrollView) registerFragment.binding.scrollView).getChildAt(0);
                if (childAt2 != null) {
                    ((ScrollView) registerFragment.binding.scrollView).smoothScrollTo(0, childAt2.getBottom());
                }
                return;
            }
            // Scrolls the rubric dialog's scroll view fully down.
            case (byte) 22:
                ((ScrollView) ((RubricDialogFragment) this.owner).binding.scrollView).fullScroll(View.FOCUS_DOWN);
                return;
            // Same rebuild as case 13, for the rubrics list and its tutorial container.
            case (byte) 23: {
                RubricsListFragment rubricsListFragment = (RubricsListFragment) this.owner;
                if (rubricsListFragment.tutorialHelper != null && rubricsListFragment.tutorialHelper.getParent() != null) {
                    ((RelativeLayout) rubricsListFragment.binding.tutorialContainer).removeView(rubricsListFragment.tutorialHelper);
                }
                rubricsListFragment.tutorialHelper = null;
                rubricsListFragment.showTutorialIfNeeded();
                return;
            }
            // When the selection is pending or active, a click on the last row is simulated. The
            // index comes from items.entries, and the row id from formulaItems at the same index,
            // so formulaItems must have an entry there.
            case (byte) 25: {
                SeatingPlanPickerDialog dialog4 = ((SeatingPlanPickerHolder) this.owner).dialog;
                if (dialog4.selection.isPending() || dialog4.selection.isActive()) {
                    int lastIndex = dialog4.items.entries.size() - 1;
                    ListView list = (ListView) dialog4.binding.list;
                    list.performItemClick(list.getChildAt(lastIndex), lastIndex, ((FormulaItem) dialog4.formulaItems.get(lastIndex)).id);
                    return;
                }
                return;
            }
            // The listener's owner is the edit dialog whose text field receives the keyboard.
            case (byte) 26: {
                SeatingPlanEditDialog editDialog = (SeatingPlanEditDialog) ((FocusChangeListener) this.owner).owner;
                // The keyboard is shown only while the fragment is attached.
                if (editDialog.getActivity() != null) {
                    ((InputMethodManager) editDialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editDialog.binding.editText, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            }
            // Replaces the banner helper with a fresh one attached to the banner container. Its
            // visibility follows bannerHidden, which must be non-null because it is unboxed.
            case (byte) 27: {
                SettingsFragment fragment2 = (SettingsFragment) this.owner;
                if (fragment2.bannerHelper != null && fragment2.bannerHelper.getParent() != null) {
                    ((RelativeLayout) fragment2.binding.bannerContainer).removeView(fragment2.bannerHelper);
                }
                fragment2.bannerHelper = null;
                fragment2.bannerHelper = new TutorialHelper(fragment2.context, fragment2.self);
                fragment2.bannerHelper.attachTo((RelativeLayout) fragment2.binding.bannerContainer);
                TutorialHelper tutorialHelper = fragment2.bannerHelper;
                int visibility = View.VISIBLE;
                if (fragment2.bannerHidden.booleanValue()) {
                    visibility = View.GONE;
                }
                tutorialHelper.setVisibility(visibility);
                return;
            }
            // Reached through the default branch, so the owner is the wrapping runnable. After a
            // refresh, an invalid license leads to the subscription dialogs, a forced password
            // change to the reset dialog, and otherwise to the main screen.
            case (byte) 28: {
                CalendarSyncTask syncTask = (CalendarSyncTask) ((DeferredActionRunnable) this.owner).owner;
                ((AppCommons) syncTask.service.context.getApplicationContext()).refresh();
                if (!syncTask.service.sessionManager.isLicenseValid()) {
                    if (AppCommons.subscriptionsEnabled) {
                        androidx.fragment.app.FragmentManager transaction = syncTask.service.getParentFragmentManager();
                        if (syncTask.service.sessionManager.getDefaultSubscriptionCount() != null && syncTask.service.sessionManager.getDefaultSubscriptionCount().intValue() > 0 && syncTask.service.sessionManager.isAdditioCustomer()) {
                            syncTask.service.sessionManager.showExpiredLicenseDialog(transaction, Boolean.FALSE);
                        } else {
                            syncTask.service.sessionManager.showNewLicenseDialog(transaction);
                        }
                    }
                } else if (syncTask.service.sessionManager.isForceChangePassword()) {
                    SettingsFragment settingsFragment = syncTask.service;
                    AppFlags.showResetPasswordDialog(settingsFragment.self);
                } else {
                    syncTask.service.goToMainScreen();
                }
                return;
            }
            // Any other id wraps this runnable as the owner of an id-28 action and posts it to the
            // main thread. Because case 28 reads owner.owner, this runnable's owner must be a
            // CalendarSyncTask.
            default:
                new Handler(Looper.getMainLooper()).post(new DeferredActionRunnable(this, (byte) 28));
        }
    }
}
