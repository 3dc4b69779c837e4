package com.melsavik.gradebook;

import static com.melsavik.testing.AppLaunch.await;
import static com.melsavik.testing.AppLaunch.laidOut;
import static com.melsavik.testing.AppLaunch.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.grid.GridColumnValueView;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.Tab;
import com.melsavik.testing.AppLaunch;
import com.melsavik.ui.GroupDetailsFragment;
import com.melsavik.ui.GroupListFragment2;
import com.melsavik.ui.IconPickerDialog;
import com.melsavik.ui.TabPresenter;
import com.melsavik.ui.MarkInputFragment;
import com.melsavik.ui.ToolbarMenuCallback;
import com.melsavik.ui.ColumnConfigDialog;
import com.melsavik.ui.FormulaGeneratorDlgFragment;
import com.melsavik.ui.FormulaFxDialogFragment;
import com.melsavik.ui.SpinnerDialogFragment;
import android.widget.ListView;
import com.melsavik.ui.MarkTypeListDialog;
import com.melsavik.ui.TabSettingsDialogFragment;
import com.melsavik.ui.ActionBarOptionsDialog;
import com.melsavik.ui.GroupSortDialog;
import com.melsavik.ui.MarkTypePickerFragment;
import com.melsavik.ui.FormulaFxDialogFragment;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.ui.ColumnValueDialog;
import com.melsavik.ui.AttendanceFilterDialogFragment;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.groups.GroupJobsTest;
import com.melsavik.widget.SortListView;
import com.melsavik.model.TabDao;
import com.melsavik.widget.FloatLabeledEditText;
import android.content.DialogInterface;
import org.robolectric.shadows.ShadowDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * A group's gradebook as the teacher works in it: the sample group the first start creates, opened from the group
 * list; its evaluation tabs, its columns and the marks in its cells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class GradebookJobsTest {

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

    /** The grid's cell of a column and a student (its tag is the cell's value). */
    private static View cell(TabPresenter grid, String column, String student) {
        ViewGroup cells = grid.binding.grid;
        for (int i = 0; i < cells.getChildCount(); i++) {
            Object tag = cells.getChildAt(i).getTag();
            if (tag instanceof ColumnValue && ((ColumnValue) tag).getStudentGroup() != null
                    && column.equals(((ColumnValue) tag).getColumnConfig().getTitle())
                    && student.equals(((ColumnValue) tag).getStudentGroup().getStudent().getName())) {
                return cells.getChildAt(i);
            }
        }
        return null;
    }

    /** Drawer 1, the group list; a tap on the sample group's row opens its gradebook on its first tab, attendance. */
    private static GroupDetailsFragment sampleGroupScreen(MainActivity main) throws InterruptedException {
        main.selectDrawerItem(1);
        GroupListFragment2 list = await(() -> (GroupListFragment2) main.getSupportFragmentManager().findFragmentByTag("GroupList"));
        View row = await(() -> list.getView() == null ? null
                : findText(laidOut(list.requireView().findViewById(R.id.rv_folder_list_items)), "Sample group"));
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        return await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("GroupDetails");
            return f instanceof GroupDetailsFragment && f.getView() != null ? (GroupDetailsFragment) f : null;
        });
    }

    /** The action bar's tabs dropdown (once the grid shown is loaded), its row at position: that tab is shown. */
    public static void pickTab(GroupDetailsFragment details, int position) throws InterruptedException {
        await(() -> details.tabsView != null && details.tabsView.tab != null && !details.tabsView.hiddenColumnsDefault
                ? true : null, () -> "grid of " + details.tabsView);
        details.actionBarView.getEvaluationActionsView().performClick();
        ListView tabs = (ListView) shown(details, ActionBarOptionsDialog.class).binding.optionList;
        // A load begun meanwhile ends first: the grid drops a load asked for while another runs.
        await(() -> details.tabsView.hiddenColumnsDefault ? null : true);
        AppLaunch.tapRow(tabs, position);
    }

    /** The sample group's gradebook with the grid of its evaluation tab (after the attendance tab, as every new group's). */
    public static GroupDetailsFragment openSampleGroup(MainActivity main) throws InterruptedException {
        GroupDetailsFragment details = sampleGroupScreen(main);
        pickTab(details, 1);
        await(() -> !details.tabsView.hiddenColumnsDefault && cell(details.tabsView, "Exam", "Anna") != null ? true : null,
                () -> "grid of " + details.tabsView);
        return details;
    }

    @Test
    public void tappingAGroupOpensItsGradebook() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        assertEquals("Sample group", details.group.getTitle());
        Tab shown = details.tabsView.tab;
        assertEquals("Evaluation", shown.getTitle());
        assertTrue(shown.getSelected());
        List<String> columns = new ArrayList<>();
        for (ColumnConfig column : details.tabsView.columnConfigs) {
            columns.add(column.getTitle());
        }
        assertEquals("Exam", columns.get(0));
        assertEquals(4, details.tabsView.studentGroups.size());
        // Each student's cell in the column: a stored value of that student, tapped to mark.
        View cell = cell(details.tabsView, "Exam", "Mark");
        assertNotNull(((ColumnValue) cell.getTag()).getId());
        assertTrue(cell.hasOnClickListeners());
    }

    /** The toolbar's search: a typed name leaves that student's row, whose tap opens that student; clearing it shows all rows. */
    @Test
    public void theToolbarSearchLeavesTheMatchingStudentsRows() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        // The search in the window's action bar, from the menu the screen builds as it opens.
        View bar = main.getWindow().getDecorView();
        await(() -> bar.<View>findViewById(main.getResources().getIdentifier("android:id/search_button", null, null))).performClick();
        android.widget.SearchView search = details.searchView;
        EditText chips = details.searchView.getChipView();
        chips.setText("Laur");
        chips.clearFocus();
        ViewGroup rows = details.tabsView.binding.studentList;
        await(() -> rows.getChildCount() == 2 && cell(details.tabsView, "Exam", "Laura") != null ? true : null,
                () -> "rows: " + rows.getChildCount());
        assertNull(cell(details.tabsView, "Exam", "Anna"));
        rows.getChildAt(0).performClick();
        com.melsavik.ui.StudentDialogFragment student = shown(details, com.melsavik.ui.StudentDialogFragment.class);
        assertEquals("Laura", student.student.getName());
        student.requireView().findViewById(R.id.txt_cancel).performClick();
        search.findViewById(main.getResources().getIdentifier("android:id/search_close_btn", null, null)).performClick();
        await(() -> rows.getChildCount() == 5 && cell(details.tabsView, "Exam", "Anna") != null ? true : null,
                () -> "rows: " + rows.getChildCount());
    }

    /** A search, its closing and a search matching nobody, each typed before the last one has loaded: the grid ends with no student's row. */
    @Test
    public void searchesTypedOneAfterAnotherLeaveTheLastOnesRows() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        View bar = main.getWindow().getDecorView();
        for (String term : new String[] {"Laur", null, "Qzx"}) {
            // No looper idling between the steps: each search starts while the one before still loads.
            if (term == null) {
                details.searchView.findViewById(main.getResources().getIdentifier("android:id/search_close_btn", null, null)).performClick();
            } else {
                bar.findViewById(main.getResources().getIdentifier("android:id/search_button", null, null)).performClick();
                details.searchView.getChipView().setText(term);
                details.searchView.getChipView().clearFocus();
            }
        }
        await(() -> !details.tabsView.loading && !details.tabsView.hiddenColumnsDefault ? true : null, () -> "still loading");
        assertEquals(1, details.tabsView.binding.studentList.getChildCount());
        assertNull(cell(details.tabsView, "Exam", "Laura"));
    }

    /** A column's header view of a type (its title: GridColumnIconView; its standards label: HeaderCellView). */
    private static View columnHeader(View view, Class<?> type, String title) {
        if (type.isInstance(view) && view.getTag() instanceof ColumnConfig
                && title.equals(((ColumnConfig) view.getTag()).getTitle())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = columnHeader(((ViewGroup) view).getChildAt(i), type, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A long press on a column's title opens that column's menu (ContextMenuHandler 8: edit, sort, copy...). */
    @Test
    public void aLongPressOnAColumnTitleOpensTheColumnsMenu() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        View title = await(() -> columnHeader(details.tabsView, com.melsavik.ui.GridColumnIconView.class, "Exam"));
        assertTrue(title.performLongClick());
        assertEquals("Exam", com.melsavik.ui.AppState.columnConfig.getTitle());
        android.view.MenuItem edit = com.melsavik.ui.AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_edit);
        assertTrue(edit.isVisible());
        assertEquals(main.getString(R.string.column_config_edit_column), edit.getTitle().toString());
        // Only the items that fit the column show: a plain column has no "Add column" or fold of a category.
        assertFalse(com.melsavik.ui.AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_add_column).isVisible());
        assertFalse(com.melsavik.ui.AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_fold).isVisible());
    }

    /**
     * The standards label under a column's title links standards to it (ViewActionListener 19); a group without any is
     * asked to configure them. Once the column has a standard, a long press on its label shows the column's standards
     * (ContextMenuHandler 6) in a window placed under the label.
     */
    @Test
    public void aTapOnAColumnsStandardsLabelAsksForTheGroupsStandards() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        View standards = await(() -> columnHeader(details.tabsView, com.melsavik.ui.HeaderCellView.class, "Exam"));
        standards.performClick();
        AppLaunch.alertTexts(main.getString(R.string.group_standards_configure));
        AppLaunch.tap(((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // A standard of the teacher's library, given to the group and linked to the column.
        com.melsavik.model.Standard standard = new com.melsavik.model.Standard(null, "N1", "Numbers", 0, null, "std-n1", 1, 0, new java.util.Date());
        details.daoSession.getStandardDao().insert(standard);
        details.daoSession.getGroupStandardDao().insert(new com.melsavik.model.GroupStandard(null, details.group.getId(), standard.getId(), "gs-n1", 1, 0, new java.util.Date(), null));
        details.daoSession.getColumnConfigStandardDao().insert(new com.melsavik.model.ColumnConfigStandard(null, 1.0, "1", details.tabsView.columnConfigs.get(0).getId(), standard.getId(), "cs-n1", 1, 0, new java.util.Date()));
        details.daoSession.clear();
        details.tabsView.reload(Boolean.TRUE);
        View label = await(() -> {
            View l = details.tabsView.hiddenColumnsDefault ? null : columnHeader(details.tabsView, com.melsavik.ui.HeaderCellView.class, "Exam");
            return l != null && !((ColumnConfig) l.getTag()).getStandards().isEmpty() ? l : null;
        }, () -> "no standard on the Exam column");
        int[] at = new int[2];
        label.getLocationInWindow(at);
        float x = at[0] + label.getWidth() / 2f, y = at[1] + label.getHeight() / 2f;
        label.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        label.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
        com.melsavik.ui.ContextualStandardsSkillsDialog menu = shown(details, com.melsavik.ui.ContextualStandardsSkillsDialog.class);
        View window = menu.getDialog().getWindow().getDecorView();
        await(() -> window.isShown() ? true : null, () -> "the column's standards menu is not shown");
        assertEquals("N1", ((TextView) menu.binding.attendanceSection).getText().toString());
    }

    /** A column evaluated by a planning activity: the activity icon on its title opens that planning's preview. */
    @Test
    public void theActivityIconOfAColumnEvaluatedInAPlanningOpensThatPlanning() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        ColumnConfig exam = details.tabsView.columnConfigs.get(0);
        com.melsavik.model.Planning planning = new com.melsavik.model.Planning();
        planning.setTitle("Fractions");
        planning.setDeleted(0);
        planning.setGroup(details.group);
        details.daoSession.getPlanningDao().insert(planning);
        com.melsavik.model.PlanningSection section = new com.melsavik.model.PlanningSection();
        section.setTitle("Objectives");
        section.setType(0);
        section.setPosition(0);
        section.setDeleted(0);
        section.setPlanningId(planning.getId());
        details.daoSession.getPlanningSectionDao().insert(section);
        com.melsavik.model.PlanningSectionActivity activity = new com.melsavik.model.PlanningSectionActivity();
        activity.setTitle("Exam");
        activity.setDeleted(0);
        activity.setPlanningSectionId(section.getId());
        activity.setColumnConfigId(exam.getId());
        details.daoSession.getPlanningSectionActivityDao().insert(activity);
        details.daoSession.clear();
        details.tabsView.reload(Boolean.TRUE);
        com.melsavik.ui.GridColumnIconView title = (com.melsavik.ui.GridColumnIconView) await(() -> {
            View t = details.tabsView.hiddenColumnsDefault ? null : columnHeader(details.tabsView, com.melsavik.ui.GridColumnIconView.class, "Exam");
            return t != null && Boolean.TRUE.equals(((com.melsavik.ui.GridColumnIconView) t).planningSectionActivityIcon) ? t : null;
        }, () -> "no activity icon on the Exam column");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float x = title.width - title.columnPadding - title.iconWidth / 2f, y = title.height - title.columnPadding - title.iconWidth / 2f;
        title.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        title.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("Fractions", shown(details, com.melsavik.ui.PickerDialogFragment.class).planning.getTitle());
    }

    /** A column's visibility picked on its settings screen (ItemSelectListener 0) is stored; the form's column keeps its type. */
    @Test
    public void aColumnsVisibilityPickedInItsSettingsIsStored() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        ColumnConfig exam = details.tabsView.columnConfigs.get(0);
        // The settings form saves a column only with a mark type (and an open number with its maximum); the sample's Exam has none yet.
        exam.setMarkType(MarkType.createDefault(main));
        details.daoSession.getColumnConfigDao().update(exam);
        View title = await(() -> columnHeader(details.tabsView, com.melsavik.ui.GridColumnIconView.class, "Exam"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        title.performClick();
        ColumnConfigDialog form = shown(details, ColumnConfigDialog.class);
        assertNotNull("the colour swatch shows nothing", form.requireView().findViewById(R.id.view_column_color).getBackground());
        assertTrue("the rounding row can't be reached", AppLaunch.reachable(form.requireView().findViewById(R.id.rl_rounding_status)));
        Integer type = form.columnConfig.getType();
        ((android.widget.Spinner) form.requireView().findViewById(R.id.sp_visibility)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(type, form.columnConfig.getType());
        ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_max_mark)).setText("10");
        form.requireView().findViewById(R.id.txt_save).performClick();
        await(() -> {
            details.daoSession.clear();
            ColumnConfig c = (ColumnConfig) details.daoSession.getColumnConfigDao().load(exam.getId());
            return Integer.valueOf(3).equals(c.getVisibility()) ? c : null;
        }, () -> "stored visibility " + ((ColumnConfig) details.daoSession.getColumnConfigDao().load(exam.getId())).getVisibility());
    }

    /** The settings form of a tab (TabSettingsDialogFragment), once shown. */
    private static TabSettingsDialogFragment tabSettings(GroupDetailsFragment details) throws InterruptedException {
        return await(() -> {
            Fragment f = details.getParentFragmentManager().findFragmentByTag(TabSettingsDialogFragment.class.getSimpleName());
            return f instanceof TabSettingsDialogFragment && f.getView() != null ? (TabSettingsDialogFragment) f : null;
        });
    }

    private static List<String> tabTitles(GroupDetailsFragment details) {
        List<String> titles = new ArrayList<>();
        for (Object tab : details.tabs) {
            titles.add(((Tab) tab).getTitle());
        }
        return titles;
    }

    @Test
    public void evaluationTabsAreCreatedEditedAndDeleted() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        TabDao tabs = details.daoSession.getTabDao();

        // Create: the tabs dropdown of the action bar, its "+".
        details.actionBarView.getEvaluationActionsView().performClick();
        ActionBarOptionsDialog dropdown = await(() -> (ActionBarOptionsDialog) details.getParentFragmentManager()
                .findFragmentByTag(ActionBarOptionsDialog.class.getSimpleName()));
        await(() -> dropdown.getView() != null ? true : null);
        AppLaunch.tap(dropdown.requireView().findViewById(R.id.iv_add_button));
        TabSettingsDialogFragment form = tabSettings(details);
        assertFalse(form.requireView().findViewById(R.id.txt_delete).isShown()); // not stored yet
        assertTrue("the form's save can't be reached", AppLaunch.reachable(form.requireView().findViewById(R.id.txt_save)));
        ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_title)).setText("Projects");
        form.requireView().findViewById(R.id.txt_save).performClick();
        await(() -> tabTitles(details).contains("Projects") ? true : null, () -> "tabs " + tabTitles(details));
        Tab projects = (Tab) tabs.queryBuilder().where(TabDao.Properties.Title.eq("Projects")).unique();
        assertEquals(details.group.getId(), projects.getGroupId());
        await(() -> details.tabsView.tab != null && "Projects".equals(details.tabsView.tab.getTitle()) ? true : null);

        // Edit: the tab's title over the students opens its settings.
        details.tabsView.tabHeader.performClick();
        form = tabSettings(details);
        assertEquals("Projects", ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_title)).getTextString());
        View tabForm = form.requireView();
        await(() -> tabForm.getHeight() > 0 ? true : null);
        assertTrue("the tab form's title, fields and buttons are out of order", AppLaunch.stacked(tabForm.findViewById(R.id.txt_title),
                tabForm.findViewById(R.id.edit_title), tabForm.findViewById(R.id.edit_subtitle), tabForm.findViewById(R.id.cb_tab_vertical_column_title),
                tabForm.findViewById(R.id.txt_tab_header_height), tabForm.findViewById(R.id.sb_tab_header_height), tabForm.findViewById(R.id.cb_tab_hidden),
                tabForm.findViewById(R.id.cb_quick_column), tabForm.findViewById(R.id.txt_cancel), tabForm.findViewById(R.id.txt_delete), tabForm.findViewById(R.id.txt_save)));
        ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_title)).setText("Term projects");
        form.requireView().findViewById(R.id.txt_save).performClick();
        await(() -> tabTitles(details).contains("Term projects") ? true : null, () -> "tabs " + tabTitles(details));
        details.daoSession.clear();
        assertEquals("Term projects", ((Tab) tabs.load(projects.getId())).getTitle());
        // A column of the tab, which its delete takes with it.
        ColumnConfig poster = addColumn(details, "Poster", MarkType.createDefault(main).getName(), false);
        assertEquals(projects.getId(), poster.getTab().getId());
        assertTrue(!poster.getColumnValueList().isEmpty());

        // Delete: the form's delete, confirmed (a second tap on the title, after the first one's debounce).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        details.tabsView.tabHeader.performClick();
        form = tabSettings(details);
        form.requireView().findViewById(R.id.txt_delete).performClick();
        AppLaunch.alertTexts(main.getString(R.string.delete_message));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !tabTitles(details).contains("Term projects") ? true : null, () -> "tabs " + tabTitles(details));
        details.daoSession.clear();
        assertNull(tabs.load(projects.getId()));
        assertNull(details.daoSession.getColumnConfigDao().load(poster.getId()));
        assertEquals(0, details.daoSession.getColumnValueDao().queryBuilder()
                .where(com.melsavik.model.ColumnValueDao.Properties.ColumnConfigId.eq(poster.getId())).count());
        // The group's first tab, attendance, is shown again.
        assertEquals("Attendance", details.tabsView.tab.getTitle());
    }

    /** A dialog fragment of the screen, once its view is there. */
    private static <T extends Fragment> T shown(GroupDetailsFragment details, Class<T> type) throws InterruptedException {
        return await(() -> {
            Fragment f = details.getParentFragmentManager().findFragmentByTag(type.getSimpleName());
            return type.isInstance(f) && f.getView() != null ? type.cast(f) : null;
        }, () -> "no " + type.getSimpleName() + " in " + details.getParentFragmentManager().getFragments());
    }

    /** The grid's "+" column header, a new column's settings with its mark type picked from the list (its calculations tab for a calculation), saved. */
    private static ColumnConfig addColumn(GroupDetailsFragment details, String title, String markType, boolean calculation) throws InterruptedException {
        await(() -> details.tabsView.hiddenColumnsDefault ? null : details.tabsView.<View>findViewById(R.id.img_add_column)).performClick();
        ColumnConfigDialog form = shown(details, ColumnConfigDialog.class);
        ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_title)).setText(title);
        form.requireView().findViewById(R.id.rl_marktype).performClick();
        MarkTypeListDialog list = shown(details, MarkTypeListDialog.class);
        assertNotNull(findText(list.requireView().findViewById(R.id.ll_back), list.getString(R.string.back)));
        if (calculation) {
            list.binding.calculationsTab.performClick();
        }
        assertTrue("the mark types' list can't be reached", AppLaunch.reachable(list.requireView().findViewById(R.id.rv_folder_list_items)));
        View rows = list.requireView().findViewById(R.id.rv_folder_list_items);
        View row = await(() -> {
            View found = findText(rows, markType);
            if (found == null && calculation) {
                // The mark types' list the dialog loads as it starts may land after the tab was picked: picked again.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                list.binding.calculationsTab.performClick();
            }
            return found;
        }, () -> "mark types " + AppLaunch.texts(rows, new ArrayList<>()));
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        await(() -> markType.contentEquals(((TextView) form.requireView().findViewById(R.id.tv_marktype)).getText()) ? true : null);
        // A numeric mark type's column asks for its maximum mark.
        FloatLabeledEditText maxMark = form.requireView().findViewById(R.id.edit_max_mark);
        if (maxMark.isShown()) {
            maxMark.setText("10");
        }
        form.requireView().findViewById(R.id.txt_save).performClick();
        return await(() -> {
            for (ColumnConfig column : details.tabsView.hiddenColumnsDefault ? Collections.<ColumnConfig>emptyList() : details.tabsView.columnConfigs) {
                if (title.equals(column.getTitle())) {
                    return column;
                }
            }
            return null;
        }, () -> "columns " + details.tabsView.columnConfigs.size() + " stored " + details.daoSession.getColumnConfigDao().loadAll().size()
                + " fragments " + details.getParentFragmentManager().getFragments() + " dialog " + (ShadowDialog.getLatestDialog() == null ? null
                : AppLaunch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())));
    }

    @Test
    public void theGridsPlusAddsAColumnWithItsMarkType() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        // The teacher's open-number mark type, as the program stores it when it needs one (MarkType.createDefault).
        String openNumber = MarkType.createDefault(main).getName();
        GroupDetailsFragment details = openSampleGroup(main);
        ColumnConfig added = addColumn(details, "Oral test", openNumber, false);
        details.daoSession.clear();
        ColumnConfig stored = (ColumnConfig) details.daoSession.getColumnConfigDao().load(added.getId());
        assertEquals("Oral test", stored.getTitle());
        assertEquals(details.tabsView.tab.getId(), stored.getTab().getId());
        assertEquals(openNumber, stored.getMarkType().getName());
        assertEquals(Integer.valueOf(5), stored.getMarkType().getType());
        assertEquals(10.0, stored.getMaxValue(), 0.0);
    }

    /** Key skills ticked in the group's editor give the group their tab, opened from the action bar's tabs dropdown. */
    private static void openKeySkillsTab(MainActivity main, GroupDetailsFragment details) throws InterruptedException {
        new ToolbarMenuCallback(details, (byte) 4).onMenuItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_edit_group));
        com.melsavik.ui.GroupEditDialogFragment editor = shown(details, com.melsavik.ui.GroupEditDialogFragment.class);
        editor.binding.cbSkills.setChecked(true);
        editor.binding.txtSave.performClick();
        String keySkills = main.getString(R.string.key_skills_title);
        await(() -> tabTitles(details).contains(keySkills) ? true : null, () -> "tabs " + tabTitles(details));
        // The newly ticked key skills are offered for setting up.
        AppLaunch.alertTexts(main.getString(R.string.group_skills_configure));
        // The tabs dropdown of the action bar lists it; a tap opens it.
        details.actionBarView.getEvaluationActionsView().performClick();
        ActionBarOptionsDialog dropdown = shown(details, ActionBarOptionsDialog.class);
        View row = await(() -> findText(dropdown.requireView(), keySkills));
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        AppLaunch.tap(row);
        await(() -> details.tabsView.tab.isEvaluationTab() && !details.tabsView.hiddenColumnsDefault ? true : null,
                () -> "tab shown " + details.tabsView.tab.getTitle());
    }

    /** The key skills tab's "+" picks the key skills groups. */
    @Test
    public void theKeySkillsTabsPlusOpensTheSkillGroupsPicker() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        openKeySkillsTab(main, details);
        View plus = await(() -> details.tabsView.findViewById(R.id.img_add_column), () -> "no + on the key skills tab");
        plus.performClick();
        shown(details, com.melsavik.ui.StandardSkillGroupDialogFragment.class);
    }

    /**
     * The key skills tab's title over the students opens its editor; "Show averages" ticked there shows the link to
     * the average's weights, whose "Select all" row ticks its box.
     */
    @Test
    public void theKeySkillsTabsEditorShowsTheAveragesWeightsOnceTicked() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        openKeySkillsTab(main, details);
        details.tabsView.tabHeader.performClick();
        com.melsavik.ui.EditorListener editor = shown(details, com.melsavik.ui.EditorListener.class);
        View settings = await(() -> editor.settingsFragment.getView());
        View weights = settings.findViewById(R.id.tab_standardskill_average_config);
        assertFalse(weights.isShown());
        settings.findViewById(R.id.cb_tab_standardskill_average_enable).performClick();
        assertTrue(weights.isShown());
        weights.performClick();
        android.widget.CheckBox all = await(() -> editor.weightsFragment.getView()).findViewById(R.id.cb_select_all);
        ((View) all.getParent()).performClick(); // the box takes no tap itself: its row does
        assertTrue(all.isChecked());
        // "Back" stores the weights and goes back to the settings page.
        ((View) findText(editor.weightsFragment.requireView().findViewById(R.id.ll_back), main.getString(R.string.back)).getParent()).performClick();
        assertEquals(0, editor.binding.pager.getCurrentItem());
    }

    @Test
    public void aMarkTypedInACellIsStoredAndUndone() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        String openNumber = MarkType.createDefault(main).getName();
        GroupDetailsFragment details = openSampleGroup(main);
        ColumnConfig oral = addColumn(details, "Oral test", openNumber, false);
        View cell = await(() -> details.tabsView.hiddenColumnsDefault ? null : cell(details.tabsView, "Oral test", "Laura"));

        // The cell's tap opens the keypad of the column's open-number mark type; 7.5 and OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cell.performClick();
        typeOnKeypad(shown(details, MarkInputFragment.class), "7.5");
        ColumnValue value = (ColumnValue) cell.getTag();
        await(() -> {
            details.daoSession.clear();
            ColumnValue stored = (ColumnValue) details.daoSession.getColumnValueDao().load(value.getId());
            return stored != null && Double.valueOf(7.5).equals(stored.getNumericValue()) ? stored : null;
        }, () -> "stored " + ((ColumnValue) details.daoSession.getColumnValueDao().load(value.getId())).getNumericValue());
        assertEquals(oral.getId(), Long.valueOf(value.getColumnConfigId()));
        assertEquals("Laura", value.getStudentGroup().getStudent().getName());
        // The grid, built again, shows the mark in Laura's cell.
        await(() -> {
            View shownCell = details.tabsView.hiddenColumnsDefault ? null : cell(details.tabsView, "Oral test", "Laura");
            return shownCell != null && "7.5".equals(((GridColumnValueView) shownCell).getText()) ? true : null;
        }, () -> "cell text " + ((GridColumnValueView) cell(details.tabsView, "Oral test", "Laura")).getText());

        // The toolbar's undo takes the mark back.
        assertTrue(details.structureHistory.canUndo(details.group));
        new ToolbarMenuCallback(details, (byte) 4).onMenuItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_undo));
        await(() -> {
            details.daoSession.clear();
            ColumnValue stored = (ColumnValue) details.daoSession.getColumnValueDao().load(value.getId());
            return stored.getNumericValue() == null ? true : null;
        }, () -> "after undo " + ((ColumnValue) details.daoSession.getColumnValueDao().load(value.getId())).getNumericValue());
    }

    /**
     * A phone held upright: the bar leaves its planner to the "Other" dropdown. A mark typed in a cell is stored, the
     * dropdown's Planner shows the group's planner, and the calendar's "+" opens the event form.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAMarkIsStoredAndOtherOpensThePlannerAndTheCalendarTheEventForm() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        assertFalse(details.actionBarView.binding.plannerTab.isShown());
        addColumn(details, "Oral test", MarkType.createDefault(main).getName(), false);
        View cell = await(() -> details.tabsView.hiddenColumnsDefault ? null : cell(details.tabsView, "Oral test", "Laura"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cell.performClick();
        typeOnKeypad(shown(details, MarkInputFragment.class), "7.5");
        Long value = ((ColumnValue) cell.getTag()).getId();
        await(() -> {
            details.daoSession.clear();
            return Double.valueOf(7.5).equals(((ColumnValue) details.daoSession.getColumnValueDao().load(value)).getNumericValue()) ? true : null;
        });
        details.actionBarView.getOthersActionsView().performClick();
        ActionBarOptionsDialog others = shown(details, ActionBarOptionsDialog.class);
        assertEquals(main.getString(R.string.menu_actions_planner), ((android.util.Pair) others.optionPairs.get(0)).first);
        AppLaunch.tapRow((ListView) others.binding.optionList, 0);
        await(() -> details.planningView != null && details.planningView.isShown() ? true : null, () -> "Other > Planner shows no planner");
        main.selectDrawerItem(15);
        Fragment calendar = await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof com.melsavik.ui.CalendarFragment
                ? main.getSupportFragmentManager().findFragmentById(R.id.frame_container) : null);
        ((View) calendar.requireView().findViewById(R.id.iv_floating_add_button).getParent()).performClick();
        Fragment form = await(() -> calendar.getChildFragmentManager().findFragmentByTag(com.melsavik.ui.EventDialogFragment.class.getSimpleName()));
        assertTrue("the event form's dates or save can't be reached", AppLaunch.reachable(form.requireView().findViewById(R.id.edit_startdate))
                && AppLaunch.reachable(form.requireView().findViewById(R.id.txt_save)));
    }

    /** A column of a Number mark type (0 to 20, step 2): "14" tapped in its cell's picker is the stored mark, and the picker closes. */
    @Test
    public void aValuePickedInACellOfANumberColumnIsStored() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        MarkType twenty = MarkType.createDefault(main);
        twenty.setName("Twenty");
        twenty.setType(1);
        twenty.setNumericMinValue(0.0);
        twenty.setNumericMaxValue(20.0);
        twenty.setNumericInterval(2.0);
        twenty.update();
        GroupDetailsFragment details = openSampleGroup(main);
        addColumn(details, "Quiz", "Twenty", false);
        View cell = await(() -> details.tabsView.hiddenColumnsDefault ? null : cell(details.tabsView, "Quiz", "Anna"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cell.performClick();
        ListView values = (ListView) shown(details, com.melsavik.ui.MarkTypeValuePickerDialog.class).binding.dependencies;
        View row = (View) await(() -> findText(values, "14")).getParent(); // the row, whose tag the click reads
        values.performItemClick(row, values.getPositionForView(row), 0);
        ColumnValue value = (ColumnValue) cell.getTag();
        await(() -> {
            details.daoSession.clear();
            return Double.valueOf(14.0).equals(((ColumnValue) details.daoSession.getColumnValueDao().load(value.getId())).getNumericValue()) ? true : null;
        }, () -> "stored " + ((ColumnValue) details.daoSession.getColumnValueDao().load(value.getId())).getNumericValue());
        assertNull(details.getParentFragmentManager().findFragmentByTag("MarkTypeValuePickerDialog"));
    }

    /** A column of an open text mark type: its cell's keypad is a text field, no numpad, and the typed text is stored. */
    @Test
    public void aTextTypedInACellOfAnOpenTextColumnIsStored() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        MarkType text = new MarkType();
        text.setName("Written feedback");
        text.setType(2);
        text.setHidden(Boolean.FALSE);
        text.setIsAttendance(Boolean.FALSE);
        text.setRole(0);
        text.setPosition(1);
        session.getMarkTypeDao().insert(text);
        GroupDetailsFragment details = openSampleGroup(main);
        addColumn(details, "Feedback", "Written feedback", false);
        View cell = await(() -> details.tabsView.hiddenColumnsDefault ? null : cell(details.tabsView, "Feedback", "Laura"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cell.performClick();
        MarkInputFragment keypad = shown(details, MarkInputFragment.class);
        assertFalse(keypad.requireView().findViewById(R.id.numpad).isShown());
        ((EditText) keypad.requireView().findViewById(R.id.et_open)).setText("Good work");
        keypad.requireView().findViewById(R.id.txt_ok).performClick();
        ColumnValue value = (ColumnValue) cell.getTag();
        await(() -> {
            session.clear();
            return "Good work".equals(((ColumnValue) session.getColumnValueDao().load(value.getId())).getTextValue()) ? true : null;
        });
    }

    /**
     * A column made "Calculated" in the column form: its cell opens the formula generator, the formula typed there
     * (Exam / 8) gives each student the computed number, and a column without rounding shows it with its decimals.
     */
    @Test
    public void aCalculatedColumnsFormulaIsTypedFromItsCell() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        ColumnConfig exam = details.tabsView.columnConfigs.get(0);
        double[] marks = {49, 62};
        String[] students = {"Anna", "David"};
        for (int i = 0; i < 2; i++) {
            ColumnValue value = (ColumnValue) cell(details.tabsView, "Exam", students[i]).getTag();
            value.setNumericValue(marks[i]);
            value.update();
        }
        addColumn(details, "Final", MarkType.createCalculated(main, 0, 0).getName(), true);
        View cell = await(() -> details.tabsView.hiddenColumnsDefault ? null : cell(details.tabsView, "Final", "Anna"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cell.performClick();
        FormulaGeneratorDlgFragment formula = shown(details, FormulaGeneratorDlgFragment.class);
        assertTrue("the last key can't be reached", AppLaunch.reachable(formula.binding.btnSubtract));
        // The keypad: the Exam column's button, "/", "8", then save.
        View examButton = formula.binding.columnsLayout.findViewWithTag("[C-" + exam.getGuid() + "]");
        assertNotNull(examButton);
        examButton.performClick();
        formula.binding.btnDivide.performClick();
        formula.binding.btn8.performClick();
        savedFormulaShows(details, formula, String.valueOf(marks[0] / 8), String.valueOf(marks[1] / 8));

        // The formula label of the column's title, its calculator icon in the bottom right corner: a tap opens the formula.
        com.melsavik.ui.GridColumnIconView title = (com.melsavik.ui.GridColumnIconView) await(
                () -> columnHeader(details.tabsView, com.melsavik.ui.GridColumnIconView.class, "Final"));
        float x = title.width - title.columnPadding - title.iconWidth / 2f;
        float y = title.height - title.columnPadding - title.iconWidth / 2f;
        title.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        title.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("Final", shown(details, FormulaGeneratorDlgFragment.class).columnConfig.getTitle());
    }

    /**
     * The group menu's sort (GroupSortDialog, its tabs list): a tab made with the dropdown's "+" comes after the
     * others; dragged above Evaluation and saved, it is stored first and shown before it.
     */
    @Test
    public void evaluationTabsAreSortedInTheSortDialog() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        details.actionBarView.getEvaluationActionsView().performClick();
        ActionBarOptionsDialog dropdown = shown(details, ActionBarOptionsDialog.class);
        AppLaunch.tap(dropdown.requireView().findViewById(R.id.iv_add_button));
        TabSettingsDialogFragment form = tabSettings(details);
        ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_title)).setText("Projects");
        form.requireView().findViewById(R.id.txt_save).performClick();
        await(() -> tabTitles(details).equals(List.of("Attendance", "Evaluation", "Projects")) ? true : null, () -> "tabs " + tabTitles(details));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        new ToolbarMenuCallback(details, (byte) 4).onMenuItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_sort));
        GroupSortDialog sort = shown(details, GroupSortDialog.class);
        assertTrue("the sort's save can't be reached", AppLaunch.reachable(sort.requireView().findViewById(R.id.txt_save)));
        // The order buttons (A to Z...) are the students' sort's only.
        assertFalse(sort.requireView().findViewById(R.id.txt_asc).isShown());
        // The drag of Projects above Evaluation swaps the two rows of the list (the attendance tab is not sorted there).
        Collections.swap(((SortListView) sort.requireView().findViewById(R.id.listview)).getSortedListItems(), 0, 1);
        sort.requireView().findViewById(R.id.txt_save).performClick();
        await(() -> tabTitles(details).indexOf("Projects") < tabTitles(details).indexOf("Evaluation") ? true : null, () -> "tabs " + tabTitles(details));
        details.daoSession.clear();
        Tab projects = (Tab) details.daoSession.getTabDao().queryBuilder().where(TabDao.Properties.Title.eq("Projects")).unique();
        assertEquals(Integer.valueOf(0), projects.getPosition());
    }

    /** A column's menu "sort" opens the sort dialog on its tab's columns; the order saved there is the grid's. */
    @Test
    public void columnsAreSortedFromAColumnsMenu() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        addColumn(details, "Oral test", MarkType.createDefault(main).getName(), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View title = await(() -> columnHeader(details.tabsView, com.melsavik.ui.GridColumnIconView.class, "Exam"));
        assertTrue(title.performLongClick());
        com.melsavik.ui.AppState.contextMenu.performIdentifierAction(R.id.columnconfig_contextual_menu_sort_items, 0);
        GroupSortDialog sort = shown(details, GroupSortDialog.class);
        List<?> rows = ((SortListView) sort.requireView().findViewById(R.id.listview)).getSortedListItems();
        assertEquals(details.tabsView.columnConfigs.size(), rows.size());
        // Oral test, the last column, dragged to the top.
        Collections.swap(rows, 0, rows.size() - 1);
        sort.requireView().findViewById(R.id.txt_save).performClick();
        await(() -> !details.tabsView.hiddenColumnsDefault && "Oral test".equals(details.tabsView.columnConfigs.get(0).getTitle()) ? true : null,
                () -> "first column " + details.tabsView.columnConfigs.get(0).getTitle());
    }

    /** A long press on Anna's Exam cell, its menu's "add comment": the comment dialog (ColumnValueDialog). */
    private static ColumnValueDialog commentDialog(GroupDetailsFragment details) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(await(() -> cell(details.tabsView, "Exam", "Anna")).performLongClick());
        com.melsavik.ui.AppState.contextMenu.performIdentifierAction(R.id.columnvalue_contextual_menu_add_comment, 0);
        return shown(details, ColumnValueDialog.class);
    }

    /** A comment typed in a cell's comment dialog is stored on the cell's value and shown when the dialog is reopened. */
    @Test
    public void aCommentOnACellIsStoredAndShownAgain() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        ColumnValue value = (ColumnValue) cell(details.tabsView, "Exam", "Anna").getTag();
        ColumnValueDialog dialog = commentDialog(details);
        ((EditText) dialog.binding.input).setText("Good effort");
        ((View) dialog.binding.actionButton).performClick();
        await(() -> {
            details.daoSession.clear();
            return "Good effort".equals(((ColumnValue) details.daoSession.getColumnValueDao().load(value.getId())).getComment()) ? true : null;
        }, () -> "stored comment " + ((ColumnValue) details.daoSession.getColumnValueDao().load(value.getId())).getComment());
        assertEquals("Good effort", ((EditText) commentDialog(details).binding.input).getText().toString());
    }

    /**
     * The filter icon of a new group's attendance tab opens the date filter (AttendanceFilterDialogFragment); its
     * dates are stored on the tab and the grid, read again, shows the icon as filtered.
     */
    @Test
    public void attendanceIsFilteredByTheDatesOfItsFilter() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupListFragment2 list = GroupJobsTest.groupList(main, "Sample group");
        GroupJobsTest.newGroupWithALesson(list, "History 3B").binding.txtSave.performClick();
        View row = await(() -> findText(laidOut(list.requireView().findViewById(R.id.rv_folder_list_items)), "History 3B"));
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        GroupDetailsFragment details = await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("GroupDetails");
            return f instanceof GroupDetailsFragment && f.getView() != null && ((GroupDetailsFragment) f).tabsView != null
                    ? (GroupDetailsFragment) f : null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((FloatingAddButtonController) details.mainBinding.floatingAddButton).optionViews.get(0).performClick();
        TabPresenter grid = await(() -> details.tabsView != null && details.tabsView.tab != null
                && details.tabsView.tab.isAttendanceTab() ? details.tabsView : null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        grid.binding.filterIcon.performClick();
        AttendanceFilterDialogFragment filter = shown(details, AttendanceFilterDialogFragment.class);
        assertTrue("the filter's OK can't be reached", AppLaunch.reachable(filter.requireView().findViewById(R.id.txt_ok)));
        assertTrue("the filter's header, dates and OK are out of order", AppLaunch.stacked(filter.requireView().findViewById(R.id.layout_title),
                filter.requireView().findViewById(R.id.edit_startdate), filter.requireView().findViewById(R.id.edit_enddate), filter.requireView().findViewById(R.id.txt_ok)));
        java.text.DateFormat format = android.text.format.DateFormat.getDateFormat(main);
        Calendar day = Calendar.getInstance();
        ((FloatLabeledEditText) filter.requireView().findViewById(R.id.edit_startdate)).setText(format.format(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, 7);
        ((FloatLabeledEditText) filter.requireView().findViewById(R.id.edit_enddate)).setText(format.format(day.getTime()));
        filter.requireView().findViewById(R.id.txt_ok).performClick();
        await(() -> details.tabsView.binding.filterIcon.isSelected() ? true : null, () -> "the filter icon is not shown as filtered");
        details.daoSession.clear();
        Tab stored = (Tab) details.daoSession.getTabDao().load(grid.tab.getId());
        assertNotNull(stored.getFilterStartDate());
        assertEquals(day.get(Calendar.DAY_OF_YEAR), dayOfYear(stored.getFilterEndDate()));
    }

    /**
     * The sample group's attendance tab filtered through its date filter from 15 days before today to 16 after (30 Nov ..
     * 31 Dec on 15 Dec): Anna's summary counts her absence in the column of today the filtered grid shows.
     */
    @Test
    public void aFilteredAttendanceSummaryCountsTheFilteredColumnsMarks() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        attendanceMarks(main);
        GroupDetailsFragment details = sampleGroupScreen(main);
        TabPresenter grid = await(() -> details.tabsView != null && details.tabsView.tab != null
                && details.tabsView.tab.isAttendanceTab() && !details.tabsView.hiddenColumnsDefault ? details.tabsView : null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        grid.binding.filterIcon.performClick();
        AttendanceFilterDialogFragment filter = shown(details, AttendanceFilterDialogFragment.class);
        java.text.DateFormat format = android.text.format.DateFormat.getDateFormat(main);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -15);
        ((FloatLabeledEditText) filter.requireView().findViewById(R.id.edit_startdate)).setText(format.format(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, 31);
        ((FloatLabeledEditText) filter.requireView().findViewById(R.id.edit_enddate)).setText(format.format(day.getTime()));
        filter.requireView().findViewById(R.id.txt_ok).performClick();
        await(() -> grid.binding.filterIcon.isSelected() && !grid.hiddenColumnsDefault ? true : null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        grid.findViewById(R.id.img_add_column).performClick();
        markAnnaAbsent(details, grid, await(() -> grid.columnConfigs.size() == 1 ? grid.columnConfigs.get(0) : null));
        assertEquals(Integer.valueOf(1), annasAbsences(details, grid).count);
    }

    /** The attendance mark type (Present, Absent) stored as a sync stores the server's default one, the sample group's. */
    private static MarkType attendanceMarks(MainActivity main) {
        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        MarkType attendance = new MarkType();
        attendance.setName("Attendance");
        attendance.setType(4);
        attendance.setIsAttendance(Boolean.TRUE);
        attendance.setDefaultTypeIdentifier(1);
        attendance.setHidden(Boolean.FALSE);
        attendance.setRole(0);
        attendance.setPosition(0);
        session.getMarkTypeDao().insert(attendance);
        for (String name : new String[] {"Present", "Absent"}) {
            MarkTypeValue value = new MarkTypeValue();
            value.setMarkTypeId(attendance.getId());
            value.setName(name);
            value.setIconImage(name.toLowerCase());
            session.getMarkTypeValueDao().insert(value);
        }
        com.melsavik.model.Group sample = (com.melsavik.model.Group) session.getGroupDao().queryBuilder()
                .where(com.melsavik.model.GroupDao.Properties.IsSample.eq(1)).unique();
        sample.setAttendanceMarkType(attendance);
        sample.update();
        return attendance;
    }

    /** A tap on Anna's cell of the column, its picker's "Absent": stored on her cell. */
    private static void markAnnaAbsent(GroupDetailsFragment details, TabPresenter grid, ColumnConfig column) throws InterruptedException {
        View cell = await(() -> grid.hiddenColumnsDefault ? null : cell(grid, column.getTitle(), "Anna"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cell.performClick();
        com.melsavik.ui.MarkTypeValuePickerDialog picker = shown(details, com.melsavik.ui.MarkTypeValuePickerDialog.class);
        assertTrue("the picker's OK can't be reached", AppLaunch.reachable(picker.requireView().findViewById(R.id.txt_ok)));
        assertTrue("the picker's jump to next student has no width", picker.requireView().findViewById(R.id.txt_jump_to_next_student).getWidth() > 0);
        assertFalse(picker.getView().findViewById(R.id.txt_comment).isShown()); // Anna's cell has no comment
        ListView values = (ListView) picker.binding.dependencies;
        View absent = await(() -> findText(values, "Absent"));
        while (absent.getParent() != values) {
            absent = (View) absent.getParent();
        }
        values.performItemClick(absent, values.getPositionForView(absent), 0);
        ColumnValue value = (ColumnValue) cell.getTag();
        await(() -> {
            details.daoSession.clear();
            return "Absent".equals(((ColumnValue) details.daoSession.getColumnValueDao().load(value.getId())).getTextValue()) ? true : null;
        });
    }

    /** Anna's summary, its Absent row. */
    private static com.melsavik.ui.StatRowItem annasAbsences(GroupDetailsFragment details, TabPresenter grid) throws InterruptedException {
        // Anna's cell of the summary column (tagged with her) opens her attendance summary.
        View summary = await(() -> {
            ViewGroup cells = grid.hiddenColumnsDefault ? null : grid.binding.grid;
            for (int i = 0; cells != null && i < cells.getChildCount(); i++) {
                Object tag = cells.getChildAt(i).getTag();
                if (tag instanceof com.melsavik.model.StudentGroup
                        && "Anna".equals(((com.melsavik.model.StudentGroup) tag).getStudent().getName())) {
                    return cells.getChildAt(i);
                }
            }
            return null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        summary.performClick();
        com.melsavik.ui.AttendanceSummaryDialog sums = shown(details, com.melsavik.ui.AttendanceSummaryDialog.class);
        assertTrue("the summary's close can't be reached", AppLaunch.reachable(sums.requireView().findViewById(R.id.txt_close)));
        com.melsavik.ui.StatRowItem row = await(() -> {
            for (Object item : sums.items) {
                if ("Absent".equals(((com.melsavik.ui.StatRowItem) item).markName)) {
                    return (com.melsavik.ui.StatRowItem) item;
                }
            }
            return null;
        }, () -> "summary " + sums.items);
        // Her rows show whole at once, each one line: the last row's percent is its last value.
        ListView stats = sums.requireView().findViewById(R.id.lv_attendance);
        View lastStat = await(() -> stats.getChildCount() == sums.items.size() ? stats.getChildAt(stats.getChildCount() - 1) : null);
        assertTrue("the summary's rows don't show whole", lastStat.getBottom() <= stats.getHeight()
                && AppLaunch.reachable(lastStat.findViewById(R.id.percent)) && ((TextView) lastStat.findViewById(R.id.percent)).getLineCount() == 1);
        return row;
    }

    private static int dayOfYear(java.util.Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The sample group's attendance tab, its group with the attendance mark type a sync brings from the server's default
     * mark types (the server replacement has none): the tab's "+" adds a column of today, Anna's cell in it is marked
     * absent from the type's values, and her summary cell's count shows that absence.
     */
    @Test
    public void theAttendanceTabsPlusAddsTodayWhoseMarksAreSummed() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        MarkType attendance = attendanceMarks(main);
        GroupDetailsFragment details = sampleGroupScreen(main);
        TabPresenter grid = await(() -> details.tabsView != null && details.tabsView.tab != null
                && details.tabsView.tab.isAttendanceTab() && !details.tabsView.hiddenColumnsDefault ? details.tabsView : null);
        assertTrue(grid.columnConfigs.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        grid.findViewById(R.id.img_add_column).performClick();
        ColumnConfig today = await(() -> grid.columnConfigs.size() == 1 ? grid.columnConfigs.get(0) : null);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), dayOfYear(today.getAssistanceDate()));
        assertEquals(attendance.getId(), today.getMarkType().getId());

        markAnnaAbsent(details, grid, today);
        assertEquals(Integer.valueOf(1), annasAbsences(details, grid).count);
    }

    /** A column's menu item of the column titled title (a long press on its title, a category's too, opens the menu). */
    private static void columnMenu(GroupDetailsFragment details, String title, int item) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(await(() -> columnHeader(details.tabsView, com.melsavik.ui.BaseCustomView.class, title)).performLongClick());
        assertTrue(com.melsavik.ui.AppState.contextMenu.findItem(item).isVisible());
        com.melsavik.ui.AppState.contextMenu.performIdentifierAction(item, 0);
    }

    /** Types a number on a keypad (MarkInputFragment) and confirms it. */
    private static void typeOnKeypad(MarkInputFragment keypad, String number) {
        for (char key : number.toCharArray()) {
            findText(keypad.requireView().findViewById(R.id.rpolicante_dialog_picker_grid), String.valueOf(key)).performClick();
        }
        keypad.requireView().findViewById(R.id.txt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid's "+": a column titled title made a category in the form, its category row picking the weighted average. */
    private static ColumnConfig weightedCategory(MainActivity main, GroupDetailsFragment details, String title) throws InterruptedException {
        details.tabsView.findViewById(R.id.img_add_column).performClick();
        ColumnConfigDialog form = shown(details, ColumnConfigDialog.class);
        ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_title)).setText(title);
        ((View) findText(form.requireView(), "Category type").getParent()).performClick();
        MarkTypePickerFragment picker = shown(details, MarkTypePickerFragment.class);
        assertNotNull(findText(picker.requireView().findViewById(R.id.ll_back), "Close"));
        ListView types = picker.requireView().findViewById(R.id.lv_mark_types);
        String weighted = MarkType.createWeightedAverage(main, 0, 0).getName();
        View type = await(() -> findText(types, weighted), () -> "category types " + AppLaunch.texts(types, new ArrayList<>()));
        while (type.getParent() != types) {
            type = (View) type.getParent();
        }
        int position = types.getPositionForView(type);
        types.performItemClick(type, position, types.getItemIdAtPosition(position));
        ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_max_mark)).setText("10");
        form.requireView().findViewById(R.id.txt_save).performClick();
        return await(() -> {
            for (ColumnConfig column : details.tabsView.hiddenColumnsDefault ? Collections.<ColumnConfig>emptyList() : details.tabsView.columnConfigs) {
                if (title.equals(column.getTitle())) {
                    return column;
                }
            }
            return null;
        });
    }

    /** The category's menu "add column": the new column's form with its title and the open-number mark type picked. */
    private static ColumnConfigDialog columnInside(MainActivity main, GroupDetailsFragment details, String category, String title) throws InterruptedException {
        String openNumber = MarkType.createDefault(main).getName();
        columnMenu(details, category, R.id.columnconfig_contextual_menu_add_column);
        ColumnConfigDialog child = shown(details, ColumnConfigDialog.class);
        ((FloatLabeledEditText) child.requireView().findViewById(R.id.edit_title)).setText(title);
        ((View) findText(child.requireView(), "Mark type").getParent()).performClick();
        View rows = shown(details, MarkTypeListDialog.class).requireView().findViewById(R.id.rv_folder_list_items);
        View row = await(() -> findText(rows, openNumber));
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        await(() -> openNumber.contentEquals(((TextView) child.requireView().findViewById(R.id.tv_marktype)).getText()) ? true : null);
        return child;
    }

    /** The column inside a category titled title, once stored, saved from its form with the maximum mark typed. */
    private static ColumnConfig savedInside(GroupDetailsFragment details, ColumnConfigDialog form, String title, String max) throws InterruptedException {
        ((FloatLabeledEditText) form.requireView().findViewById(R.id.edit_compulsory_max_mark)).setText(max);
        form.requireView().findViewById(R.id.txt_save).performClick();
        return await(() -> (ColumnConfig) details.daoSession.getColumnConfigDao().queryBuilder()
                .where(ColumnConfigDao.Properties.Title.eq(title)).unique());
    }

    /**
     * A category made in the column form: its category row picks the weighted average (MarkTypePickerFragment); the
     * category's menu adds two columns inside it and its "modify weights" (FormulaFxDialogFragment) weighs them 25
     * and 75. Anna's marks 6 and 9 typed in them give the category 8.25, and the weights are there when it opens again.
     */
    @Test
    public void aCategoryColumnIsMadeInTheFormWithColumnsInsideAndItsWeights() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        ColumnConfig term = weightedCategory(main, details, "Term");
        assertTrue(term.isCategory());
        assertEquals(Integer.valueOf(22), term.getType());

        // The category's "add column", twice: columns of the open-number type inside it.
        for (String title : new String[] {"Quiz 1", "Quiz 2"}) {
            assertEquals(term.getId(), savedInside(details, columnInside(main, details, "Term", title), title, "10").getParentColumnConfigId());
        }

        // The category's "modify weights" lists its columns; their weights typed on the keypad, OK.
        columnMenu(details, "Term", R.id.columnconfig_contextual_menu_modify_weights);
        FormulaFxDialogFragment weights = shown(details, FormulaFxDialogFragment.class);
        assertEquals(term.getId(), weights.columnConfig.getId());
        ListView listed = (ListView) weights.generalPage.binding.lvColumns;
        String[] given = {"25", "75"};
        for (int i = 0; i < 2; i++) {
            View row = listed.getAdapter().getView(i, null, listed);
            assertNotNull("row " + i, findText(row, "Quiz " + (i + 1)));
            ((View) ((com.melsavik.ui.ItemViewHolder) row.getTag()).binding.valueText).performClick();
            typeOnKeypad(await(() -> {
                Fragment f = weights.getChildFragmentManager().findFragmentByTag(MarkInputFragment.class.getSimpleName());
                return f != null && f.getView() != null ? (MarkInputFragment) f : null;
            }), given[i]);
        }
        ((View) weights.binding.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Anna's marks typed in the two columns: the category's cell shows their weighted average.
        String[] marks = {"6", "9"};
        for (int i = 0; i < 2; i++) {
            String title = "Quiz " + (i + 1);
            View cell = await(() -> details.tabsView.hiddenColumnsDefault ? null : cell(details.tabsView, title, "Anna"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            cell.performClick();
            typeOnKeypad(shown(details, MarkInputFragment.class), marks[i]);
        }
        await(() -> {
            View shownCell = details.tabsView.hiddenColumnsDefault ? null : cell(details.tabsView, "Term", "Anna");
            return shownCell != null && "8.25".equals(((GridColumnValueView) shownCell).getText()) ? true : null;
        }, () -> "Term shows " + ((GridColumnValueView) cell(details.tabsView, "Term", "Anna")).getText());

        // Opened again, the dialog shows the weights.
        columnMenu(details, "Term", R.id.columnconfig_contextual_menu_modify_weights);
        FormulaFxDialogFragment again = shown(details, FormulaFxDialogFragment.class);
        ListView rows = (ListView) again.generalPage.binding.lvColumns;
        for (int i = 0; i < 2; i++) {
            assertNotNull(findText(rows.getAdapter().getView(i, null, rows), given[i]));
        }
    }

    /**
     * A category's columns have their titles in the grid's header, under the category's title: a tap on a column's
     * title opens its form, a long press its menu.
     */
    @Test
    public void theColumnsInsideACategoryHaveTheirTitlesInTheGrid() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        weightedCategory(main, details, "Lab work");
        savedInside(details, columnInside(main, details, "Lab work", "Lab notes"), "Lab notes", "10");
        savedInside(details, columnInside(main, details, "Lab work", "Lab test"), "Lab test", "20");
        View category = await(() -> {
            View title = details.tabsView.hiddenColumnsDefault ? null : findText(details.tabsView.binding.headerLayout, "Lab work");
            while (title != null && !(title instanceof com.melsavik.ui.ClickableItemView)) {
                title = (View) title.getParent();
            }
            return title != null && columnHeader(title, com.melsavik.ui.GridColumnIconView.class, "Lab test") != null ? title : null;
        }, () -> "no category title with its columns");
        com.melsavik.ui.GridColumnIconView notes = (com.melsavik.ui.GridColumnIconView) columnHeader(category, com.melsavik.ui.GridColumnIconView.class, "Lab notes");
        com.melsavik.ui.GridColumnIconView test = (com.melsavik.ui.GridColumnIconView) columnHeader(category, com.melsavik.ui.GridColumnIconView.class, "Lab test");
        assertEquals("Lab notes", notes.headerText);
        assertEquals("Lab test", test.headerText);
        assertTrue(notes.performLongClick());
        assertEquals("Lab notes", com.melsavik.ui.AppState.columnConfig.getTitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(details.getParentFragmentManager().findFragmentByTag(ColumnConfigDialog.class.getSimpleName()));
        test.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, test.width / 2f, test.height / 2f, 0));
        test.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, test.width / 2f, test.height / 2f, 0));
        assertEquals("Lab test", shown(details, ColumnConfigDialog.class).columnConfig.getTitle());
    }

    /** A column inside a category that asks for its maximum mark: the form shows that field alone, and what is typed there is stored. */
    @Test
    public void theMaximumTypedInTheFormOfAColumnInsideACategoryIsStored() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        weightedCategory(main, details, "Lab work");
        ColumnConfigDialog form = columnInside(main, details, "Lab work", "Lab quiz");
        assertTrue(form.requireView().findViewById(R.id.edit_compulsory_max_mark).isShown());
        assertFalse(form.requireView().findViewById(R.id.edit_max_mark).isShown());
        assertEquals(15.0, savedInside(details, form, "Lab quiz", "15").getMaxValue(), 0.0);
    }

    /** The group menu's "copy tabs": another group picked, its tabs' rows start ticked as the select-all box; OK copies them. */
    @Test
    public void theCopyTabsDialogCopiesTheTabsAsFirstShown() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        com.melsavik.model.Group other = com.melsavik.model.Group.createSample(main, com.melsavik.model.Rubric.createDefault(main));
        other.setTitle("History 9");
        other.update();
        GroupDetailsFragment details = openSampleGroup(main);
        List<Tab> before = details.group.getTabs();
        shadowOf(main).clickMenuItem(R.id.action_copy_tabs);
        com.melsavik.ui.CopyStructureDialog copy = shown(details, com.melsavik.ui.CopyStructureDialog.class);
        View row = await(() -> copy.firstPage.getView() == null ? null : findText(copy.firstPage.getView(), "History 9"));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // "Back" returns to the groups page; the group's row opens its tabs again.
        ((View) findText((View) copy.binding.llBack, main.getString(R.string.back)).getParent()).performClick();
        assertEquals(0, ((androidx.viewpager2.widget.ViewPager2) copy.binding.pager).getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the row's double-tap guard
        row.performClick();
        ListView rows = copy.secondPage.binding.tabList;
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1 ? true : null);
        assertTrue(copy.secondPage.binding.selectAllBox.isChecked());
        ((View) copy.binding.txtOk).performClick();
        AppLaunch.alertTexts(main.getString(R.string.copy_group_structure_confirm));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Tab copied = await(() -> {
            details.daoSession.clear();
            List<Tab> now = ((com.melsavik.model.Group) details.daoSession.getGroupDao().load(details.group.getId())).getTabs();
            now.removeIf(tab -> before.stream().anyMatch(old -> old.getId().equals(tab.getId())));
            return now.size() == 1 ? now.get(0) : null;
        });
        assertEquals("Exam", copied.getColumnConfigs().get(0).getTitle());
    }

    /** A tab's "if" column (Oral > 5: Essay, else 0) copied into another group with the copy tabs dialog keeps its formula there. */
    @Test
    public void aCopiedTabsConditionalColumnComputesInTheOtherGroup() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        com.melsavik.model.Group other = com.melsavik.model.Group.createSample(main, null);
        other.setTitle("History 9");
        other.update();
        GroupDetailsFragment details = openSampleGroup(main);
        ColumnConfig oral = addColumn(details, "Oral", MarkType.createDefault(main).getName(), false);
        ColumnConfig essay = addColumn(details, "Essay", MarkType.createDefault(main).getName(), false);
        FormulaGeneratorDlgFragment formula = formulaOfANewCalculatedColumn(main, details);
        ViewGroup keys = (ViewGroup) formula.binding.formulaLayout;
        formula.binding.btnFx.performClick();
        pickFromSpinner(details, formula.functionNames.indexOf(main.getString(R.string.formula_generator_if)));
        formulaKey(keys, "CONDITION").performClick();
        formula.binding.columnsLayout.findViewWithTag("[C-" + oral.getGuid() + "]").performClick();
        formula.binding.btnConditional.performClick();
        pickFromSpinner(details, formula.comparatorSymbols.indexOf(">"));
        formula.binding.btn5.performClick();
        formulaKey(keys, "IF_TRUE").performClick();
        formula.binding.columnsLayout.findViewWithTag("[C-" + essay.getGuid() + "]").performClick();
        formulaKey(keys, "IF_FALSE").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        formula.binding.btn0.performClick();
        savedFormulaShows(details, formula, "0");
        // The other group, opened from the group list: its "copy tabs" from the sample group.
        main.selectDrawerItem(1);
        View row = await(() -> {
            Fragment list = main.getSupportFragmentManager().findFragmentByTag("GroupList");
            return list == null || list.getView() == null ? null : findText(laidOut(list.requireView().findViewById(R.id.rv_folder_list_items)), "History 9");
        });
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        GroupDetailsFragment target = await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("GroupDetails");
            return f instanceof GroupDetailsFragment && f.getView() != null && other.getId().equals(((GroupDetailsFragment) f).group.getId()) ? (GroupDetailsFragment) f : null;
        });
        shadowOf(main).clickMenuItem(R.id.action_copy_tabs);
        com.melsavik.ui.CopyStructureDialog copy = shown(target, com.melsavik.ui.CopyStructureDialog.class);
        View source = await(() -> copy.firstPage.getView() == null ? null : findText(copy.firstPage.getView(), "Sample group"));
        while (!source.hasOnClickListeners()) {
            source = (View) source.getParent();
        }
        source.performClick();
        await(() -> copy.secondPage.binding.tabList.getAdapter() != null && copy.secondPage.binding.tabList.getAdapter().getCount() == 1 ? true : null);
        ((View) copy.binding.txtOk).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The copied tab, its marks typed: Anna's Oral 4 leaves 0, David's 8 gives his Essay 9.
        await(() -> target.tabs.size() == 3 ? true : null, () -> "tabs " + tabTitles(target));
        pickTab(target, 2);
        String[][] marks = {{"Oral", "Anna", "4"}, {"Essay", "Anna", "7"}, {"Oral", "David", "8"}, {"Essay", "David", "9"}};
        for (String[] mark : marks) {
            View cell = await(() -> target.tabsView.hiddenColumnsDefault ? null : cell(target.tabsView, mark[0], mark[1]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            cell.performClick();
            typeOnKeypad(shown(target, MarkInputFragment.class), mark[2]);
        }
        finalShows(target, "0", "9");
        assertTrue(((ColumnValue) cell(target.tabsView, "Final", "Anna").getTag()).getColumnConfig().getFormula().startsWith("FX-IF"));
    }

    /** Exam marks 49 and 62 for Anna and David, a new calculated column "Final" and its formula generator, opened from Anna's cell. */
    private static FormulaGeneratorDlgFragment formulaOfANewCalculatedColumn(MainActivity main, GroupDetailsFragment details) throws InterruptedException {
        String[] students = {"Anna", "David"};
        for (int i = 0; i < 2; i++) {
            ColumnValue value = (ColumnValue) cell(details.tabsView, "Exam", students[i]).getTag();
            value.setNumericValue(i == 0 ? 49.0 : 62.0);
            value.update();
        }
        addColumn(details, "Final", MarkType.createCalculated(main, 0, 0).getName(), true);
        View cell = await(() -> details.tabsView.hiddenColumnsDefault ? null : cell(details.tabsView, "Final", "Anna"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cell.performClick();
        return shown(details, FormulaGeneratorDlgFragment.class);
    }

    /** Picks a row of the spinner list the generator's key opened. */
    private static void pickFromSpinner(GroupDetailsFragment details, int position) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        SpinnerDialogFragment spinner = shown(details, SpinnerDialogFragment.class);
        ListView rows = (ListView) spinner.binding.listView;
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The formula's button with the given key. */
    private static View formulaKey(ViewGroup keys, String key) {
        for (int i = 0; i < keys.getChildCount(); i++) {
            if (key.equals(keys.getChildAt(i).getTag(R.id.formula_button_tag))) {
                return keys.getChildAt(i);
            }
        }
        throw new AssertionError("no formula button " + key);
    }

    /** Saves the formula and waits for the column to show the student's value. */
    private static void savedFormulaShows(GroupDetailsFragment details, FormulaGeneratorDlgFragment formula, String... values) throws InterruptedException {
        formula.binding.saveText.performClick();
        finalShows(details, values);
    }

    /** Waits for the "Final" column to show the values, Anna's first, then David's. */
    private static void finalShows(GroupDetailsFragment details, String... values) throws InterruptedException {
        String[] students = {"Anna", "David"};
        for (int i = 0; i < values.length; i++) {
            String student = students[i];
            String expected = values[i];
            await(() -> {
                View shownCell = details.tabsView.hiddenColumnsDefault ? null : cell(details.tabsView, "Final", student);
                return shownCell != null && expected.equals(((GridColumnValueView) shownCell).getText()) ? true : null;
            }, () -> student + " shows " + ((GridColumnValueView) cell(details.tabsView, "Final", student)).getText());
        }
    }

    /** The generator's fx key, "average", the Exam column added on the function's column page, OK, save. */
    @Test
    public void aFunctionFromTheFxKeyAveragesTheColumnsChosenInIt() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        FormulaGeneratorDlgFragment formula = formulaOfANewCalculatedColumn(main, details);
        formula.binding.btnFx.performClick();
        pickFromSpinner(details, 0);
        FormulaFxDialogFragment function = shown(details, FormulaFxDialogFragment.class);
        assertTrue("the function's blanks box can't be reached", AppLaunch.reachable(function.generalPage.requireView().findViewById(R.id.cb_avoid_whites)));
        ((View) function.generalPage.binding.ivAdd).performClick();
        ListView columns = (ListView) function.extraPage.binding.lvColumns;
        await(() -> columns.getAdapter() != null && columns.getAdapter().getCount() > 0 ? true : null, () -> "no columns to add");
        assertTrue("the column picker's select all can't be reached", AppLaunch.reachable(function.extraPage.requireView().findViewById(R.id.txt_select_all)));
        columns.performItemClick(columns.getAdapter().getView(0, null, columns), 0, 0);
        ((View) function.binding.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        savedFormulaShows(details, formula, "49", "62");
    }

    /**
     * The generator's fx key, "maximum per position" (its position selector above the list), the Exam column picked
     * on the function's column page: its row shows whole in the function's list; OK, save.
     */
    @Test
    public void aMaxPerPositionFunctionListsTheColumnChosenInIt() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        FormulaGeneratorDlgFragment formula = formulaOfANewCalculatedColumn(main, details);
        formula.binding.btnFx.performClick();
        pickFromSpinner(details, formula.functionNames.indexOf(main.getString(R.string.formula_generator_max_per_position)));
        FormulaFxDialogFragment function = shown(details, FormulaFxDialogFragment.class);
        AppLaunch.tap((View) function.generalPage.binding.ivAdd);
        AppLaunch.tapRow((ListView) function.extraPage.binding.lvColumns, 0);
        ListView chosen = (ListView) function.generalPage.binding.lvColumns;
        assertTrue("the chosen column's row can't be seen whole", AppLaunch.reachable(await(() -> findText(chosen, "Exam"))));
        AppLaunch.tap((View) function.binding.okButton);
        savedFormulaShows(details, formula, "49", "62");
    }

    /** The fx key's "if": the condition Exam > 50 with the comparator key, 10 if true, 0 if false. */
    @Test
    public void aConditionalFormulaGivesEachStudentItsBranch() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        ColumnConfig exam = details.tabsView.columnConfigs.get(0);
        FormulaGeneratorDlgFragment formula = formulaOfANewCalculatedColumn(main, details);
        ViewGroup keys = (ViewGroup) formula.binding.formulaLayout;
        // The fx, comparator and delete keys are image buttons: each shows its icon.
        for (ImageButton key : new ImageButton[] {formula.binding.btnFx, formula.binding.btnConditional, formula.binding.deleteButtonIcon}) {
            assertNotNull(key.getResources().getResourceEntryName(key.getId()) + " shows no icon", key.getDrawable());
        }
        formula.binding.btnFx.performClick();
        pickFromSpinner(details, formula.functionNames.indexOf(main.getString(R.string.formula_generator_if)));
        formulaKey(keys, "CONDITION").performClick();
        formula.binding.columnsLayout.findViewWithTag("[C-" + exam.getGuid() + "]").performClick();
        formula.binding.btnConditional.performClick();
        pickFromSpinner(details, formula.comparatorSymbols.indexOf(">"));
        formula.binding.btn5.performClick();
        formula.binding.btn0.performClick();
        formulaKey(keys, "IF_TRUE").performClick();
        formula.binding.btn1.performClick();
        // A key pressed again within its debounce time counts once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        formula.binding.btn0.performClick();
        formulaKey(keys, "IF_FALSE").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        formula.binding.btn0.performClick();
        savedFormulaShows(details, formula, "0", "10");
    }

    /** An icon column's cell (mark type 4) opens the icon picker; the icon tapped there is the cell's mark and the picker closes. */
    @Test
    public void anIconPickedInACellsIconPickerIsItsMark() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        MarkType faces = MarkType.createDefault(main);
        faces.setName("Faces");
        faces.setType(4);
        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        session.getMarkTypeDao().update(faces);
        for (String icon : new String[] {"happy", "sad"}) {
            MarkTypeValue value = new MarkTypeValue();
            value.setMarkTypeId(faces.getId());
            value.setIconImage(icon);
            session.getMarkTypeValueDao().insert(value);
        }
        GroupDetailsFragment details = openSampleGroup(main);
        addColumn(details, "Mood", "Faces", false);
        View cell = await(() -> details.tabsView.hiddenColumnsDefault ? null : cell(details.tabsView, "Mood", "Laura"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cell.performClick();
        IconPickerDialog picker = shown(details, IconPickerDialog.class);
        ColumnValue value = (ColumnValue) cell.getTag();
        String second = picker.icons[1];
        ((GridView) picker.binding.dependencies).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(details.getParentFragmentManager().findFragmentByTag(IconPickerDialog.class.getSimpleName()));
        // The second icon shown is Laura's mark.
        await(() -> {
            session.clear();
            return second.equals(((ColumnValue) session.getColumnValueDao().load(value.getId())).getIcon()) ? true : null;
        }, () -> "stored icon " + ((ColumnValue) session.getColumnValueDao().load(value.getId())).getIcon());
    }

    /** The sample group opens on its attendance tab, as every new group: the tab's filter icon opens the date filter. */
    @Test
    public void theSampleGroupsAttendanceFilterOpens() throws Exception {
        GroupDetailsFragment details = sampleGroupScreen(AppLaunch.mainScreen());
        TabPresenter grid = await(() -> details.tabsView != null && details.tabsView.tab != null
                && details.tabsView.tab.isAttendanceTab() ? details.tabsView : null, () -> "tab shown " + details.selectedTab);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        grid.binding.filterIcon.performClick();
        shown(details, AttendanceFilterDialogFragment.class);
    }

    /**
     * A function column made in the column form ("Highest", formula type 10) and its menu's "edit formula": the Exam
     * column added in the function dialog (FormulaFxDialogFragment), OK. The function is stored on the column and its
     * cells show it.
     */
    @Test
    public void aFunctionColumnsFormulaEditedFromItsMenuIsStoredAndShown() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        ColumnConfig exam = details.tabsView.columnConfigs.get(0);
        String[] students = {"Anna", "David"};
        for (int i = 0; i < 2; i++) {
            ColumnValue value = (ColumnValue) cell(details.tabsView, "Exam", students[i]).getTag();
            value.setNumericValue(i == 0 ? 49.0 : 62.0);
            value.update();
        }
        ColumnConfig best = addColumn(details, "Final", MarkType.createHighest(main, 0, 0).getName(), true);
        assertEquals(Integer.valueOf(10), best.getFormulaType());
        columnMenu(details, "Final", R.id.columnconfig_contextual_menu_edit_formula);
        addToFunction(shown(details, FormulaFxDialogFragment.class), "Exam");
        await(() -> {
            details.daoSession.clear();
            String formula = ((ColumnConfig) details.daoSession.getColumnConfigDao().load(best.getId())).getFormula();
            return formula != null && formula.contains(exam.getGuid()) ? true : null;
        }, () -> "stored formula " + ((ColumnConfig) details.daoSession.getColumnConfigDao().load(best.getId())).getFormula());
        finalShows(details, "49", "62");
    }

    /** The function dialog's "+" (its columns page), the column titled title picked there, OK. */
    private static void addToFunction(FormulaFxDialogFragment function, String title) throws InterruptedException {
        ((View) function.generalPage.binding.ivAdd).performClick();
        ListView columns = (ListView) function.extraPage.binding.lvColumns;
        int position = await(() -> {
            for (int i = 0; columns.getAdapter() != null && i < columns.getAdapter().getCount(); i++) {
                if (findText(columns.getAdapter().getView(i, null, columns), title) != null) {
                    return i;
                }
            }
            return null;
        }, () -> "no " + title + " to add");
        assertTrue(title + "'s row shows no title", await(() -> findText(columns, title)).getWidth() > 0);
        columns.performItemClick(columns.getAdapter().getView(position, null, columns), position, position);
        ((View) function.binding.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One student's own function: the column's function (the Exam column) set from its menu, then Anna's cell's menu
     * "overwrite formula" adds the Oral column in the function dialog, OK. Anna's value keeps its own formula and
     * shows the mean of both; David's cell keeps the column's.
     */
    @Test
    public void aCellsOwnFunctionIsStoredAndShownForThatStudentOnly() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupDetailsFragment details = openSampleGroup(main);
        ColumnConfig oral = addColumn(details, "Oral", MarkType.createDefault(main).getName(), false);
        String[] students = {"Anna", "David"};
        for (int i = 0; i < 2; i++) {
            String student = students[i];
            for (String column : new String[] {"Exam", "Oral"}) {
                ColumnValue value = (ColumnValue) await(() -> details.tabsView.hiddenColumnsDefault ? null
                        : cell(details.tabsView, column, student)).getTag();
                value.setNumericValue(column.equals("Exam") ? (i == 0 ? 49.0 : 62.0) : (i == 0 ? 71.0 : 10.0));
                details.daoSession.getColumnValueDao().insertOrReplace(value);
            }
        }
        ColumnConfig best = addColumn(details, "Final", MarkType.createHighest(main, 0, 0).getName(), true);
        columnMenu(details, "Final", R.id.columnconfig_contextual_menu_edit_formula);
        addToFunction(shown(details, FormulaFxDialogFragment.class), "Exam");
        finalShows(details, "49");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View anna = cell(details.tabsView, "Final", "Anna");
        ColumnValue value = (ColumnValue) anna.getTag();
        assertTrue(anna.performLongClick());
        com.melsavik.ui.AppState.contextMenu.performIdentifierAction(R.id.columnvalue_contextual_menu_overwrite_formula, 0);
        addToFunction(shown(details, FormulaFxDialogFragment.class), "Oral");
        await(() -> {
            details.daoSession.clear();
            String formula = ((ColumnValue) details.daoSession.getColumnValueDao().load(value.getId())).getFormula();
            return formula != null && formula.contains(oral.getGuid()) ? true : null;
        }, () -> "stored formula " + ((ColumnValue) details.daoSession.getColumnValueDao().load(value.getId())).getFormula());
        finalShows(details, "60", "62");
        assertFalse(((ColumnConfig) details.daoSession.getColumnConfigDao().load(best.getId())).getFormula().contains(oral.getGuid()));
        // The dialog's delete drops Anna's own function: her cell shows the column's again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(cell(details.tabsView, "Final", "Anna").performLongClick());
        com.melsavik.ui.AppState.contextMenu.performIdentifierAction(R.id.columnvalue_contextual_menu_overwrite_formula, 0);
        ((View) shown(details, FormulaFxDialogFragment.class).binding.deleteButton).performClick();
        finalShows(details, "49");
    }
}
