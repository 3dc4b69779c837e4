package com.melsavik.account;

import static com.melsavik.testing.AppLaunch.alertTexts;
import static com.melsavik.testing.AppLaunch.findText;
import static com.melsavik.testing.AppLaunch.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.bratania.android.lockpattern.LockPatternActivity;
import com.bratania.android.lockpattern.LockPatternView;
import com.google.gson.Gson;
import com.melsavik.activity.LoginActivity;
import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.connector.EntityConnector;
import com.melsavik.connector.UserConnector;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.DrawerItem;
import com.melsavik.helper.onboarding.OnboardingData;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.Settings;
import com.melsavik.model.Tab;
import com.melsavik.model.User;
import com.melsavik.synchronization.ConnectorManager;
import com.melsavik.synchronization.dto.SynchronizationDevice;
import com.melsavik.testing.AppLaunch;
import com.melsavik.ui.AboutFragment;
import com.melsavik.ui.AppFlags;
import com.melsavik.ui.HelpDialogFragment;
import com.melsavik.ui.ImportStructureFragment;
import com.melsavik.ui.GroupDetailsFragment;
import com.melsavik.ui.GroupStructureShareFragment;
import com.melsavik.ui.LanguageDialogFragment;
import com.melsavik.ui.LoginDialog;
import com.melsavik.ui.OnboardingDialogFragment;
import com.melsavik.ui.ReleaseNotesFragment;
import com.melsavik.ui.ResetPasswordDialog;
import com.melsavik.ui.SchoolInfoDialogFragment;
import com.melsavik.ui.SettingsFragment;
import com.melsavik.ui.ShareDialogs;
import com.melsavik.ui.StudentDialogFragment;
import com.melsavik.ui.StudentNameFormatFragment;
import com.melsavik.ui.SubscriptionPaymentDialog;
import com.melsavik.ui.SyncResultScreen;
import com.melsavik.ui.SyncTask;
import com.melsavik.ui.SyncTaskLauncher;
import com.melsavik.ui.UserProfileDialog;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.FloatLabeledEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import retrofit.RetrofitError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs as the program reaches them: the sync (drawer "sync"), the settings, the licence check, the
 * log-out and the forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class AccountSyncJobsTest {

    private AppLaunch launch;

    @Before
    public void install() throws Exception {
        ShadowLog.stream = System.out;
        launch = AppLaunch.install();
    }

    @After
    public void stopServer() {
        launch.close();
    }

    /** A group created in the device's database, as the group form saves it. */
    private static Group newGroup(MainActivity main, String title) {
        DaoSession db = ((AppCommons) main.getApplicationContext()).getDaoSession();
        Group group = new Group();
        group.setGuid(UUID.randomUUID().toString());
        group.setTitle(title);
        group.setCounterLastupdate(1);
        group.setDeleted(0);
        group.setUpdatedAt(new Date());
        group.save(db);
        return group;
    }

    /** Drawer "sync": the settings screen with the sync dialog over it. */
    private static SyncResultScreen syncDialog(MainActivity main) throws InterruptedException {
        main.selectDrawerItem(23);
        SyncResultScreen screen = await(() -> (SyncResultScreen) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SyncResultScreen && f.getView() != null).findFirst().orElse(null));
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The group titles the server replacement holds for the account. */
    private static List<String> serverGroupTitles() {
        EntityConnector entities = ConnectorManager.createRestAdapter(
                ConnectorManager.basicAuthorization(AppLaunch.EMAIL, AppLaunch.PASSWORD), null).create(EntityConnector.class);
        List<String> titles = new ArrayList<>();
        for (Group stored : entities.getGroupList("0", 2, "1.0", 0, 100)) {
            titles.add(stored.getTitle());
        }
        return titles;
    }

    /** The manual sync (drawer "sync", then "Sync") needs a valid licence: the server gave none, so it stops with the expired-licence text. */
    @Test
    public void manualSyncWithoutALicenceShowsTheExpiredLicenceFailure() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        newGroup(main, "4th B");
        findText(syncDialog(main).requireView(), main.getString(R.string.sync)).performClick();
        alertTexts(String.format(main.getString(R.string.sync_finish_fail), main.getString(R.string.expired_license_subtitle)));
        assertTrue(serverGroupTitles().isEmpty());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 4000);
    }

    /** Drawer 21: the settings screen, once its rows are loaded and laid out. */
    private static SettingsFragment settings(MainActivity main, String row) throws InterruptedException {
        main.selectDrawerItem(21);
        return await(() -> {
            SettingsFragment screen = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("Settings");
            if (screen == null || screen.getView() == null) {
                return null;
            }
            layOut(screen.getView());
            return findText(screen.getView(), row) != null ? screen : null;
        }, () -> "settings rows: " + (main.getSupportFragmentManager().findFragmentByTag("Settings") == null ? null
                : AppLaunch.texts(main.getSupportFragmentManager().findFragmentByTag("Settings").getView(), new ArrayList<>())));
    }

    /** The list row (the recycler's child) that shows the given title. */
    private static View settingsRow(SettingsFragment screen, String title) {
        View view = findText(screen.requireView(), title);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Settings, "hide the help menu": the switch stores the setting. */
    @Test
    public void aSettingsSwitchIsStored() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession db = ((AppCommons) main.getApplicationContext()).getDaoSession();
        String title = main.getString(R.string.settings_hide_help_menu);
        SettingsFragment screen = settings(main, title);
        assertTrue("the switch row's title has no width", findText(screen.requireView(), title).getWidth() > 0);
        assertEquals("false", Settings.getValue(db, Settings.HIDE_HELP_MENU));
        settingsRow(screen, title).findViewById(R.id.swt_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        db.clear();
        assertEquals("true", Settings.getValue(db, Settings.HIDE_HELP_MENU));
    }

    /** A tap on a dialog list's row, as the list binds it. */
    private static void pickRow(android.widget.ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings, "language": the language picked in its dialog (the second, Spanish) is kept and applied. */
    @Test
    public void theLanguagePickedInTheSettingsIsKeptAndApplied() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        String title = main.getString(R.string.settings_change_language);
        settingsRow(settings(main, title), title).performClick();
        pickRow(shown(main, LanguageDialogFragment.class).binding.languageList, 1);
        assertEquals(1, android.preference.PreferenceManager.getDefaultSharedPreferences(main).getInt("language", -1));
        assertEquals("es", main.getResources().getConfiguration().locale.getLanguage());
    }

    /** Settings, "how student names are shown": the format picked in its dialog (surname first) is stored. */
    @Test
    public void theStudentNameFormatPickedInTheSettingsIsStored() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession db = ((AppCommons) main.getApplicationContext()).getDaoSession();
        String title = main.getString(R.string.settings_set_students_name_representation);
        settingsRow(settings(main, title), title).performClick();
        assertEquals("2", Settings.getValue(db, Settings.STUDENT_FULL_NAME_FORMAT));
        pickRow(shown(main, StudentNameFormatFragment.class).binding.listView, 0);
        db.clear();
        assertEquals("1", Settings.getValue(db, Settings.STUDENT_FULL_NAME_FORMAT));
    }

    /** Settings, "remind me to synchronise after some days": a finger's tap on the dialog's second row stores 2 days. */
    @Test
    public void aTapOnARowOfTheSyncDaysDialogStoresItsDays() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession db = ((AppCommons) main.getApplicationContext()).getDaoSession();
        String days = main.getString(R.string.settings_synchronize_alert_days);
        settingsRow(settings(main, days), days).performClick();
        android.widget.ListView dayList = shown(main, com.melsavik.ui.SyncDaysDialogFragment.class).binding.listView;
        AppLaunch.tap(await(() -> dayList.getChildAt(1)));
        db.clear();
        assertEquals("2", Settings.getValue(db, Settings.SYNC_DAYS));
    }

    /** The licence check at the main screen's start: the server grants no licence, so the new-licence prompt shows. */
    @Test
    public void theLicenceCheckWithoutALicenceShowsTheLicencePrompt() throws Exception {
        // A new app process: no licence prompt shown yet (the session singleton outlives the earlier tests' starts).
        AppFlags.getInstance().dialogShown = false;
        MainActivity main = AppLaunch.mainScreen();
        SubscriptionPaymentDialog prompt = await(() -> (SubscriptionPaymentDialog) main.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof SubscriptionPaymentDialog).findFirst().orElse(null));
        assertEquals(SubscriptionPaymentDialog.UserType.NEW, prompt.userType);
        assertTrue("the prompt's plan information can't be reached", AppLaunch.reachable(await(() -> prompt.getView()).findViewById(R.id.ll_plan_information)));
        assertFalse(main.prefsManager.isLicenseValid());
    }

    /**
     * The log-in form's "forgot password" link asks the server for a reset: an unknown e-mail is refused; a known one
     * gets a temporary password by mail, whose log-in asks for a new password (the reset dialog); then the new one logs
     * in, and the old and the temporary ones are refused.
     */
    @Test
    public void forgotPasswordGivesATemporaryPasswordThatMustBeChanged() throws Exception {
        LoginActivity login = AppLaunch.startAtTheLauncher();
        login.findViewById(R.id.txt_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialog dialog = (LoginDialog) login.getSupportFragmentManager().findFragmentByTag(LoginDialog.class.getSimpleName());
        EditText email = dialog.requireView().findViewById(R.id.et_email);

        email.setText("nobody@school.test");
        dialog.requireView().findViewById(R.id.txt_recover_password).performClick();
        alertTexts(login.getString(R.string.restore_password_user_not_found));

        email.setText(AppLaunch.EMAIL);
        dialog.requireView().findViewById(R.id.txt_recover_password).performClick();
        alertTexts(login.getString(R.string.restore_password_email_sent));

        String temporary = launch.server.mails.get(AppLaunch.EMAIL).replaceAll(".* ", "");
        ((EditText) dialog.requireView().findViewById(R.id.et_password)).setText(temporary);
        // The eye's row shows the typed password.
        ((View) dialog.requireView().findViewById(R.id.iv_password_visibility).getParent()).performClick();
        assertEquals(android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) dialog.requireView()
                .findViewById(R.id.et_password)).getInputType() & android.text.InputType.TYPE_MASK_VARIATION);
        dialog.requireView().findViewById(R.id.btn_login).performClick();
        ResetPasswordDialog reset = await(() -> (ResetPasswordDialog) login.getSupportFragmentManager()
                .findFragmentByTag(ResetPasswordDialog.class.getSimpleName()), () -> "no reset dialog; last dialog: "
                + (ShadowDialog.getLatestDialog() == null ? null
                : AppLaunch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())));
        ((EditText) reset.requireView().findViewById(R.id.et_new_password)).setText("n3w-s3cret");
        ((EditText) reset.requireView().findViewById(R.id.et_confirm_password)).setText("n3w-s3cret");
        reset.requireView().findViewById(R.id.btn_reset_password).performClick();
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        assertEquals(AppLaunch.EMAIL, logInOnTheServer("n3w-s3cret").getEmail());
        for (String refused : new String[] {AppLaunch.PASSWORD, temporary}) {
            RetrofitError error = assertThrows(RetrofitError.class, () -> logInOnTheServer(refused));
            assertEquals(401, error.getResponse().getStatus());
        }
    }

    private static User logInOnTheServer(String password) {
        return ConnectorManager.createRestAdapter(ConnectorManager.basicAuthorization(AppLaunch.EMAIL, password), null)
                .create(UserConnector.class).loginUser(new SynchronizationDevice("device-1", "Robolectric", 2, false, "1.0"), null);
    }

    /** Settings, the user profile row: the profile opens; its actions menu's "log out", confirmed, goes back to the log-in. */
    @Test
    public void logOutFromTheUserProfileGoesBackToTheLogIn() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        String title = main.getString(R.string.settings_user_profile);
        settingsRow(settings(main, title), title).performClick();
        UserProfileDialog profile = await(() -> (UserProfileDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserProfileDialog && f.getView() != null).findFirst().orElse(null),
                () -> "no profile; last dialog: " + (ShadowDialog.getLatestDialog() == null ? null
                        : AppLaunch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())));
        profile.binding.txtActions.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_user_profile_log_out));
        alertTexts(main.getString(R.string.settings_logout_confirm));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppFlags.getInstance().isLoggedIn());
    }

    /** Adding an account of the app's type (system settings): the authenticator answers with the log-in screen to open. */
    @Test
    public void addingAnAccountOpensTheLogIn() throws Exception {
        android.os.Bundle answer = new com.melsavik.ui.AccountAuthenticator(org.robolectric.RuntimeEnvironment.getApplication()).addAccount(null, "com.melsavik.additio", null, null, null);
        Intent login = answer.getParcelable(android.accounts.AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** The main screen's start asks the server which app version it offers and keeps the answer with the time of the check. */
    @Test
    public void theVersionCheckAtStartStoresTheServersVersion() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        SharedPreferences prefs = main.getSharedPreferences("Additio", Context.MODE_PRIVATE);
        assertEquals("2.0", await(() -> prefs.getString("serverVersion", null)));
        assertTrue(prefs.getLong("lastVersionCheckKey", 0L) > 0L);
    }

    /** The first view of the given type on a screen. */
    private static <T extends View> T viewOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = viewOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the cells (row * 3 + column) on the lock pattern screen's grid in one stroke. */
    private static void drawPattern(LockPatternActivity screen, int... cells) {
        LockPatternView grid = viewOf(screen.getWindow().getDecorView(), LockPatternView.class);
        float side = grid.getWidth();
        assertTrue("grid not laid out", side > 0);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, (cell % 3 + 0.5f) * side / 3,
                    (cell / 3 + 0.5f) * grid.getHeight() / 3, 0));
        }
    }

    /**
     * Settings, "user protection": the switch opens the lock pattern screen (request 39); the pattern drawn there
     * twice is kept on the device's user (USER row 1, which the log-in wrote) and the switch shows on. Back from that
     * screen nothing is asked; when the user comes back to the main screen later, it asks for the pattern (request 41).
     */
    @Test
    public void theUserProtectionPatternIsStoredAndAskedForAtTheNextResume() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                AppLaunch.logInFromTheLauncher()).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppLaunch.EMAIL, ((AppCommons) main.getApplication()).getCurrentUser().getEmail());
        String title = main.getString(R.string.settings_user_protection);
        SettingsFragment screen = settings(main, title);
        settingsRow(screen, title).findViewById(R.id.swt_settings).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LockPatternActivity.ACTION_CREATE_PATTERN, request.intent.getAction());

        controller.pause();
        LockPatternActivity create = Robolectric.buildActivity(LockPatternActivity.class, request.intent).setup().get();
        drawPattern(create, 0, 1, 2, 5);
        findText(create.getWindow().getDecorView(), "Continue").performClick();
        drawPattern(create, 0, 1, 2, 5);
        findText(create.getWindow().getDecorView(), "Confirm").performClick();
        assertTrue(create.isFinishing());
        Intent answer = shadowOf(create).getResultIntent();
        shadowOf(main).receiveResult(request.intent, shadowOf(create).getResultCode(), answer);
        controller.resume();
        String pattern = String.valueOf(answer.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN));
        assertEquals(pattern, ((AppCommons) main.getApplication()).getCurrentUser().getLockPattern());
        await(() -> {
            layOut(screen.requireView());
            return findText(screen.requireView(), title) != null
                    && ((CompoundButton) settingsRow(screen, title).findViewById(R.id.swt_settings)).isChecked() ? true : null;
        }, () -> "the protection switch stays off");
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            assertFalse(LockPatternActivity.ACTION_COMPARE_PATTERN.equals(started.intent.getAction()));
        }

        controller.pause().resume();
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(41, ask.requestCode);
        assertEquals(LockPatternActivity.ACTION_COMPARE_PATTERN, ask.intent.getAction());
        assertEquals(pattern, String.valueOf(ask.intent.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN)));
    }

    /** Drawer "help" (20), online: the help page dialog opens. */
    @Test
    public void helpFromTheDrawerOpensTheHelpPage() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        main.selectDrawerItem(20);
        Fragment help = await(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HelpDialogFragment && f.getView() != null).findFirst().orElse(null));
        assertFalse(help.requireView().findViewById(R.id.iv_back).isShown()); // back/forward only on the version-history pages
    }

    /** Settings, "recommend to your school": the recommend screen sends the school and the person in charge to the server. */
    @Test
    public void recommendToTheSchoolFromTheSettingsSendsTheRequest() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        String title = main.getString(R.string.settings_recommend_school_title);
        settingsRow(settings(main, title), title).performClick();
        View form = await(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AboutFragment && f.getView() != null).findFirst().orElse(null)).requireView();
        ((EditText) form.findViewById(R.id.et_recommender_center_name)).setText("Hill School");
        ((EditText) form.findViewById(R.id.et_recommender_responsible)).setText("Mr Brown");
        ((CompoundButton) form.findViewById(R.id.cb_recommender_privacy)).setChecked(true);
        form.findViewById(R.id.btn_recommender_request_information).performClick();
        alertTexts(main.getString(R.string.recommender_modal_success));
        assertEquals("[{\"school_emails\":\"Mr Brown\",\"school_name\":\"Hill School\",\"email\":\"ann@school.test\"}]",
                launch.server.infoRequests.toString());
    }

    /** Settings, "contact us" (row 10): the release notes screen with its feedback to support opens. */
    @Test
    public void contactUsFromTheSettingsOpensTheReleaseNotes() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        String title = main.getString(R.string.settings_contact_us);
        settingsRow(settings(main, title), title).performClick();
        await(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReleaseNotesFragment && f.getView() != null).findFirst().orElse(null),
                () -> "fragments: " + main.getSupportFragmentManager().getFragments());
    }

    /** Picks an entry of one of the profile's drop-down answers, as a tap on it does. */
    private static void pick(FloatLabeledAutoCompleteTextView input, int position) {
        AutoCompleteTextView list = input.getAutoCompleteTextView();
        list.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    private static void pickFirst(FloatLabeledAutoCompleteTextView input) {
        pick(input, 0);
    }

    /** Whether each icon (the first of each pair) lies beside its field (the second): level with it and to its side. */
    private static boolean besideTheirFields(View... iconsAndFields) {
        for (int k = 0; k < iconsAndFields.length; k += 2) {
            int[] icon = new int[2], field = new int[2];
            iconsAndFields[k].getLocationOnScreen(icon);
            iconsAndFields[k + 1].getLocationOnScreen(field);
            int iconHeight = iconsAndFields[k].getHeight(), fieldHeight = iconsAndFields[k + 1].getHeight();
            if (iconHeight == 0 || icon[1] >= field[1] + fieldHeight || field[1] >= icon[1] + iconHeight
                    || (icon[0] < field[0] + iconsAndFields[k + 1].getWidth() && field[0] < icon[0] + iconsAndFields[k].getWidth())) {
                return false;
            }
        }
        return true;
    }

    /** Whether each divider (the first of each pair) lies right under its field (the second): its top 0-4 px below the field's bottom. */
    private static boolean underTheirFields(View... dividersAndFields) {
        for (int k = 0; k < dividersAndFields.length; k += 2) {
            int[] divider = new int[2], field = new int[2];
            dividersAndFields[k].getLocationOnScreen(divider);
            dividersAndFields[k + 1].getLocationOnScreen(field);
            int gap = divider[1] - field[1] - dividersAndFields[k + 1].getHeight();
            if (gap < 0 || gap > 4) return false;
        }
        return true;
    }

    private static UserProfileDialog openProfile(MainActivity main) throws InterruptedException {
        String title = main.getString(R.string.settings_user_profile);
        settingsRow(settings(main, title), title).performClick();
        return await(() -> (UserProfileDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserProfileDialog && f.getView() != null).findFirst().orElse(null));
    }

    /**
     * The user profile's onboarding answers (role, the second school type, stages, subjects, country, region) and the
     * first name typed are saved on the server; the profile opens again afterwards.
     */
    @Test
    public void theProfileSavesTheOnboardingAnswers() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        UserProfileDialog profile = openProfile(main);
        profile.binding.firstNameInput.setText("Annie");
        assertTrue("the profile's save can't be reached", AppLaunch.reachable(profile.binding.txtSave));
        assertTrue("the profile's Cancel and Save are not side by side", AppLaunch.reachable(profile.binding.txtCancel)
                && !AppLaunch.stacked(profile.binding.txtCancel, profile.binding.txtSave) && !AppLaunch.stacked(profile.binding.txtSave, profile.binding.txtCancel));
        pickFirst(profile.binding.actvRole);
        pick(profile.binding.actvSchoolType, 1);
        pickFirst(profile.binding.actvCountry);
        pickFirst(profile.binding.actvRegionTablet != null ? profile.binding.actvRegionTablet : profile.binding.actvRegionMobile);
        // The stages row (its title): a tap lists the stages.
        ((View) findText(profile.requireView(), main.getString(R.string.onboarding_select_stage)).getParent().getParent()).performClick();
        assertTrue(profile.stagesChips.popup.isShowing());
        // A finger's tap on the list's first stage picks it.
        AppLaunch.tap(await(() -> profile.stagesChips.popup.getListView().getChildAt(0)));
        assertEquals(1, profile.stagesChips.getSelectedItems().size());
        profile.subjectsChips.selectOption(0);
        await(() -> profile.binding.llUserProfileRegionLayoutTablet.getHeight() > 0 ? true : null, () -> "the region field is not laid out");
        assertTrue("the names are not above the answers", AppLaunch.stacked(profile.binding.editUserName, profile.binding.editUserSurname, profile.binding.actvRole));
        assertTrue("the region is not between its country and the stages", AppLaunch.stacked(profile.binding.dividerCountry, profile.binding.llUserProfileRegionLayoutTablet, profile.binding.rlOnboardingSelectorStages));
        assertTrue("the stages hint is away from its field", AppLaunch.stacked(profile.binding.llUserProfileRegionLayoutTablet, profile.binding.tvStagesHint, profile.binding.rlOnboardingSelectorStages));
        assertTrue("the subjects hint is away from its field", AppLaunch.stacked(profile.binding.rlOnboardingSelectorStages, profile.binding.tvSubjectsHint, profile.binding.rlOnboardingSelectorSubjects));
        profile.binding.txtSave.performClick();

        Supplier<OnboardingData> check = () -> ConnectorManager.createRestAdapter(
                ConnectorManager.basicAuthorization(AppLaunch.EMAIL, AppLaunch.PASSWORD), null).create(EntityConnector.class)
                .getOnboardingData("userExt");
        OnboardingData stored = await(() -> {
            OnboardingData data = check.get();
            return data.getUserExt() != null && data.getUserExt().getRole() != null ? data : null;
        }, () -> "nothing stored; last dialog: " + (ShadowDialog.getLatestDialog() == null ? null
                : AppLaunch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())));
        assertEquals(Integer.valueOf(1), stored.getUserExt().getRole());
        assertEquals("c1", stored.getCountryId());

        // Opened again, the profile shows the stored answers and the name the server answered.
        await(() -> profile.isAdded() ? null : true, () -> "the profile stays open after its save");
        UserProfileDialog reopened = openProfile(main);
        assertEquals("private", reopened.selectedSchoolType.getCode());
        assertEquals("Annie", reopened.binding.firstNameInput.getText().toString());
    }

    /**
     * The profile of a user whose answers are stored (school type "Public"): the school type's arrow lists both types,
     * and "Private" picked from it is stored by the save.
     */
    @Test
    public void aStoredSchoolTypeIsChangedFromItsArrow() throws Exception {
        EntityConnector server = ConnectorManager.createRestAdapter(ConnectorManager.basicAuthorization(AppLaunch.EMAIL,
                AppLaunch.PASSWORD), null).create(EntityConnector.class);
        server.sendOnboardingData("userExt", new Gson().fromJson("{'userExt':{'role':1,'schoolType':'public','onboardingStages':"
                + "[{'id':'e1'}],'onboardingSubjects':[{'id':'s1'}]},'country_id':'c1','region_id':'r1'}", OnboardingData.class));
        MainActivity main = AppLaunch.mainScreen();
        UserProfileDialog profile = openProfile(main);
        assertTrue("the profile's picker icons lie away from their fields", besideTheirFields(profile.binding.ivRoleSelectorArrow,
                profile.binding.actvRole, profile.binding.ivSchoolTypeSelectorArrow, profile.binding.actvSchoolType,
                profile.binding.ivCountrySelectorArrow, profile.binding.actvCountry, profile.binding.ivStagesSelectorArrow,
                profile.binding.flStagesChips, profile.binding.ivStagesSelectorClean, profile.binding.flStagesChips,
                profile.binding.ivSubjectsSelectorArrow, profile.binding.flSubjectsChips, profile.binding.ivSubjectsSelectorClean,
                profile.binding.flSubjectsChips, profile.binding.ivRegionSelectorTabletArrow, profile.binding.actvRegionTablet));
        assertTrue("the profile's field lines lie away from their fields", underTheirFields(profile.binding.dividerRole,
                profile.binding.actvRole, profile.binding.dividerSchoolType, profile.binding.actvSchoolType,
                profile.binding.dividerCountry, profile.binding.actvCountry));
        profile.binding.ivSchoolTypeSelectorArrow.performClick();
        AutoCompleteTextView list = profile.binding.actvSchoolType.getAutoCompleteTextView();
        assertTrue(list.isPopupShowing());
        assertEquals(2, list.getAdapter().getCount());
        pick(profile.binding.actvSchoolType, 1);
        profile.binding.txtSave.performClick();
        await(() -> {
            OnboardingData stored = server.getOnboardingData("userExt");
            return "private".equals(stored.getUserExt().getSchoolTypeCode()) ? true : null;
        }, () -> "school type not stored; last dialog: " + (ShadowDialog.getLatestDialog() == null ? null
                : AppLaunch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())));
    }

    /** The group's drawer entry: its screen, once shown. */
    private static GroupDetailsFragment openGroup(MainActivity main, Group group) throws InterruptedException {
        main.buildDrawerItems();
        for (Object item : main.drawerItems) {
            if (((DrawerItem) item).getGroup() != null && group.getId().equals(((DrawerItem) item).getGroup().getId())) {
                main.selectDrawerItem(((DrawerItem) item).getIndex());
            }
        }
        return await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            return f instanceof GroupDetailsFragment && f.getView() != null && ((GroupDetailsFragment) f).group.getId()
                    .equals(group.getId()) && f.isResumed() ? (GroupDetailsFragment) f : null;
        });
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) throws InterruptedException {
        return await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            return type.isInstance(f) && f.isResumed() ? type.cast(f) : null;
        }, () -> type.getSimpleName() + " not shown; last dialog: " + (ShadowDialog.getLatestDialog() == null ? null
                : AppLaunch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())));
    }

    /**
     * A group's menu, "share structure": past the school prompt, the group's tabs are shared under a name and the
     * share-code dialog shows the server's code; another group's "import structure" takes that code and, confirmed,
     * gets the shared tab.
     */
    @Test
    public void aStructureSharedFromOneGroupIsImportedByItsCodeIntoAnother() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession db = ((AppCommons) main.getApplication()).getDaoSession();
        Group from = Group.createSample(db, null);
        Tab projects = from.getTabs(false).get(0);
        projects.setTitle("Projects");
        projects.update();
        Group to = Group.createSample(db, null);

        openGroup(main, from);
        shadowOf(main).clickMenuItem(R.id.action_share_structure);
        shown(main, SchoolInfoDialogFragment.class).requireView().findViewById(R.id.cb_no_show_more).performClick();
        GroupStructureShareFragment share = shown(main, GroupStructureShareFragment.class);
        assertFalse(share.requireView().findViewById(R.id.txt_title_back).isShown()); // the tab page's header, not the list's
        org.junit.Assert.assertNotNull(findText(share.requireView().findViewById(R.id.ll_back), main.getString(R.string.back)));
        ((FloatLabeledEditText) share.requireView().findViewById(R.id.edit_name)).setText("Year plan");
        // The tab's row in the share screen's list comes ticked, as the select-all box above it.
        ViewGroup tabs = share.groupTabsFragment.binding.tabList;
        assertTrue(await(() -> {
            AppLaunch.laidOut(share.requireView());
            return viewOf(tabs, CompoundButton.class);
        }).isChecked());
        assertTrue("the tabs page's last row can't be reached", AppLaunch.reachable(share.groupTabsFragment.requireView().findViewById(R.id.txt_select_students)));
        share.requireView().findViewById(R.id.txt_ok).performClick();
        String code = shown(main, ShareDialogs.class).code;

        openGroup(main, to);
        shadowOf(main).clickMenuItem(R.id.action_import_structure);
        ImportStructureFragment importing = shown(main, ImportStructureFragment.class);
        assertFalse(importing.requireView().findViewById(R.id.lv_structures).isShown()); // the school's list needs a full plan
        assertTrue("the code's import can't be reached", AppLaunch.reachable(importing.requireView().findViewById(R.id.btn_import_code)));
        ((EditText) importing.requireView().findViewById(R.id.et_code)).setText(code);
        importing.requireView().findViewById(R.id.btn_import_code).performClick();
        alertTexts(main.getString(R.string.group_structure_import_confirm_message, "Year plan", to.getName()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> {
            db.clear();
            return db.getGroupDao().load(to.getId()).findTabByTitle("Projects");
        }, () -> "no tab imported; last dialog: " + (ShadowDialog.getLatestDialog() == null ? null
                : AppLaunch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())));
    }

    /**
     * The student dialog (a group's add-student row): an e-mail input left with text that is no address is cleared,
     * with the alert saying why; an address stays.
     */
    @Test
    public void aStudentEmailThatIsNoAddressIsClearedWhenTheFieldIsLeft() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment screen = openGroup(main, Group.createSample(((AppCommons) main.getApplication()).getDaoSession(), null));
        ViewGroup students = await(() -> screen.tabsView != null && screen.tabsView.binding.studentList.getChildCount() == 5
                ? screen.tabsView.binding.studentList : null, () -> "students column not built");
        students.getChildAt(4).performClick();
        StudentDialogFragment dialog = await(() -> {
            StudentDialogFragment f = (StudentDialogFragment) screen.getParentFragmentManager().findFragmentByTag("StudentDialogFragment");
            return f != null && f.personalFragment != null && f.personalFragment.getView() != null ? f : null;
        }, () -> "student dialog not shown");
        View page = dialog.personalFragment.requireView();
        FloatLabeledEditText email = page.findViewById(R.id.edit_student_email);
        FloatLabeledEditText contactEmail = page.findViewById(R.id.edit_first_contact_email);

        contactEmail.setText("tom@home.test");
        contactEmail.getEditText().requestFocus();
        email.getEditText().requestFocus();
        assertEquals("tom@home.test", contactEmail.getTextString());

        email.setText("anna at school");
        ((FloatLabeledEditText) page.findViewById(R.id.edit_student_phone)).getEditText().requestFocus();
        alertTexts(main.getString(R.string.email_not_valid));
        assertEquals("", email.getTextString());
    }

    /**
     * The onboarding form the main screen's sync shows to a user who skipped it three days ago: its answers, sent,
     * are stored and the thank-you message shows; its OK closes the form behind it.
     */
    @Test
    public void theSentOnboardingAnswersCloseTheFormBehindTheThankYou() throws Exception {
        MainActivity main = mainScreenOfAUserWhoSkippedTheOnboardingOnce();
        // The sync the main screen starts for a licensed user.
        new SyncTaskLauncher(main, false).execute();
        OnboardingDialogFragment form = shown(main, OnboardingDialogFragment.class);
        assertFalse("the form of an account made today offers Close", form.binding.closeText.isShown());
        assertTrue("the form's picker icons lie away from their fields", besideTheirFields(form.binding.roleArrow,
                form.binding.roleAutoComplete, form.binding.schoolTypeArrow, form.binding.schoolTypeAutoComplete,
                form.binding.countryArrow, form.binding.countryAutoComplete, form.binding.stagesArrow, form.binding.stagesChips,
                form.binding.subjectsArrow, form.binding.subjectsChips));
        assertFalse("the form shows a clear icon with no chip chosen", form.binding.stagesClean.isShown() || form.binding.subjectsClean.isShown());
        assertTrue("the form's field lines lie away from their fields", underTheirFields(form.binding.roleDivider, form.binding.roleAutoComplete,
                form.binding.schoolTypeDivider, form.binding.schoolTypeAutoComplete, form.binding.countryDivider,
                form.binding.countryAutoComplete, form.binding.stagesDivider, form.binding.stagesSelector,
                form.binding.subjectsDivider, form.binding.subjectsSelector));
        org.junit.Assert.assertNotNull(findText((View) form.binding.stagesSelector, main.getString(R.string.onboarding_select_stage)));
        assertTrue("the form's send can't be reached", AppLaunch.reachable(form.binding.sendButton));
        pickFirst(form.binding.roleAutoComplete);
        pickFirst(form.binding.schoolTypeAutoComplete);
        pickFirst(form.binding.countryAutoComplete);
        pickFirst(form.binding.regionAutoComplete);
        await(() -> form.binding.regionAutoComplete.getHeight() > 0 ? true : null, () -> "the region field is not laid out");
        assertTrue("the form's title is not above its first field", AppLaunch.stacked(form.binding.titleText, form.binding.roleAutoComplete));
        assertTrue("the stages hint is away from its field", AppLaunch.stacked(form.binding.regionAutoComplete, form.binding.stagesHint, form.binding.stagesSelector));
        assertTrue("the subjects hint is away from its field", AppLaunch.stacked(form.binding.stagesSelector, form.binding.subjectsHint, form.binding.subjectsSelector));
        assertEquals(main.getString(R.string.onboarding_stages), form.binding.stagesHint.getText().toString());
        assertEquals(main.getString(R.string.onboarding_subjects), form.binding.subjectsHint.getText().toString());
        assertTrue("the role's label is not above its value", AppLaunch.stacked((View) form.binding.roleAutoComplete.views.second,
                form.binding.roleAutoComplete.getAutoCompleteTextView(), form.binding.schoolTypeAutoComplete));
        assertTrue("the form's send is not after its last field", AppLaunch.stacked(form.binding.subjectsDivider, form.binding.sendButton));
        form.binding.stagesArrow.performClick();
        form.stagesChips.popup.performItemClick(0);
        assertTrue("a stage picked from the list shows no clear icon", form.binding.stagesClean.isShown());
        form.binding.stagesArrow.performClick();
        form.stagesChips.popup.performItemClick(0); // the list leaves the chosen stage out: its first row is the next one
        assertEquals(2, form.stagesChips.getSelectedItems().size());
        form.subjectsChips.selectOption(0);
        form.binding.sendButton.performClick();
        alertTexts(main.getString(R.string.onboarding_confirmed_message));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isAdded());
        assertFalse(main.extraFlag2);
        assertTrue(AppFlags.getInstance().isOnboardingCompleted());
    }

    /** The main screen of the account, its server record saying it skipped the onboarding once, long ago. */
    private static MainActivity mainScreenOfAUserWhoSkippedTheOnboardingOnce() throws Exception {
        OnboardingData skipped = new OnboardingData();
        skipped.setLastOnboardingSkip("2020-01-01 10:00:00");
        skipped.setOnboardingSkipRetries(1);
        ConnectorManager.createRestAdapter(ConnectorManager.basicAuthorization(AppLaunch.EMAIL, AppLaunch.PASSWORD), null)
                .create(EntityConnector.class).sendOnboardingData("userExt", skipped);
        return AppLaunch.mainScreen();
    }

    /** The same form shown to an account made three days ago (its creation date as the log-in stores it) that skipped it once offers Close. */
    @Test
    public void theOnboardingOfAnAccountDaysOldThatSkippedItOnceOffersClose() throws Exception {
        MainActivity main = mainScreenOfAUserWhoSkippedTheOnboardingOnce();
        main.getSharedPreferences("User", Context.MODE_PRIVATE).edit()
                .putLong("userLoggedCreatedAt", System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000).commit();
        new SyncTaskLauncher(main, false).execute();
        assertTrue("the form of an older account that skipped once offers no Close",
                shown(main, OnboardingDialogFragment.class).binding.closeText.isShown());
    }
}
