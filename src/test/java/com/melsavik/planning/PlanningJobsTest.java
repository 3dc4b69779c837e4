package com.melsavik.planning;

import static com.melsavik.testing.AppLaunch.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.activity.MainActivity;
import com.melsavik.controller.CalendarPlannerViewController;
import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.controller.planning.PlanningWeekViewController;
import com.melsavik.controller.planning.PlanningYearViewController;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.Holiday;
import com.melsavik.model.HolidayDao;
import com.melsavik.model.Event;
import com.melsavik.model.EventDao;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningDao;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.PlanningUnitDao;
import com.melsavik.groups.GroupJobsTest;
import com.melsavik.testing.AppLaunch;
import com.melsavik.ui.SettingsFragment;
import com.melsavik.ui.SettingsItem2;
import com.melsavik.ui.SettingsListAdapter;
import com.melsavik.ui.SectionedSettingsAdapter;
import com.melsavik.ui.CalendarFragment;
import com.melsavik.ui.EventDialogFragment;
import com.melsavik.ui.EventRect;
import com.melsavik.ui.GroupEditDialogFragment;
import com.melsavik.ui.GroupLessonsDialogFragment;
import com.melsavik.ui.HelpFragment;
import com.melsavik.ui.ListDialogFragment;
import com.melsavik.ui.PlanningUnitEditorDialog;
import com.melsavik.ui.SpinnerDialogFragment;
import com.melsavik.ui.DialogActionsBinding;
import com.melsavik.ui.EditPlanningTemplateDialogFragment;
import com.melsavik.ui.GroupDetailsFragment;
import com.melsavik.ui.GroupListFragment2;
import com.melsavik.ui.PlanningSectionActivityDialog;
import com.melsavik.ui.PagerTemplateEditorFragment;
import com.melsavik.ui.PlanningSectionView;
import com.melsavik.ui.PlanningUnitItem;
import com.melsavik.model.PlanningSectionActivityDao;
import org.robolectric.shadows.ShadowDialog;
import com.melsavik.widget.planning.PlanningListView;
import com.melsavik.ui.HolidayDialogFragment;
import com.melsavik.ui.HolidaysFragment;
import com.melsavik.ui.PlanningTimetableFragment;
import com.melsavik.ui.PlanningSessionFragment;
import com.melsavik.ui.TodayFragment;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.WeekView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The planning jobs as the program reaches them from the main screen's drawer: the Today overview, the lesson
 * planner, the timetable and calendar with their events, and the device calendar sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class PlanningJobsTest {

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

    private static DaoSession session(MainActivity main) {
        return ((AppCommons) main.getApplicationContext()).getDaoSession();
    }

    /** The sample group the launcher created, given a lesson every day from 10:00 to 11:00 (its events made). */
    private static Group sampleGroupWithDailyLesson(MainActivity main) {
        DaoSession session = session(main);
        Group sample = (Group) session.getGroupDao().queryBuilder().where(GroupDao.Properties.IsSample.eq(1)).unique();
        GroupLessons lesson = new GroupLessons();
        lesson.setRepeat(GroupLessons.REPEAT_EVERY_DAY);
        lesson.setStartTime(time(10));
        lesson.setEndTime(time(11));
        lesson.setGroup(sample);
        session.getGroupLessonsDao().insert(lesson);
        lesson.refreshEvents();
        return sample;
    }

    private static java.util.Date time(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Fragment open(MainActivity main, int drawerId) {
        main.selectDrawerItem(drawerId);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The texts of every row a list adapter shows. */
    private static List<String> rows(MainActivity main, ListAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            AppLaunch.texts(adapter.getView(i, null, new FrameLayout(main)), texts);
        }
        return texts;
    }

    @Test
    public void todayListsTheSampleGroupsLessonInTheMorning() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        Group sample = sampleGroupWithDailyLesson(main);

        TodayFragment today = (TodayFragment) open(main, 0);
        ListAdapter list = await(() -> today.getListAdapter());
        List<String> rows = rows(main, list);
        assertTrue(rows.toString(), rows.contains(main.getString(R.string.today_morning)));
        assertTrue(rows.toString(), rows.contains(sample.getName()));
        assertEquals(main.getString(R.string.today_title_today), today.views.statusText.getText().toString());
        // Today is the chosen day: the marks under yesterday and tomorrow are hidden.
        assertFalse(today.requireView().findViewById(R.id.view_yesterday).isShown());
        // The "Tomorrow" button: its row shows tomorrow.
        ((View) AppLaunch.findText(today.requireView(), main.getString(R.string.today_title_tomorrow)).getParent()).performClick();
        assertEquals(main.getString(R.string.today_title_tomorrow), today.views.statusText.getText().toString());
    }

    /** A full day (more lessons than the screen holds): the help card, once closed, comes back whole below the list from the bar's "Show the help video". */
    @Test
    public void todaysHelpVideoActionShowsTheHelpCardBelowAFullDay() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        for (int lesson = 0; lesson < 4; lesson++) {
            sampleGroupWithDailyLesson(main);
        }
        TodayFragment today = (TodayFragment) open(main, 0);
        await(() -> today.getListAdapter());
        View card = today.requireView().findViewById(R.id.video_tutorial_view);
        card.findViewById(R.id.btn_close).performClick();
        assertFalse(card.isShown());
        View bar = main.getWindow().getDecorView().findViewById(main.getResources().getIdentifier("android:id/action_bar", null, null));
        await(() -> AppLaunch.findText(bar, main.getString(R.string.menu_show_help_video))).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the help card can't be reached", card.isShown() && AppLaunch.reachable(card) && AppLaunch.reachable(card.findViewById(R.id.ll_youtube_video)));
    }

    /** The first of Today's rows whose action icon iconId shows: that icon, or null. */
    private static View todayRowIcon(MainActivity main, TodayFragment today, int iconId) throws InterruptedException {
        ListAdapter list = await(() -> today.getListAdapter());
        for (int i = 0; i < list.getCount(); i++) {
            View icon = list.getView(i, null, new FrameLayout(main)).findViewById(iconId);
            if (icon != null && icon.getVisibility() == View.VISIBLE) {
                return icon;
            }
        }
        return null;
    }

    @Test
    public void todayRowGroupIconOpensTheLessonsGroup() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        Group sample = sampleGroupWithDailyLesson(main);

        TodayFragment today = (TodayFragment) open(main, 0);
        View groupIcon = todayRowIcon(main, today, R.id.first_action_icon);
        assertNotNull("no group icon on Today's lesson row", groupIcon);
        groupIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = today.getParentFragmentManager().findFragmentByTag("Group");
        assertTrue(String.valueOf(shown), shown instanceof com.melsavik.ui.GroupDetailsFragment);
        assertEquals(sample.getId(), ((Group) shown.getArguments().getSerializable("Group")).getId());
    }

    /** Today's note icon opens the note editor; each of its toolbar's image buttons shows its icon. */
    @Test
    public void todayRowNoteIconOpensTheNoteEditorWhoseToolbarButtonsShowTheirIcons() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        sampleGroupWithDailyLesson(main);

        View noteIcon = todayRowIcon(main, (TodayFragment) open(main, 0), R.id.fourth_action_icon);
        assertNotNull("no note icon on Today's lesson row", noteIcon);
        noteIcon.performClick();
        View editor = shown(main, PagerTemplateEditorFragment.class).requireView();
        int[] toolbar = {R.id.action_undo, R.id.action_redo, R.id.action_bold, R.id.action_italic, R.id.action_strikethrough,
                R.id.action_underline, R.id.action_align_left, R.id.action_align_center, R.id.action_align_right,
                R.id.action_align_justify, R.id.action_txt_color, R.id.action_bg_color, R.id.action_indent, R.id.action_outdent};
        for (int id : toolbar) {
            assertNotNull(main.getResources().getResourceEntryName(id) + " shows no icon", ((ImageButton) editor.findViewById(id)).getDrawable());
        }
        assertTrue("the note's last row can't be reached", AppLaunch.reachable(editor.findViewById(R.id.txt_attach_session)));
    }

    /** The first view of the given type under root, or null. */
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

    /** Picks an item of the popup menu shown last. */
    private static void pick(int itemId) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The resumed fragment of the given type that the main screen shows, at once or later. */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) throws InterruptedException {
        return await(() -> {
            List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
            for (Fragment screen : main.getSupportFragmentManager().getFragments()) {
                fragments.addAll(screen.getChildFragmentManager().getFragments());
            }
            for (Fragment fragment : fragments) {
                if (type.isInstance(fragment) && fragment.isResumed()) {
                    return type.cast(fragment);
                }
            }
            return null;
        }, () -> type.getSimpleName() + " not shown");
    }

    @Test
    public void plannerSessionCardStoresThePlanningOfTheLessonWithASectionAndAnActivityAndItsMenuDeletesIt() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        sampleGroupWithDailyLesson(main);

        HelpFragment planner = (HelpFragment) open(main, 3);
        PlanningSessionFragment card = await(() -> find(planner.requireView(), PlanningSessionFragment.class),
                () -> "no session card in the planner's week");
        ((EditText) card.findViewById(R.id.et_planning_title)).setText("Fractions");
        card.findViewById(R.id.rl_addPlanningSection).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem newSection = menu.getMenu().findItem(R.id.action_planning_new_section);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(newSection);
        shadowOf(Looper.getMainLooper()).idle();

        Event lesson = (Event) session(main).getEventDao().load(card.eventId);
        List<Planning> plannings = session(main).getPlanningDao().queryBuilder()
                .where(PlanningDao.Properties.EventId.eq(lesson.getId())).list();
        assertEquals(1, plannings.size());
        assertEquals("Fractions", plannings.get(0).getTitle());
        List<PlanningSection> sections = plannings.get(0).getPlanningSections();
        assertEquals(1, sections.size());
        assertEquals(main.getString(R.string.planning_section_new_title), sections.get(0).getTitle());

        View handle = find(card, PlanningSectionView.class).binding.menuAnchor;
        assertTrue("the section's menu handle shows nothing", handle.getBackground() != null && handle.getWidth() > 0 && handle.getHeight() > 0);
        // The handle's menu shows, and its Copy puts the section on the clipboard.
        AppLaunch.tap(handle);
        ListDialogFragment sectionMenu = shown(main, ListDialogFragment.class);
        assertTrue("the section's menu is hidden", sectionMenu.rootLayout.isShown());
        AppLaunch.tap((View) AppLaunch.findText(sectionMenu.rootLayout, main.getString(R.string.copy)).getParent());
        assertEquals(main.getString(R.string.planning_section_copied), ShadowToast.getTextOfLatestToast());

        // The section's "+": a not evaluable activity, titled in its form, is stored in the section.
        find(card, PlanningSectionView.class).binding.addActivityButton.performClick();
        pick(R.id.action_planningSection_noEvaluableActivity);
        PlanningSectionActivityDialog activity = shown(main, PlanningSectionActivityDialog.class);
        assertTrue("the activity form's title, field and buttons are out of order", AppLaunch.stacked(await(() -> activity.binding.txtTitle.getHeight() > 0
                ? activity.binding.txtTitle : null), activity.binding.etTitle, activity.binding.txtCancel, activity.binding.txtSave));
        assertFalse(activity.binding.tvSkillsConfig.isShown()); // the group has no key skills
        assertFalse(activity.binding.tvMarktypeConfig.isShown()); // not evaluable: no mark type
        assertTrue("the activity dialog is narrow", activity.getDialog().getWindow().getDecorView().getWidth() > main.getWindow().getDecorView().getWidth() / 2);
        activity.binding.titleEditText.setText("Worksheet");
        activity.binding.txtSave.performClick();
        await(() -> session(main).getPlanningSectionActivityDao().queryBuilder()
                .where(PlanningSectionActivityDao.Properties.Title.eq("Worksheet")).unique(), () -> "no activity stored");

        // The card's menu: delete, "only this session" removes the lesson's planning.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        PlanningSessionFragment shownCard = find(planner.requireView(), PlanningSessionFragment.class);
        shownCard.findViewById(R.id.btn_config).performClick();
        pick(R.id.action_planning_delete);
        assertTrue("the dialog's Cancel lies below it", AppLaunch.reachable(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel))));
        ((View) await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.llNegative))).performClick();
        session(main).clear();
        assertTrue(((Planning) session(main).getPlanningDao().load(plannings.get(0).getId())).isDeleted());
    }

    @Test
    public void plannerWeekOfAGroupEditedInTheEditorShowsItsSession() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        // The sample group's editor: "add classes" gives it a lesson every day from this hour.
        GroupEditDialogFragment editor = GroupJobsTest.editGroup(main, GroupJobsTest.groupList(main, "Sample group"), "Sample group");
        await(() -> editor.getView());
        editor.binding.ivAddClasses.performClick();
        editor.binding.txtSave.performClick();
        await(() -> editor.isAdded() ? null : true);

        HelpFragment planner = (HelpFragment) open(main, 3);
        PlanningSessionFragment card = await(() -> find(planner.requireView(), PlanningSessionFragment.class),
                () -> "no session card in the planner's week");
        assertEquals("Sample group", ((Event) session(main).getEventDao().load(card.eventId)).getGroup().getName());
    }

    @Test
    public void plannerWeekFillsItsScreenAndItsArrowsMoveTheWeek() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        // The day columns side by side under their day names: the last one and its name on the screen.
        android.graphics.Rect seen = new android.graphics.Rect();
        java.util.function.Predicate<View> showsItsDays = week -> week.findViewById(R.id.ll_weekday7).getGlobalVisibleRect(seen)
                && week.findViewById(R.id.tv_weekday7).getGlobalVisibleRect(seen);
        // A group screen's planner tab, as the screen lays it out: the week as wide as the screen, its day columns
        // shown; the toolbar's "Next" titles the following week.
        GroupDetailsFragment details = groupScreen(main, "Sample group");
        ((View) details.actionBarView.binding.plannerTab).performClick();
        PlanningWeekViewController week = (PlanningWeekViewController)
                ((PlanningViewController) details.planningView.planningViewBinding.second).controllers.weekController;
        View screen = main.getWindow().getDecorView();
        View toolbarNext = (View) AppLaunch.findText(details.planningView, main.getString(R.string.next)).getParent();
        await(() -> week.getWidth() == screen.getWidth() && showsItsDays.test(week) && toolbarNext.getHeight() > 0
                && !week.updating ? true : null, () -> "the group's week is " + week.getWidth() + " px wide (the screen "
                        + screen.getWidth() + "), its days " + (showsItsDays.test(week) ? "shown" : "not all on the screen"));
        android.widget.TextView subtitle = details.planningView.findViewById(R.id.toolbar_group_subtitle);
        String shown = subtitle.getText().toString();
        toolbarNext.performClick();
        assertFalse(shown, shown.contentEquals(subtitle.getText()));

        // Lesson planning from the drawer: "Previous week" and "Next week" above the day columns move the week.
        HelpFragment planner = (HelpFragment) open(main, 3);
        PlanningWeekViewController drawerWeek = (PlanningWeekViewController)
                ((PlanningViewController) planner.planningBinding.firstView).controllers.weekController;
        View previous = (View) AppLaunch.findText(drawerWeek, main.getString(R.string.planner_previous_week)).getParent();
        View next = (View) AppLaunch.findText(drawerWeek, main.getString(R.string.planner_next_week)).getParent();
        await(() -> previous.getHeight() > 0 && next.getHeight() > 0 && drawerWeek.getWidth() == screen.getWidth()
                && showsItsDays.test(drawerWeek) && !drawerWeek.updating ? true : null,
                () -> "the drawer's week shows no arrows or day columns");
        android.widget.TextView title = drawerWeek.findViewById(R.id.title);
        String thisWeek = title.getText().toString();
        next.performClick();
        assertFalse(thisWeek, thisWeek.contentEquals(title.getText()));
        await(() -> drawerWeek.updating ? null : true);
        previous.performClick();
        assertEquals(thisWeek, title.getText().toString());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void groupScreenFromTheGroupListHasTheHeightBelowTheBarOfALandscapeTabletAndItsPlannerShowsTheLesson() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        sampleGroupWithDailyLesson(main);
        main.selectDrawerItem(1);
        View row = await(() -> {
            Fragment list = main.getSupportFragmentManager().findFragmentByTag("GroupList");
            View title = list == null || list.getView() == null ? null : AppLaunch.findText(list.getView(), "Sample group");
            while (title != null && !title.hasOnClickListeners()) {
                title = (View) title.getParent();
            }
            return title != null && title.getHeight() > 0 ? title : null;
        }, () -> "the group list shows no Sample group");
        AppLaunch.tap(row);
        GroupDetailsFragment details = await(() -> (GroupDetailsFragment) main.getSupportFragmentManager().findFragmentByTag("GroupDetails"),
                () -> "the row's tap opens no group screen");
        await(() -> details.actionBarView);
        ((View) details.actionBarView.binding.plannerTab).performClick();
        View below = main.findViewById(R.id.frame_container);
        PlanningSessionFragment lesson = await(() -> find(details.planningView, PlanningSessionFragment.class), () -> "no lesson in the group's week");
        await(() -> details.requireView().getHeight() == below.getHeight() && AppLaunch.reachable(lesson) ? true : null,
                () -> "the group screen is " + details.requireView().getHeight() + " px high (below the bar: " + below.getHeight()
                        + "), its lesson " + lesson.getHeight() + " px");
        // While it shows, the list under it takes no tap (a second later, past the row's repeat-click guard).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppLaunch.tap(row);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * A phone held sideways: the group screen's planner scrolls under its bars, so a lesson's card shows in its day
     * column; the drawer planner's unit tab lists the group's unit in a row shown whole.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void onALandscapePhoneTheGroupPlannersDaysAndTheUnitListHaveTheirHeight() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        Group sample = sampleGroupWithDailyLesson(main);
        PlanningUnit unit = new PlanningUnit();
        unit.setStartDate(time(12)); // after the day's lesson, where the list scrolls
        unit.setGroup(sample);
        session(main).getPlanningUnitDao().insert(unit);
        Planning planning = new Planning();
        planning.setTitle("Fractions");
        planning.setPlanningUnit(unit);
        planning.setGroup(sample);
        session(main).getPlanningDao().insert(planning);

        GroupDetailsFragment details = groupScreen(main, "Sample group");
        AppLaunch.tap((View) details.actionBarView.binding.plannerTab);
        await(() -> {
            PlanningSessionFragment lesson = details.planningView == null ? null : find(details.planningView, PlanningSessionFragment.class);
            return lesson != null && AppLaunch.reachable(lesson.findViewById(R.id.et_planning_title)) ? true : null;
        }, () -> "no lesson's card shows in the group's week");

        HelpFragment planner = (HelpFragment) open(main, 3);
        AppLaunch.tap(planner.requireView().findViewById(R.id.ll_unit));
        View units = (View) ((PlanningViewController) planner.planningBinding.firstView).controllers.yearController;
        await(() -> {
            View row = AppLaunch.findText(units, "Fractions");
            while (row != null && !(row.getParent() instanceof RecyclerView)) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            return row != null && AppLaunch.reachable(row) ? true : null;
        }, () -> "the unit's row of the unit tab's list does not show whole");
    }

    /** The calendar's add button: the event form for a new event. */
    private static EventDialogFragment newEventForm(MainActivity main) throws InterruptedException {
        CalendarFragment calendar = (CalendarFragment) open(main, 15);
        // The button's add icon: its row takes the tap.
        ((View) calendar.requireView().findViewById(R.id.iv_floating_add_button).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return await(() -> (EventDialogFragment) calendar.getChildFragmentManager()
                .findFragmentByTag(EventDialogFragment.class.getSimpleName()), () -> "no event form");
    }

    @Test
    public void calendarAddButtonCreatesAnEventThroughTheEventForm() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        EventDialogFragment form = newEventForm(main);
        CalendarFragment calendar = (CalendarFragment) form.getParentFragment();
        assertFalse(form.requireView().findViewById(R.id.txt_repeat_end_date).isShown());
        assertTrue("the form's save can't be reached", AppLaunch.reachable(form.requireView().findViewById(R.id.txt_save)));
        assertTrue("the form's title is not above its first field", AppLaunch.stacked(form.binding.txtTitle, form.binding.editTitle, form.binding.editStartdate));
        assertTrue("a date or time label is not above its field", AppLaunch.stacked(form.binding.titleStartDate, form.binding.editStartdate)
                && AppLaunch.stacked(form.binding.titleStartTime, form.binding.editStarttime) && AppLaunch.stacked(form.binding.titleEndTime, form.binding.editEndtime));
        assertTrue("the alarm label is not above its field", AppLaunch.stacked(form.binding.editEndtime, form.binding.txtAlarm, form.binding.etAlarm));
        ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_title)).getEditText().setText("Parents' evening");
        form.requireView().findViewById(R.id.txt_save).performClick();

        Event saved = await(() -> (Event) session(main).getEventDao().queryBuilder()
                .where(EventDao.Properties.Title.eq("Parents' evening")).unique(), () -> "no event stored");
        assertTrue(saved.getStartDate() != null && saved.getEndDate() != null);
        await(() -> form.isAdded() ? null : Boolean.TRUE, () -> "the event form stays open");
        // The week planner the calendar shows lists the new event once the form has closed.
        CalendarPlannerViewController week = (CalendarPlannerViewController) calendar.binding.container;
        assertNotNull(AppLaunch.findText(week.findViewById(R.id.layout_next), main.getString(R.string.planner_next_week)));
        await(() -> {
            for (Object day : new ArrayList<Object>(week.dayEvents)) {
                for (Object event : (List<?>) day) {
                    if ("Parents' evening".equals(((Event) event).getTitle())) {
                        return Boolean.TRUE;
                    }
                }
            }
            return null;
        }, () -> "the week planner does not list the new event");
    }

    /** On a phone the form sets its date and time labels and fields in table rows (a crash in any other parent). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theEventFormOfAPhoneShowsEachDateLabelAboveItsField() throws Exception {
        EventDialogFragment form = newEventForm(AppLaunch.mainScreen());
        await(() -> form.binding.editEndtime.getHeight() > 0 ? true : null, () -> "the end time is not laid out");
        assertTrue(AppLaunch.stacked(form.binding.titleStartDate, form.binding.editStartdate) && AppLaunch.stacked(form.binding.titleEndTime, form.binding.editEndtime));
    }

    /** The first view under root (itself included) whose tag is the given value, or null. */
    private static View tagged(View root, Object tag) {
        if (tag.equals(root.getTag())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = tagged(((ViewGroup) root).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The calendar's month tab: the event's entry in its day cell opens the event form. */
    private static EventDialogFragment openInTheMonth(MainActivity main, CalendarFragment calendar, Event event)
            throws InterruptedException {
        if (calendar.selectedTab != 1) {
            String month = main.getString(R.string.text_month).toUpperCase(main.getResources().getConfiguration().locale);
            ((View) AppLaunch.findText(calendar.requireView(), month).getParent()).performClick();
        }
        await(() -> tagged(AppLaunch.laidOut(calendar.requireView()), event.getId()), () -> "no month entry").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return await(() -> (EventDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(EventDialogFragment.class.getSimpleName()), () -> "no event form");
    }

    /** A stored event of today, 10:00 to 11:00, of no group. */
    private static Event staffMeeting(MainActivity main) {
        Event meeting = new Event();
        Event.initialize(meeting);
        meeting.setTitle("Staff meeting");
        meeting.setStartDate(time(10));
        meeting.setEndDate(time(11));
        session(main).getEventDao().insert(meeting);
        return meeting;
    }

    @Test
    public void calendarEventMovedToAnotherHourInItsFormIsStored() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        Event meeting = staffMeeting(main);

        CalendarFragment calendar = (CalendarFragment) open(main, 15);
        EventDialogFragment form = openInTheMonth(main, calendar, meeting);
        assertNotNull(AppLaunch.findText((View) calendar.binding.context, main.getString(R.string.calendar_next_month)));
        // What the time pickers write into the fields.
        form.binding.editStarttime.setText("07:00");
        form.binding.editEndtime.setText("08:00");
        form.binding.txtSave.performClick();
        await(() -> form.isAdded() ? null : Boolean.TRUE, () -> "the event form stays open");
        session(main).clear();
        Calendar start = Calendar.getInstance();
        start.setTime(((Event) session(main).getEventDao().load(meeting.getId())).getStartDate());
        assertEquals(7, start.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void calendarWeekPlannerListsAnEventWithoutGroupAndItsIconOpensIt() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        Event meeting = staffMeeting(main);

        CalendarFragment calendar = (CalendarFragment) open(main, 15);
        assertTrue("the Planner tab is off the screen", AppLaunch.reachable(calendar.requireView().findViewById(R.id.layout_planner)));
        View row = await(() -> AppLaunch.findText(AppLaunch.laidOut(calendar.requireView()), "Staff meeting"),
                () -> "not in the week planner");
        while (row.findViewById(R.id.planner_item_badge) == null) {
            row = (View) row.getParent();
        }
        // The event's icon on its row opens it.
        View icon = row.findViewById(R.id.planner_item_badge);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EventDialogFragment form = await(() -> (EventDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(EventDialogFragment.class.getSimpleName()), () -> "no event form");
        assertEquals(meeting.getId(), form.event.getId());
    }

    @Test
    public void calendarWeeklyEventMovedAloneKeepsTheRestOfItsSeries() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        EventDialogFragment form = newEventForm(main);
        CalendarFragment calendar = (CalendarFragment) form.getParentFragment();
        form.binding.titleInput.setText("Chess club");
        // What the pickers write: today from 10:00 to 11:00, every week (the repeat list) for three weeks more.
        java.text.DateFormat day = android.text.format.DateFormat.getDateFormat(main);
        form.binding.editStartdate.setText(day.format(new java.util.Date()));
        form.binding.editStarttime.setText("10:00");
        form.binding.editEndtime.setText("11:00");
        form.binding.etRepeat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SpinnerDialogFragment) calendar.getChildFragmentManager().findFragmentByTag(SpinnerDialogFragment.class.getSimpleName()))
                .binding.listView.performItemClick(null, EventDialogFragment.RepeatOption.EVERY_WEEK.ordinal(), 0);
        Calendar until = Calendar.getInstance();
        until.add(Calendar.DAY_OF_MONTH, 21);
        form.binding.etRepeatEndDate.setText(day.format(until.getTime()));
        form.binding.txtSave.performClick();
        java.util.function.Supplier<List<Event>> series = () -> {
            session(main).clear();
            return session(main).getEventDao().queryBuilder().where(EventDao.Properties.Title.eq("Chess club"),
                    EventDao.Properties.Deleted.eq(0)).orderAsc(EventDao.Properties.StartDate).list();
        };
        Event first = await(() -> series.get().size() == 4 ? series.get().get(0) : null, () -> "series: " + series.get().size());
        await(() -> form.isAdded() ? null : Boolean.TRUE, () -> "the event form stays open");

        // The first lesson moved to 07:00; asked whether all the series or only this one changes: only this one.
        EventDialogFragment edit = openInTheMonth(main, calendar, first);
        assertFalse(edit.requireView().findViewById(R.id.txt_repeat).isShown());
        edit.binding.editStarttime.setText("07:00");
        edit.binding.editEndtime.setText("08:00");
        edit.binding.txtSave.performClick();
        AppLaunch.alertTexts(main.getString(R.string.event_edit_block_events));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> edit.isAdded() ? null : Boolean.TRUE, () -> "the event form stays open");
        assertEquals(4, series.get().size());
        Calendar start = Calendar.getInstance();
        start.setTime(((Event) session(main).getEventDao().load(first.getId())).getStartDate());
        assertEquals(7, start.get(Calendar.HOUR_OF_DAY));
    }

    /** The row titles of the settings screen's list. */
    private static List<String> settingsRows(SettingsFragment settings) {
        SectionedSettingsAdapter list = (SectionedSettingsAdapter) ((RecyclerView) settings.binding.listView).getAdapter();
        List<String> titles = new ArrayList<>();
        for (Object section : list.sections.values()) {
            for (Object row : ((SettingsListAdapter) section).items) {
                titles.add(((SettingsItem2) row).title);
            }
        }
        return titles;
    }

    @Test
    public void deviceCalendarSyncIsOfferedOnlyWithALicence() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        sampleGroupWithDailyLesson(main);
        SettingsFragment settings = (SettingsFragment) open(main, 21);
        List<String> rows = await(() -> ((RecyclerView) settings.binding.listView).getAdapter() == null ? null
                : settingsRows(settings));
        // The server refuses the licence: the calendar section keeps its free rows, the sync switch is not offered.
        assertTrue(rows.toString(), rows.contains(main.getString(R.string.settings_calendar_visible_groups)));
        assertFalse(rows.toString(), rows.contains(main.getString(R.string.settings_calendar_additio_enabled)));

    }

    @Test
    public void timetableWeekDrawsTheSampleGroupsLessonOfToday() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        Group sample = sampleGroupWithDailyLesson(main);
        PlanningTimetableFragment timetable = (PlanningTimetableFragment) open(main, 14);
        WeekView week = await(() -> timetable.timetableFragment.binding == null ? null
                : (WeekView) timetable.timetableFragment.binding.mainView, () -> "no week page");
        await(() -> week.getWidth() > 0 ? Boolean.TRUE : null, () -> "the week page is not laid out");
        assertTrue("the week page is " + week.getHeight() + " px high", week.getHeight() > 200 * main.getResources().getDisplayMetrics().density);
        Calendar today = Calendar.getInstance();
        assertTrue(week.eventRects.size() + " boxes drawn", drawsLessonAtTen(week, sample, today));
        // "Next week" shows the following week.
        long shown = timetable.timetableFragment.weekStart.getTimeInMillis();
        View next = (View) AppLaunch.findText(timetable.timetableFragment.requireView(), main.getString(R.string.next_week)).getParent();
        AppLaunch.tap(next);
        assertEquals(7, Math.round((timetable.timetableFragment.weekStart.getTimeInMillis() - shown) / 86400000.0));
        // On to the week of the day before this day next month, a day earlier in its month than today: its lesson too.
        Calendar later = (Calendar) today.clone();
        later.add(Calendar.MONTH, 1);
        later.add(Calendar.DATE, -1);
        for (int k = 0; k < 6 && Math.round((later.getTimeInMillis() - timetable.timetableFragment.weekStart.getTimeInMillis()) / 86400000.0) > 6; k++) {
            AppLaunch.tap(next);
        }
        assertTrue(week.eventRects.size() + " boxes drawn", drawsLessonAtTen(week, sample, later));
    }

    /** Two taps on the same spot of the timetable's week, where a reminder and a meeting overlap, open the meeting drawn on top both times. */
    @Test
    public void timetableWeekTappedTwiceOpensTheEventOnTopBothTimes() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        Event reminder = new Event();
        Event.initialize(reminder);
        reminder.setTitle("Hand in reports");
        reminder.setStartDate(time(10));
        reminder.setEndDate(time(10));
        session(main).getEventDao().insert(reminder);
        Event meeting = new Event();
        Event.initialize(meeting);
        meeting.setTitle("Staff meeting");
        meeting.setStartDate(new java.util.Date(time(10).getTime() + 15 * 60000L));
        meeting.setEndDate(time(11));
        session(main).getEventDao().insert(meeting);
        PlanningTimetableFragment timetable = (PlanningTimetableFragment) open(main, 14);
        WeekView week = await(() -> timetable.timetableFragment.binding == null ? null
                : (WeekView) timetable.timetableFragment.binding.mainView, () -> "no week page");
        await(() -> week.getWidth() > 0 ? Boolean.TRUE : null, () -> "the week page is not laid out");
        week.draw(new Canvas(Bitmap.createBitmap(week.getWidth(), week.getHeight(), Bitmap.Config.ARGB_8888)));
        android.graphics.RectF box = null;
        for (EventRect drawn : week.eventRects) {
            box = drawn.event.id == meeting.getId() ? drawn.rect : box;
        }
        assertNotNull("the meeting is not drawn", box);
        int[] at = new int[2];
        week.getLocationInWindow(at);
        float x = at[0] + box.centerX(), y = at[1] + box.top + 5;
        for (int tap = 0; tap < 2; tap++) {
            long now = android.os.SystemClock.uptimeMillis();
            week.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            week.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            EventDialogFragment form = await(() -> (EventDialogFragment) timetable.timetableFragment.getParentFragmentManager()
                    .findFragmentByTag(EventDialogFragment.class.getSimpleName()), () -> "no event form");
            assertEquals("tap " + (tap + 1), meeting.getId(), form.event.getId());
            form.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether one frame of the week page, as the screen shows it, draws the group's 10:00 lesson of the day. */
    private static boolean drawsLessonAtTen(WeekView week, Group group, Calendar day) {
        week.draw(new Canvas(Bitmap.createBitmap(week.getWidth(), Math.max(1, week.getHeight()), Bitmap.Config.ARGB_8888)));
        boolean drawn = false;
        for (EventRect box : week.eventRects) {
            drawn |= group.getName().equals(box.event.name)
                    && box.event.startTime.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
                    && box.event.startTime.get(Calendar.HOUR_OF_DAY) == 10;
        }
        return drawn;
    }

    /** Clicks the settings list's row with the given title, as the list binds it. */
    private static void clickSettingsRow(SettingsFragment settings, String title) {
        RecyclerView listView = (RecyclerView) settings.binding.listView;
        SectionedSettingsAdapter list = (SectionedSettingsAdapter) listView.getAdapter();
        for (int position = 0; position < list.getItemCount(); position++) {
            RecyclerView.ViewHolder row = list.createViewHolder(listView, list.getItemViewType(position));
            list.bindViewHolder(row, position);
            if (AppLaunch.texts(row.itemView, new ArrayList<>()).contains(title)) {
                row.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no settings row " + title);
    }

    @Test
    public void holidayAddedFromTheSettingsTakesTheLessonsOfItsDaysOfAGroupMadeInTheEditor() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        // A new group from the list's "+": its lesson is every day from today.
        GroupEditDialogFragment editor = GroupJobsTest.newGroupWithALesson(GroupJobsTest.groupList(main, "Sample group"), "History 3B");
        editor.binding.txtSave.performClick();
        await(() -> editor.isAdded() ? null : true);
        SettingsFragment settings = (SettingsFragment) open(main, 21);
        await(() -> ((RecyclerView) settings.binding.listView).getAdapter());
        clickSettingsRow(settings, main.getString(R.string.settings_holidays));
        shadowOf(Looper.getMainLooper()).idle();
        HolidaysFragment holidays = (HolidaysFragment) main.getSupportFragmentManager().findFragmentByTag("HolidaysListFragment");
        assertNotNull(holidays);
        holidays.binding.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HolidayDialogFragment form = (HolidayDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HolidayDialogFragment.class.getSimpleName());
        assertNotNull(form);
        assertTrue("the holiday form's save can't be reached", AppLaunch.reachable(form.requireView().findViewById(R.id.txt_save)));
        View holidayForm = await(() -> form.requireView().getHeight() > 0 ? form.requireView() : null);
        assertTrue("the holiday form's title and fields are out of order", AppLaunch.stacked(holidayForm.findViewById(R.id.txt_title),
                holidayForm.findViewById(R.id.edit_title), holidayForm.findViewById(R.id.edit_startdate), holidayForm.findViewById(R.id.edit_enddate)));
        assertNotNull("the new holiday's form has no title", AppLaunch.findText(holidayForm.findViewById(R.id.txt_title), main.getString(R.string.title_holidays)));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = android.text.format.DateFormat.getDateFormat(main).format(tomorrow.getTime());
        ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_title)).getEditText().setText("Carnival");
        // What the date pickers write into the fields.
        ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_startdate)).setText(day);
        ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_enddate)).setText(day);
        form.requireView().findViewById(R.id.txt_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Tomorrow holds a lesson of the new group: the editor asks whether to keep it; the user deletes it.
        String question = main.getString(R.string.group_edit_events_ask_to_preserve, "History 3B");
        android.app.Dialog ask = await(() -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && AppLaunch.texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains(question)) {
                    return dialog;
                }
            }
            return null;
        }, () -> "no question about the lessons on the holiday");
        ((android.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Holiday saved = (Holiday) session(main).getHolidayDao().queryBuilder()
                .where(HolidayDao.Properties.Name.eq("Carnival")).unique();
        assertNotNull(saved);
        java.text.SimpleDateFormat dayOf = new java.text.SimpleDateFormat("yyyyMMdd");
        int liveTomorrow = 0;
        int liveToday = 0;
        for (Event lesson : Event.findAll(session(main))) {
            String lessonDay = dayOf.format(lesson.getStartDate());
            liveTomorrow += lessonDay.equals(dayOf.format(tomorrow.getTime())) ? 1 : 0;
            liveToday += lessonDay.equals(dayOf.format(new java.util.Date())) ? 1 : 0;
        }
        assertEquals(0, liveTomorrow);
        assertEquals(1, liveToday);
        await(() -> form.isAdded() ? null : Boolean.TRUE, () -> "the holiday editor stays open");
    }

    @Test
    public void lessonSettingsOfANewGroupGiveTheLessonItsClassroom() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupEditDialogFragment editor = GroupJobsTest.newGroupWithALesson(GroupJobsTest.groupList(main, "Sample group"), "History 3B");
        // The lesson row's settings icon opens the lesson's own form.
        ((ViewGroup) AppLaunch.laidOut(editor.binding.lvLessons)).getChildAt(0).findViewById(R.id.iv_settings).performClick();
        GroupLessonsDialogFragment form = await(() -> (GroupLessonsDialogFragment) editor.getParentFragmentManager()
                .findFragmentByTag(GroupLessonsDialogFragment.class.getSimpleName()), () -> "no lesson form");
        ((FloatLabeledEditText) await(() -> form.getView()).findViewById(R.id.edit_lessons_classroom)).setText("Lab 2");
        assertNotNull(AppLaunch.findText(form.requireView().findViewById(R.id.ll_back), main.getString(R.string.back)));
        assertTrue("the lesson form's save can't be reached", AppLaunch.reachable(form.requireView().findViewById(R.id.tv_save)));
        View lessonForm = form.requireView();
        assertTrue("the lesson form's title and fields are out of order", AppLaunch.stacked(lessonForm.findViewById(R.id.tv_title),
                lessonForm.findViewById(R.id.edit_lessons_day), lessonForm.findViewById(R.id.edit_lessons_start_time),
                lessonForm.findViewById(R.id.edit_lessons_end_time), lessonForm.findViewById(R.id.edit_lessons_frequency),
                lessonForm.findViewById(R.id.edit_lessons_start_date), lessonForm.findViewById(R.id.edit_lessons_end_date),
                lessonForm.findViewById(R.id.edit_lessons_classroom)));
        assertNotNull("the lesson form has no title", AppLaunch.findText(lessonForm.findViewById(R.id.tv_title), main.getString(R.string.description_edit_lessons)));
        form.requireView().findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.binding.txtSave.performClick();
        await(() -> editor.isAdded() ? null : true);
        session(main).clear();
        GroupLessons lesson = (GroupLessons) session(main).getGroupLessonsDao().queryBuilder().unique();
        assertEquals("Lab 2", lesson.getClassroom());
        assertEquals("History 3B", lesson.getGroup().getName());
    }

    /** A new group's lesson form, open while the screen turns: the screen is made again without a crash. */
    @Test
    public void theScreenTurnsWithTheLessonFormOpen() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupEditDialogFragment editor = GroupJobsTest.newGroupWithALesson(GroupJobsTest.groupList(main, "Sample group"), "History 3B");
        View settings = ((ViewGroup) AppLaunch.laidOut(editor.binding.lvLessons)).getChildAt(0).findViewById(R.id.iv_settings);
        assertTrue("the lesson's settings icon is out of reach", AppLaunch.reachable(settings));
        AppLaunch.tap(settings);
        await(() -> main.getSupportFragmentManager().findFragmentByTag(GroupLessonsDialogFragment.class.getSimpleName()));
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void holidayDeletedInItsEditorLeavesTheHolidaysList() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        Holiday carnival = new Holiday();
        carnival.setName("Carnival");
        carnival.setStartDate(time(10));
        carnival.setEndDate(time(11));
        session(main).getHolidayDao().insert(carnival);
        SettingsFragment settings = (SettingsFragment) open(main, 21);
        await(() -> ((RecyclerView) settings.binding.listView).getAdapter());
        clickSettingsRow(settings, main.getString(R.string.settings_holidays));
        shadowOf(Looper.getMainLooper()).idle();
        HolidaysFragment holidays = (HolidaysFragment) main.getSupportFragmentManager().findFragmentByTag("HolidaysListFragment");
        View entry = await(() -> AppLaunch.findText(AppLaunch.laidOut(holidays.requireView()), "Carnival"), () -> "not listed");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HolidayDialogFragment form = (HolidayDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HolidayDialogFragment.class.getSimpleName());
        form.requireView().findViewById(R.id.txt_delete).performClick();
        AppLaunch.alertTexts(main.getString(R.string.holiday_delete_message));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> AppLaunch.findText(AppLaunch.laidOut(holidays.requireView()), "Carnival") == null ? Boolean.TRUE : null,
                () -> "the deleted holiday stays listed");
    }

    @Test
    public void plannerUnitTabCreatesAUnitOfTheSampleGroup() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        HelpFragment planner = (HelpFragment) open(main, 3);
        ((View) AppLaunch.findText(planner.requireView().findViewById(R.id.layout_buttons), "Unit").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlanningListView units = await(() -> find(planner.requireView(), PlanningListView.class),
                () -> "no unit list in the planner's unit tab");
        ((View) AppLaunch.findText(units, main.getString(R.string.planning_new_unit)).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlanningUnitEditorDialog form = await(() -> {
            for (Fragment fragment : planner.getChildFragmentManager().getFragments()) {
                if (fragment instanceof PlanningUnitEditorDialog) {
                    return (PlanningUnitEditorDialog) fragment;
                }
            }
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PlanningUnitEditorDialog) {
                    return (PlanningUnitEditorDialog) fragment;
                }
            }
            return null;
        }, () -> "no unit editor");
        View unitForm = form.requireView();
        assertTrue("the unit form's header, start date label and field are out of order", AppLaunch.stacked(await(() -> unitForm.getHeight() > 0
                ? unitForm.findViewById(R.id.layout_title) : null), unitForm.findViewById(R.id.txt_startdate), unitForm.findViewById(R.id.et_startdate)));
        // What the date picker writes into the start date field.
        ((EditText) form.requireView().findViewById(R.id.et_startdate))
                .setText(android.text.format.DateFormat.getDateFormat(main).format(new java.util.Date()));
        form.requireView().findViewById(R.id.txt_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<PlanningUnit> stored = session(main).getPlanningUnitDao().queryBuilder().list();
        assertEquals(1, stored.size());
        assertEquals("Sample group", stored.get(0).getGroup().getName());

        // The unit in the list opens its card; the card's menu deletes it.
        RecyclerView listed = units.findViewById(R.id.rvItems);
        await(() -> AppLaunch.laidOut(planner.requireView()) != null && listed.getChildCount() > 0 ? listed.getChildAt(0) : null,
                () -> "the unit is not listed").performClick();
        PlanningUnitItem unitCard = await(() -> find(AppLaunch.laidOut(planner.requireView()), PlanningUnitItem.class),
                () -> "no card of the unit");
        // The title typed on the card, stored with a new section, is the unit's row's title.
        ((EditText) unitCard.findViewById(R.id.et_planning_title)).setText("Fractions");
        unitCard.findViewById(R.id.rl_addPlanningSection).performClick();
        pick(R.id.action_planning_new_section);
        assertNotNull(AppLaunch.findText(listed, "Fractions"));
        unitCard.findViewById(R.id.btn_config).performClick();
        pick(R.id.action_planning_link_unit);
        AppLaunch.alertTexts("Link this unit to a project from the planning.");
        unitCard.findViewById(R.id.btn_config).performClick();
        pick(R.id.action_planning_delete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        session(main).clear();
        PlanningUnit deleted = (PlanningUnit) session(main).getPlanningUnitDao().load(stored.get(0).getId());
        assertTrue(deleted == null || deleted.getDeleted() == 1);
    }

    /** A tap on the group list's row of the group titled title: the group's screen, with its action bar. */
    private static GroupDetailsFragment groupScreen(MainActivity main, String title) throws InterruptedException {
        View row = AppLaunch.findText(GroupJobsTest.groupList(main, title).requireView().findViewById(R.id.rv_folder_list_items), title);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return await(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("GroupDetails");
            return shown instanceof GroupDetailsFragment && ((GroupDetailsFragment) shown).actionBarView != null
                    ? (GroupDetailsFragment) shown : null;
        }, () -> "the group is not shown");
    }

    @Test
    public void groupPlannerTemplateEditorStoresTheGroupsTemplate() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = groupScreen(main, "Sample group");
        // The action bar's planner tab, then its settings: "edit template".
        ((View) details.actionBarView.binding.plannerTab).performClick();
        View settings = details.planningView.findViewById(R.id.btn_settings);
        await(() -> settings.getWidth() > 0 && settings.getHeight() > 0 ? true : null, () -> "the settings button has no size");
        settings.performClick();
        pick(R.id.action_planning_group_editTemplate);
        EditPlanningTemplateDialogFragment editor = shown(main, EditPlanningTemplateDialogFragment.class);
        View template = (View) editor.binding.secondary;
        ((EditText) template.findViewById(R.id.et_planning_title)).setText("Lesson plan");
        template.findViewById(R.id.rl_addPlanningSection).performClick();
        pick(R.id.action_planning_new_section);
        assertTrue("the section's add row can't be reached", AppLaunch.reachable(template.findViewById(R.id.rl_addPlanningSectionActivity)));
        ((DialogActionsBinding) editor.binding.primary).saveText.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        session(main).clear();
        Planning stored = (Planning) session(main).getPlanningDao().queryBuilder()
                .where(PlanningDao.Properties.IsTemplate.eq(true)).unique();
        assertEquals("Lesson plan", stored.getTitle());
        assertEquals(details.group.getId(), stored.getGroupId());
        assertEquals(1, stored.getSectionList().size());
    }

    /**
     * Waits until the unit tab shows page as the screen lays it out: the page as wide as the tab, the header (where
     * it shows) naming the page's group, the arrows only towards other pages, and the group's units listed.
     */
    private static void showsPage(PlanningYearViewController year, int page) throws InterruptedException {
        androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) year.views.pager;
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (year.items.size() <= page) {
                return null;
            }
            Group group = (Group) year.items.get(page);
            View shown = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(page);
            View unit = shown == null ? null : AppLaunch.findText(shown, group.getName() + " unit");
            return shown != null && pager.getCurrentItem() == page && shown.getLeft() == 0 && shown.getWidth() == year.getWidth()
                    && year.getWidth() == ((View) year.getParent()).getWidth()
                    && (year.group != null || group.getName().contentEquals(((android.widget.TextView) year.views.title).getText()))
                    && ((View) year.views.arrowPrevious).getVisibility() == (page > 0 ? View.VISIBLE : View.GONE)
                    && ((View) year.views.arrowNext).getVisibility() == (page < year.items.size() - 1 ? View.VISIBLE : View.GONE)
                    && (Boolean.TRUE.equals(group.getIsSample()) || unit != null && unit.getWidth() > 0) ? true : null;
        }, () -> "the unit tab does not show page " + page + ": it shows page " + pager.getCurrentItem() + " of "
                + year.items.size() + ", " + year.getWidth() + " px wide, titled " + ((android.widget.TextView) year.views.title).getText()
                + ", arrows " + ((View) year.views.arrowPrevious).getVisibility() + "/" + ((View) year.views.arrowNext).getVisibility());
        assertTrue("the page's dates and group lie below it", AppLaunch.reachable(((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(page).findViewById(R.id.tv_planning_list_group)));
    }

    /** A finger's swipe from right to left across view: the next page. */
    private static void swipe(View view) {
        long down = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, view.getWidth() * 0.9f, y, 0));
        for (int step = 1; step <= 8; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    step < 8 ? android.view.MotionEvent.ACTION_MOVE : android.view.MotionEvent.ACTION_UP, view.getWidth() * (0.9f - step * 0.1f), y, 0));
        }
    }

    @Test
    public void unitTabsReachTheUnitsOfTwoGroupsMadeInTheEditor() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupListFragment2 list = GroupJobsTest.groupList(main, "Sample group");
        for (String title : new String[] {"History 3B", "Maths 2A"}) {
            GroupEditDialogFragment editor = GroupJobsTest.newGroupWithALesson(list, title);
            editor.binding.txtSave.performClick();
            await(() -> editor.isAdded() ? null : true);
            // A unit of today, named by its planning.
            PlanningUnit unit = new PlanningUnit();
            unit.setStartDate(new java.util.Date());
            unit.setGroup((Group) session(main).getGroupDao().queryBuilder().where(GroupDao.Properties.Title.eq(title)).unique());
            session(main).getPlanningUnitDao().insert(unit);
            Planning planning = new Planning();
            planning.setTitle(title + " unit");
            planning.setPlanningUnit(unit);
            planning.setGroup(unit.getGroup());
            session(main).getPlanningDao().insert(planning);
        }
        // The drawer planner's unit tab: one page a group; the arrows and a swipe go page by page, the header naming
        // the shown page's group, whose unit the page lists.
        HelpFragment planner = (HelpFragment) open(main, 3);
        assertNotNull(AppLaunch.findText(((View) ((PlanningViewController) planner.planningBinding.firstView).controllers.weekController)
                .findViewById(R.id.arrow_next), main.getString(R.string.planner_next_week)));
        planner.requireView().findViewById(R.id.ll_unit).performClick();
        PlanningYearViewController year = (PlanningYearViewController)
                ((PlanningViewController) planner.planningBinding.firstView).controllers.yearController;
        await(() -> year.items.size() == 3 ? true : null, () -> "the unit tab has no page for each group");
        for (int page = 0; page < 3; page++) {
            showsPage(year, page);
            if (page < 2) {
                ((View) AppLaunch.findText((View) year.views.arrowNext, main.getString(R.string.planner_next_page)).getParent()).performClick();
            }
        }
        ((View) year.views.arrowPrevious).performClick();
        showsPage(year, 1);
        swipe((View) year.views.pager);
        showsPage(year, 2);

        // Maths 2A's screen: its planner tab's unit tab shows Maths 2A's page.
        GroupDetailsFragment details = groupScreen(main, "Maths 2A");
        ((View) details.actionBarView.binding.plannerTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((View) ((PlanningViewController) details.planningView.planningViewBinding.second).controllers.weekController)
                .findViewById(R.id.arrow_next).isShown());
        // The toolbar's "Next" shows the following week.
        PlanningWeekViewController groupWeek = (PlanningWeekViewController) ((PlanningViewController) details.planningView.planningViewBinding.second).controllers.weekController;
        long shown = groupWeek.weekStartCalendar.getTimeInMillis();
        ((View) AppLaunch.findText(details.planningView, main.getString(R.string.next)).getParent()).performClick();
        assertEquals(7, Math.round((groupWeek.weekStartCalendar.getTimeInMillis() - shown) / 86400000.0));
        details.planningView.findViewById(R.id.ll_unit).performClick();
        showsPage((PlanningYearViewController) ((PlanningViewController) details.planningView.planningViewBinding.second)
                .controllers.yearController, 0);
    }
}
