package com.melsavik.account;

import static com.melsavik.testing.AppLaunch.alertTexts;
import static com.melsavik.testing.AppLaunch.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.model.GroupLessons;
import com.melsavik.testing.AppLaunch;
import com.melsavik.ui.AiRubricGenerateDialog;
import com.melsavik.ui.AppFlags;
import com.melsavik.ui.ColumnConfigDialog;
import com.melsavik.ui.MarkTypeListDialog;
import com.melsavik.ui.RubricDialogFragment;
import com.melsavik.ui.GroupDetailsFragment;
import com.melsavik.ui.HelpFragment;
import com.melsavik.ui.GridRubricRowView;
import com.melsavik.ui.PlanningFragment;
import com.melsavik.ui.PlanningSessionFragment;
import com.melsavik.ui.RubricGridDialog;
import com.melsavik.ui.PlanningWebViewFragment;
import com.melsavik.ui.RubricsListFragment;
import com.melsavik.ui.StudentDialogFragment;
import com.melsavik.ui.SubscriptionPaymentDialog;
import com.melsavik.ui.UpgradeToAiDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;

/**
 * The subscription and licence-gated jobs as a logged-in user without a licence reaches them (the licence server of
 * the tests refuses every licence; Play billing is the real library and answers "unavailable" offline): the upgrade
 * screen and its billing, the AI gates, the web planner's address, the family-communication and incident gates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class SubscriptionJobsTest {

    private AppLaunch launch;

    @Before
    public void install() throws Exception {
        launch = AppLaunch.install();
    }

    @After
    public void stopServer() {
        launch.close();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The sample group with a lesson every day (as the planner tests): the week shows today's session card. */
    private static void sampleGroupWithDailyLesson(MainActivity main) {
        DaoSession session = ((AppCommons) main.getApplicationContext()).getDaoSession();
        Group sample = (Group) session.getGroupDao().queryBuilder().where(GroupDao.Properties.IsSample.eq(1)).unique();
        GroupLessons lesson = new GroupLessons();
        lesson.setRepeat(GroupLessons.REPEAT_EVERY_DAY);
        lesson.setStartTime(time(10));
        lesson.setEndTime(time(11));
        lesson.setGroup(sample);
        session.getGroupLessonsDao().insert(lesson);
        lesson.refreshEvents();
    }

    private static java.util.Date time(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Drawer 1, then a tap on the sample group's row: its gradebook, on its evaluation tab with its grid. */
    private static GroupDetailsFragment openSampleGroup(MainActivity main) throws InterruptedException {
        return com.melsavik.gradebook.GradebookJobsTest.openSampleGroup(main);
    }

    // Job 8 (buy / upgrade a subscription). Drawer 22 of a logged-in user without a paid licence opens the upgrade
    // screen with its two plans; "continue" starts Play billing, which found no offer (billing unavailable offline):
    // the screen says so and no plan is granted.
    @Test
    public void upgradeScreenShowsThePlansAndContinueWithoutBillingGrantsNothing() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        assertFalse(main.subscription.isPremiumUser());
        main.selectDrawerItem(22);
        SubscriptionPaymentDialog payment = await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(SubscriptionPaymentDialog.class.getSimpleName());
            return f != null && f.getView() != null ? (SubscriptionPaymentDialog) f : null;
        }, () -> "no upgrade screen");
        assertEquals(SubscriptionPaymentDialog.UserType.UPGRADE, payment.userType);
        View close = payment.binding.btnClosePayment;
        await(() -> close.getWidth() > 0 && close.getHeight() > 0 ? true : null, () -> "the close button has no size");
        // The AI plan is offered first; the standard pill switches the card to the standard plan.
        assertEquals(main.getString(R.string.payment_plan_pro_ai_title), payment.binding.txtPaymentPlanName.getText().toString());
        payment.binding.btnPillStandard.performClick();
        assertEquals(main.getString(R.string.payment_plan_standard_title), payment.binding.txtPaymentPlanName.getText().toString());
        assertTrue(payment.standardSelected);

        payment.binding.btnContinuePayment.performClick();
        alertTexts(main.getString(R.string.error_server));
        // Play billing never connected (no store service): no offers were loaded.
        assertFalse(payment.billingClient.isReady());
        assertNull(payment.standardOffers);
        assertNull(payment.aiOffers);
        assertFalse(main.subscription.isPremiumUser());
        assertFalse(AppFlags.getInstance().isLicenseValid());
    }

    // Job 30 (AI rubric generation). The rubric library, where "generate with AI" lives, is for paid plans: drawer 7
    // says so; the AI flags the server gave are off, so no AI entry or generator is reachable.
    @Test
    public void rubricLibraryAndItsAiGenerationAreGatedWithoutALicence() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        main.selectDrawerItem(7);
        alertTexts(main.getString(R.string.only_available_with_subscription));
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof RubricsListFragment);
        assertFalse(AppFlags.getInstance().canSeeAi());
        assertFalse(AppFlags.getInstance().canUseAi());
    }

    // Job 30, in the gradebook: the column form's mark type list, rubrics tab, "+" offers "generate with AI" only to
    // accounts that may see AI; without a licence it opens the manual rubric form straight away, whose AI entry stays
    // hidden, and no generator or upgrade prompt starts.
    @Test
    public void rubricPlusInTheColumnFormOpensTheManualRubricFormWithoutAi() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        details.tabsView.findViewById(R.id.img_add_column).performClick();
        ColumnConfigDialog form = shown(details, ColumnConfigDialog.class);
        form.requireView().findViewById(R.id.rl_marktype).performClick();
        MarkTypeListDialog list = shown(details, MarkTypeListDialog.class);
        list.binding.rubricsTab.performClick();
        assertEquals(1, list.optionSelected);
        list.binding.addButton.findViewById(R.id.rl_fab).performClick();
        RubricDialogFragment rubric = shown(details, RubricDialogFragment.class);
        assertNull(rubric.rubric.getId());
        assertEquals(View.GONE, rubric.binding.llAiTry.getVisibility());
        assertFalse(rubric.binding.tvAiTryText.isShown());
        assertFalse(rubric.binding.cbUseMaxValue.isShown()); // a sum has no maximum value
        org.junit.Assert.assertSame(rubric.binding.llFolder, com.melsavik.testing.AppLaunch.findText(rubric.requireView(), "Folder").getParent());
        assertTrue("the rubric form's save can't be reached", AppLaunch.reachable(rubric.requireView().findViewById(R.id.txt_save)));
        assertNull(details.getParentFragmentManager().findFragmentByTag(UpgradeToAiDialogFragment.class.getSimpleName()));
        assertNull(details.getParentFragmentManager().findFragmentByTag(AiRubricGenerateDialog.class.getSimpleName()));
        // Saved, the rubric's grid shows; its first criterion opens the criterion form.
        ((com.melsavik.widget.FloatLabeledEditText) rubric.binding.editName).setText("Essay");
        AppLaunch.tap(rubric.requireView().findViewById(R.id.txt_save));
        RubricGridDialog grid = shown(details, RubricGridDialog.class);
        AppLaunch.tap(await(() -> {
            GridRubricRowView row = find(grid.requireView(), GridRubricRowView.class);
            return row != null && row.getHeight() > 0 ? row : null;
        }, () -> "the rubric's grid shows no criterion"));
        PlanningFragment criterion = shown(details, PlanningFragment.class);
        View rowForm = criterion.requireView();
        assertTrue("the criterion form's title and fields are out of order", AppLaunch.stacked(await(() -> rowForm.getHeight() > 0
                ? rowForm.findViewById(R.id.txt_title) : null), rowForm.findViewById(R.id.edit_title), rowForm.findViewById(R.id.edit_description),
                rowForm.findViewById(R.id.tv_rubric_row_key_skills)));
        // A new title is stored with the form's Save.
        ((com.melsavik.widget.FloatLabeledEditText) rowForm.findViewById(R.id.edit_title)).setText("Thesis");
        assertTrue("the criterion form's save can't be reached", AppLaunch.reachable(rowForm.findViewById(R.id.txt_save)));
        AppLaunch.tap(rowForm.findViewById(R.id.txt_save));
        DaoSession session = ((AppCommons) main.getApplicationContext()).getDaoSession();
        session.clear();
        assertEquals("Thesis", session.getRubricRowDao().load(criterion.rubricRow.getId()).getTitle());
    }

    private static <T extends Fragment> T shown(GroupDetailsFragment details, Class<T> type) throws InterruptedException {
        return await(() -> {
            Fragment f = details.getParentFragmentManager().findFragmentByTag(type.getSimpleName());
            return type.isInstance(f) && f.getView() != null ? type.cast(f) : null;
        }, () -> "no " + type.getSimpleName() + " in " + details.getParentFragmentManager().getFragments());
    }

    // Job 35 (AI lesson planning). The planner's session card offers "generate with AI" only to accounts the server
    // lets see AI: without a licence the button is hidden and wired to nothing, so no generator (nor a request) starts.
    @Test
    public void plannerSessionCardHidesAiGenerationWithoutALicence() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        sampleGroupWithDailyLesson(main);
        main.selectDrawerItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        HelpFragment planner = (HelpFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        PlanningSessionFragment card = await(() -> find(planner.requireView(), PlanningSessionFragment.class),
                () -> "no session card in the planner's week");
        View generate = card.binding.llGenerateWithAI;
        assertEquals(View.GONE, generate.getVisibility());
        assertFalse(generate.hasOnClickListeners());
        generate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(card.fragmentCallbacks.getChildFragmentManager()
                .findFragmentByTag(UpgradeToAiDialogFragment.class.getSimpleName()));
    }

    // Job 34 (web portals). Drawer 2 opens the didactic planner in a WebView at the address MainActivity builds from
    // the stored log-in (e-mail:password in Base64, auth type 0 for a password account).
    @Test
    public void didacticPlannerLoadsTheAddressBuiltFromTheStoredLogIn() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        main.selectDrawerItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        PlanningWebViewFragment portal = (PlanningWebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        String token = Base64.getEncoder().encodeToString((AppLaunch.EMAIL + ':' + AppLaunch.PASSWORD).getBytes(StandardCharsets.UTF_8));
        String expected = "https://web.planner.example/access/device?appid=" + token + "&auth_type=0&r=project-planner";
        assertEquals(expected, portal.url);
        WebView web = portal.requireView().findViewById(R.id.webView);
        assertEquals(expected, shadowOf(web).getLastLoadedUrl());
    }

    // Job 34. A redirect starts the next page before the first one finished: the first page's loading dialog closes
    // with it, so none is left on screen once the page has finished.
    @Test
    public void didacticPlannerRedirectLeavesNoLoadingDialogOnceThePageFinished() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        main.selectDrawerItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        PlanningWebViewFragment portal = (PlanningWebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        WebView web = portal.requireView().findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, portal.url, null);
        client.onPageStarted(web, "https://web.planner.example/home", null);
        client.onPageFinished(web, "https://web.planner.example/home");
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    // Jobs 44 (family communications) and 48 (incident report). The group's menu offers the communication entries
    // only to a school licence; the student's menu offers incident/follow-up reports only with an incident
    // configuration. The sample group and its students have neither.
    @Test
    public void communicationAndIncidentEntriesAreHiddenWithoutSchoolLicenceOrIncidentConfig() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        assertFalse(details.userSession.isLimitedPlan());
        // The menu of the window's action bar, filled by the group screen's provider.
        android.widget.Toolbar bar = main.getWindow().getDecorView().findViewById(main.getResources().getIdentifier("android:id/action_bar", null, null));
        Menu menu = await(() -> bar.getMenu().findItem(R.id.action_undo) != null ? bar.getMenu() : null);
        assertFalse(menu.findItem(R.id.action_edvoice).isVisible());
        assertFalse(menu.findItem(R.id.action_edvoice_send_message).isVisible());

        details.tabsView.binding.studentList.getChildAt(0).performClick();
        StudentDialogFragment student = await(() -> {
            Fragment f = details.getParentFragmentManager().findFragmentByTag(StudentDialogFragment.class.getSimpleName());
            return f != null && f.getView() != null ? (StudentDialogFragment) f : null;
        }, () -> "no student dialog");
        student.requireView().findViewById(R.id.txt_actions).performClick();
        PopupMenu actions = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(actions.getMenu().findItem(R.id.action_student_delete).isVisible());
        assertFalse(actions.getMenu().findItem(R.id.action_student_report_incident).isVisible());
        assertFalse(actions.getMenu().findItem(R.id.action_student_report_followUp).isVisible());
        assertFalse(actions.getMenu().findItem(R.id.action_edvoice_send_message).isVisible());
    }
}
