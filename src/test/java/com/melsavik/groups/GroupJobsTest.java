package com.melsavik.groups;

import static com.melsavik.testing.AppLaunch.await;
import static com.melsavik.testing.AppLaunch.laidOut;
import static com.melsavik.testing.AppLaunch.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.model.GroupLessons;
import com.melsavik.ui.AppConstants;
import com.melsavik.ui.ColorPickerDialog;
import com.melsavik.ui.FolderEditorFragment;
import com.melsavik.ui.GroupDetailsFragment;
import com.melsavik.ui.GroupEditDialogFragment;
import com.melsavik.ui.SafeDeleteDialog;
import com.melsavik.ui.SortItemsDialogFactory;
import com.melsavik.ui.SpinnerDialogFragment;
import com.melsavik.ui.TodayFragment;
import com.melsavik.model.Settings;
import com.melsavik.testing.AppLaunch;
import com.melsavik.ui.GroupListFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups jobs as the program reaches them: drawer 1 (evaluation and groups) opens the group list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class GroupJobsTest {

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

    /** Drawer 1 opens the group list; waits until its rows show the expected text. */
    public static GroupListFragment2 groupList(MainActivity main, String expected) throws InterruptedException {
        main.selectDrawerItem(1);
        GroupListFragment2 list = await(() -> (GroupListFragment2) main.getSupportFragmentManager().findFragmentByTag("GroupList"));
        await(() -> rowTexts(list).contains(expected) ? list : null, () -> "list rows: " + rowTexts(list) + " items " + list.groupItems + " groups " + list.filteredItems
                + " folders " + list.folderItems + " adapter " + list.adapter.getItemCount() + " all " + list.daoSession.getGroupDao().loadAll());
        return list;
    }

    private static List<String> rowTexts(GroupListFragment2 list) {
        View rows = list.getView() == null ? null : list.getView().findViewById(com.melsavik.additio.R.id.rv_folder_list_items);
        if (rows == null) {
            return new ArrayList<>();
        }
        return AppLaunch.texts(laidOut(rows), new ArrayList<>());
    }

    @Test
    public void groupListShowsTheSampleGroup() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupListFragment2 list = groupList(main, "Sample group");
        assertTrue(list.groupItems.size() >= 1);
        // A list with groups does not show the empty list's picture.
        assertTrue(!list.requireView().findViewById(R.id.img_empty).isShown());
    }

    @Test
    public void groupsSharedWithTheUserShowOnlyWithTheListsShowOption() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupListFragment2 list = groupList(main, "Sample group");
        Group shared = new Group();
        shared.setTitle("Shared by a colleague");
        shared.setIsShared(true);
        list.daoSession.getGroupDao().insert(shared);
        list.reloadGroups();
        await(() -> rowTexts(list).contains("Sample group") ? true : null);
        assertTrue(!rowTexts(list).contains("Shared by a colleague"));
        shadowOf(main).clickMenuItem(R.id.action_show);
        groupList(main, "Shared by a colleague");
        assertTrue(list.prefs.getBoolean("show_hidden_groups", false));
    }

    @Test
    public void folderAddedFromTheListsAddButtonIsListed() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupListFragment2 list = groupList(main, "Sample group");
        list.requireView().findViewById(R.id.rl_fab).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_add_folder));
        FolderEditorFragment editor = await(() -> (FolderEditorFragment) list.getParentFragmentManager()
                .findFragmentByTag(FolderEditorFragment.class.getSimpleName()));
        View form = await(() -> editor.getView());
        assertTrue("the folder editor's title, name and buttons are out of order", AppLaunch.stacked(await(() -> form.getHeight() > 0
                ? form.findViewById(R.id.txt_title) : null), form.findViewById(R.id.et_comment), form.findViewById(R.id.txt_cancel), form.findViewById(R.id.txt_save)));
        ((EditText) form.findViewById(R.id.et_comment)).setText("Year 9");
        form.findViewById(R.id.txt_save).performClick();
        await(() -> rowTexts(list).contains("Year 9") ? list : null, () -> "list rows: " + rowTexts(list));
        assertEquals(1, list.folderItems.size());
        assertEquals(0, list.requireView().findViewById(R.id.rv_folder_list_items).findViewById(R.id.iv_delete).getWidth());

        // The toolbar's "sort folders" lists it; saving keeps the folder in the list.
        shadowOf(main).clickMenuItem(R.id.action_sort_folders);
        com.melsavik.ui.SortFoldersDialogFactory sort = await(() -> (com.melsavik.ui.SortFoldersDialogFactory) list
                .getParentFragmentManager().findFragmentByTag(com.melsavik.ui.SortFoldersDialogFactory.class.getSimpleName()));
        View sortForm = await(() -> sort.getView());
        android.widget.ListView sortRows = sortForm.findViewById(R.id.listview);
        assertTrue("the folder sort's save can't be reached", AppLaunch.reachable(sortForm.findViewById(R.id.txt_save)));
        assertEquals(1, sortRows.getAdapter().getCount());
        assertEquals("Year 9", sort.sortItems.get(0).title);
        assertFalse(laidOut(sortRows).findViewById(R.id.txt_shared).isShown());
        sortForm.findViewById(R.id.txt_save).performClick();
        await(() -> sort.isAdded() ? null : true);
        await(() -> rowTexts(list).contains("Year 9") ? list : null, () -> "list rows: " + rowTexts(list));

        // The group groupEditor's folder row picks it for the sample group.
        GroupEditDialogFragment groupEditor = editGroup(main, list, "Sample group");
        ((View) findText(groupEditor.requireView(), "Folder").getParent()).performClick();
        com.melsavik.ui.FolderSelectorFragment picker = await(() -> (com.melsavik.ui.FolderSelectorFragment) groupEditor
                .getParentFragmentManager().findFragmentByTag(com.melsavik.ui.FolderSelectorFragment.class.getSimpleName()));
        View pickerForm = await(() -> picker.getView());
        assertNotNull(findText(pickerForm.findViewById(R.id.ll_back), main.getString(R.string.back)));
        pickYear9(groupEditor, pickerForm);
        groupEditor.binding.txtSave.performClick();
        Long folderId = ((com.melsavik.model.Folder) list.folderItems.get(0)).getId();
        await(() -> {
            try (android.database.Cursor row = list.daoSession.getDatabase().rawQuery("SELECT " + GroupDao.Properties.FolderId.columnName
                    + " FROM " + GroupDao.TABLENAME + " WHERE " + GroupDao.Properties.Title.columnName + " = ?", new String[] {"Sample group"})) {
                return row.moveToFirst() && folderId.equals(row.getLong(0)) ? true : null;
            }
        });
        // The list shows the group once, under its folder; a tap on it there opens the group.
        main.selectDrawerItem(1);
        GroupListFragment2 again = groupList(main, "Year 9");
        assertEquals(1, java.util.Collections.frequency(rowTexts(again), "Sample group"));
        View groupRow = findText(again.requireView().findViewById(R.id.rv_folder_list_items), "Sample group");
        while (!groupRow.hasOnClickListeners() && groupRow.getParent() instanceof View) {
            groupRow = (View) groupRow.getParent();
        }
        groupRow.performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("GroupDetails") instanceof GroupDetailsFragment ? true : null);
        // The bar's tabs sit side by side with the bar's height; a tap where "Other" shows opens its dropdown.
        View other = main.findViewById(R.id.txt_actions_others);
        assertTrue("the bar's Evaluation and Other tabs can't be reached", AppLaunch.reachable(main.findViewById(R.id.rl_actions_evaluation)) && AppLaunch.reachable(main.findViewById(R.id.rl_actions_others)));
        assertTrue("the bar's title has no width", findText((View) ((com.melsavik.ui.GroupDetailsFragment) main.getSupportFragmentManager().findFragmentByTag("GroupDetails")).actionBarView.getParent(), main.getString(R.string.app_name)).getWidth() > 0);
        int[] at = new int[2];
        other.getLocationInWindow(at);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            main.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + other.getWidth() / 2f, at[1] + other.getHeight() / 2f, 0));
        }
        com.melsavik.ui.ActionBarOptionsDialog menu = await(() -> (com.melsavik.ui.ActionBarOptionsDialog) main.getSupportFragmentManager().findFragmentByTag("ActionBarOptionsDialog"));
        assertEquals(main.getString(R.string.seating_plan_title), ((android.util.Pair) menu.optionPairs.get(menu.optionPairs.size() - 1)).first);
        await(() -> menu.getView() != null && menu.getView().isShown() ? true : null, () -> "the Other dropdown can't be seen");
    }

    /** The group editor's folder picker, open while the screen turns: the screen is made again without a crash. */
    @Test
    public void theScreenTurnsWithTheFolderPickerOpen() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupEditDialogFragment groupEditor = editGroup(main, groupList(main, "Sample group"), "Sample group");
        View folder = await(() -> groupEditor.getView() == null ? null : groupEditor.binding.llFolder);
        assertTrue("the folder row is out of reach", AppLaunch.reachable(folder));
        AppLaunch.tap(folder);
        await(() -> main.getSupportFragmentManager().findFragmentByTag(com.melsavik.ui.FolderSelectorFragment.class.getSimpleName()));
        main.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void folderCreatedInTheGroupEditorsFolderPickerIsPicked() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupListFragment2 list = groupList(main, "Sample group");
        GroupEditDialogFragment groupEditor = editGroup(main, list, "Sample group");
        await(() -> groupEditor.getView());
        groupEditor.binding.llFolder.performClick();
        com.melsavik.ui.FolderSelectorFragment picker = await(() -> (com.melsavik.ui.FolderSelectorFragment) groupEditor
                .getParentFragmentManager().findFragmentByTag(com.melsavik.ui.FolderSelectorFragment.class.getSimpleName()));
        View pickerForm = await(() -> picker.getView());
        assertTrue("the folder picker's OK can't be reached", AppLaunch.reachable(pickerForm.findViewById(R.id.txt_ok)));
        // The picker's new-folder icon: the folder editor, whose saved folder the picker lists.
        pickerForm.findViewById(R.id.iv_add_folder).performClick();
        FolderEditorFragment editor = await(() -> (FolderEditorFragment) groupEditor.getParentFragmentManager()
                .findFragmentByTag(FolderEditorFragment.class.getSimpleName()));
        View form = await(() -> editor.getView());
        ((EditText) form.findViewById(R.id.et_comment)).setText("Year 9");
        form.findViewById(R.id.txt_save).performClick();
        assertTrue("the new folder's row can't be reached in the picker's list", AppLaunch.reachable(await(() -> findText(pickerForm.findViewById(R.id.rv_folder_list_items), "Year 9"),
                () -> "the picker's list shows only " + AppLaunch.texts(pickerForm.findViewById(R.id.rv_folder_list_items), new ArrayList<>()))));
        pickYear9(groupEditor, pickerForm);
    }

    @Test
    public void sortGroupsByRecentUseIsStoredFromTheListsMenu() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        Group opened = new Group();
        opened.setTitle("Opened today");
        opened.setPosition(1);
        opened.setLastOpened(new java.util.Date());
        ((com.melsavik.domain.AppCommons) main.getApplication()).getDaoSession().getGroupDao().insert(opened);
        GroupListFragment2 list = groupList(main, "Opened today");
        shadowOf(main).clickMenuItem(R.id.action_sort_groups);
        SortItemsDialogFactory sort = await(() -> (SortItemsDialogFactory) list.getParentFragmentManager()
                .findFragmentByTag(SortItemsDialogFactory.class.getSimpleName()));
        View form = await(() -> sort.getView());
        assertTrue("the group sort's save can't be reached", AppLaunch.reachable(form.findViewById(R.id.txt_save)));
        ((android.widget.CheckBox) form.findViewById(R.id.cb_sort_recents)).setChecked(true);
        form.findViewById(R.id.txt_save).performClick();
        await(() -> "true".equals(Settings.getSettings(list.daoSession).getSortRecentGroups()) ? true : null,
                () -> "sort recents " + Settings.getSettings(list.daoSession).getSortRecentGroups());
        await(() -> rowTexts(list).indexOf("Opened today") < rowTexts(list).indexOf("Sample group") ? true : null,
                () -> "list rows " + rowTexts(list));
    }

    /** Picks the folder "Year 9" in the folder picker of the group editor; the editor shows it. */
    private static void pickYear9(GroupEditDialogFragment groupEditor, View pickerForm) throws InterruptedException {
        View folderRow = await(() -> findText(laidOut(pickerForm.findViewById(R.id.rv_folder_list_items)), "Year 9"),
                () -> "picker rows " + AppLaunch.texts(pickerForm, new ArrayList<>()));
        while (!folderRow.hasOnClickListeners() && folderRow.getParent() instanceof View) {
            folderRow = (View) folderRow.getParent();
        }
        folderRow.performClick();
        pickerForm.findViewById(R.id.txt_ok).performClick();
        await(() -> groupEditor.binding.txtFolderConfig.getText().toString().equals("Year 9") ? true : null,
                () -> "folder shown " + groupEditor.binding.txtFolderConfig.getText());
    }

    /** The list's "+" button, its "add element" item: the group editor for a new group. */
    private static GroupEditDialogFragment newGroupEditor(GroupListFragment2 list) throws InterruptedException {
        list.requireView().findViewById(R.id.rl_fab).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_add_element));
        return await(() -> (GroupEditDialogFragment) list.getParentFragmentManager()
                .findFragmentByTag(GroupEditDialogFragment.class.getSimpleName()));
    }

    /** Taps a date field of the editor and sets the date in the picker it opens. */
    private static void pickDate(View field, Calendar date) throws InterruptedException {
        field.performClick();
        DatePickerDialog picker = await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (DatePickerDialog) ShadowDialog.getLatestDialog() : null);
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> picker.isShowing() ? null : picker);
    }

    /**
     * The group editor for a new group with the title, running from today for six months, and one lesson ("add
     * classes": Monday, every day, from this hour).
     */
    public static GroupEditDialogFragment newGroupWithALesson(GroupListFragment2 list, String title) throws InterruptedException {
        GroupEditDialogFragment editor = newGroupEditor(list);
        editor.binding.editTitle.setText(title);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 6);
        pickDate(editor.binding.editStartdate.getEditText(), Calendar.getInstance());
        pickDate(editor.binding.editEnddate.getEditText(), end);
        editor.binding.ivAddClasses.performClick();
        assertEquals(1, editor.lessons.size());
        return editor;
    }

    @Test
    public void newGroupFromTheListIsStoredWithItsColourAndLessons() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupListFragment2 list = groupList(main, "Sample group");
        GroupEditDialogFragment editor = newGroupWithALesson(list, "History 3B");
        assertFalse(editor.requireView().findViewById(R.id.txt_actions).isShown());
        assertTrue(findText(editor.binding.rlAlertHolidays, main.getString(R.string.group_alert_holidays)).isShown()); // none stored

        // The colour swatch opens the palette; the sixth colour is picked.
        editor.binding.viewGroupColor.performClick();
        ColorPickerDialog colours = await(() -> (ColorPickerDialog) editor.getParentFragmentManager()
                .findFragmentByTag(ColorPickerDialog.class.getSimpleName()));
        GridView grid = colours.requireView().findViewById(R.id.gridview_colors);
        // "All colors" opens the custom picker in place of the palette; its cancel goes back to the palette.
        colours.requireView().findViewById(R.id.txt_all_colors).performClick();
        assertFalse(grid.isShown());
        findText(colours.requireView().findViewById(R.id.layout_all_colors), main.getString(R.string.cancel)).performClick();
        assertTrue(grid.isShown());
        // The swatches lie in rows: the first two side by side; the sixth is tapped where it shows.
        View first = await(() -> grid.getChildCount() > 1 ? grid.getChildAt(0) : null);
        assertTrue("the colours stand in one column", first.getTop() == grid.getChildAt(1).getTop() && first.getRight() <= grid.getChildAt(1).getLeft());
        AppLaunch.tap(grid.getChildAt(5));
        await(() -> Integer.valueOf(5).equals(editor.colorIndex) ? editor : null, () -> "colour index " + editor.colorIndex);

        editor.binding.txtSave.performClick();
        GroupDao groups = list.daoSession.getGroupDao();
        // The save task stores the group, then its tabs and lessons: the lesson is awaited with it.
        Group stored = await(() -> {
            Group group = (Group) groups.queryBuilder().where(GroupDao.Properties.Title.eq("History 3B")).unique();
            if (group != null) {
                group.resetGroupLessonsList();
            }
            return group != null && group.getGroupLessonsList().size() == 1 ? group : null;
        });
        assertEquals(AppConstants.COLORS[5], stored.getColorString());
        GroupLessons lesson = stored.getGroupLessonsList().get(0);
        assertEquals(stored.getId(), lesson.getGroupId());
        // The list shows the new group once the editor closed.
        await(() -> rowTexts(list).contains("History 3B") ? list : null, () -> "list rows: " + rowTexts(list));
    }

    /** Taps a text of the editor's first lessons row and picks an entry of the spinner it opens. */
    private static void pickInLessonRow(GroupEditDialogFragment editor, int textId, int entry) throws InterruptedException {
        ((ViewGroup) laidOut(editor.binding.lvLessons)).getChildAt(0).findViewById(textId).performClick();
        SpinnerDialogFragment spinner = await(() -> (SpinnerDialogFragment) editor.getParentFragmentManager()
                .findFragmentByTag(SpinnerDialogFragment.class.getSimpleName()));
        await(() -> spinner.binding == null ? null : spinner.binding.listView).performItemClick(null, entry, entry);
        await(() -> spinner.isAdded() ? null : true);
    }

    @Test
    public void lessonWeekdayPickedInTheEditorIsStoredAndTodayListsTheLesson() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupListFragment2 list = groupList(main, "Sample group");
        GroupEditDialogFragment editor = newGroupWithALesson(list, "History 3B");
        // Today's weekday (0 = Monday), every week.
        int weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        pickInLessonRow(editor, R.id.tv_weekday, weekday);
        pickInLessonRow(editor, R.id.tv_frequency, GroupLessons.REPEAT_EVERY_WEEK);
        editor.binding.txtSave.performClick();

        GroupLessons lesson = await(() -> (GroupLessons) list.daoSession.getGroupLessonsDao().queryBuilder().unique());
        assertEquals(Integer.valueOf(weekday), lesson.getDay());
        assertEquals(Integer.valueOf(GroupLessons.REPEAT_EVERY_WEEK), lesson.getRepeat());
        await(() -> editor.isAdded() ? null : true);
        main.selectDrawerItem(0);
        TodayFragment today = await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof TodayFragment ? (TodayFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container) : null);
        await(() -> today.getListView() != null && AppLaunch.texts(laidOut(today.getListView()), new ArrayList<>())
                .contains("History 3B") ? true : null, () -> "today rows " + (today.getView() == null ? null
                : AppLaunch.texts(laidOut(today.getListView()), new ArrayList<>())));
    }

    @Test
    public void endDatePickedAgainLeavesTheLessonsStartTime() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupEditDialogFragment editor = newGroupWithALesson(groupList(main, "Sample group"), "History 3B");
        java.util.Date start = editor.lessons.get(0).getStartTime();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 7);
        // A second later, past the field's double-tap guard.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The form scrolled down to the lesson added; the end date field is scrolled back into view and tapped.
        assertTrue(AppLaunch.reachable(editor.binding.editEnddate.getEditText()));
        AppLaunch.tap(editor.binding.editEnddate.getEditText());
        DatePickerDialog picker = await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (DatePickerDialog) ShadowDialog.getLatestDialog() : null);
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        AppLaunch.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(picker.isShowing());
        assertEquals(start, editor.lessons.get(0).getStartTime());
    }

    /** A tap on the group's row opens its screen; its menu's "edit group" opens the editor of the stored group. */
    public static GroupEditDialogFragment editGroup(MainActivity main, GroupListFragment2 list, String title) throws InterruptedException {
        rowTexts(list);
        View row = findText(list.requireView().findViewById(R.id.rv_folder_list_items), title);
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        GroupDetailsFragment details = await(() -> main.getSupportFragmentManager().findFragmentByTag("GroupDetails")
                instanceof GroupDetailsFragment ? (GroupDetailsFragment) main.getSupportFragmentManager().findFragmentByTag("GroupDetails") : null);
        await(() -> details.getView() != null && details.isResumed() ? details : null);
        // The menu of the window's action bar, filled by the group screen's provider.
        android.widget.Toolbar bar = main.getWindow().getDecorView().findViewById(main.getResources().getIdentifier("android:id/action_bar", null, null));
        android.view.MenuItem edit = await(() -> {
            android.view.MenuItem item = bar.getMenu().findItem(R.id.action_edit_group);
            return item != null && item.isVisible() ? item : null;
        }, () -> "the group screen's menu offers edit group");
        main.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, edit);
        return await(() -> (GroupEditDialogFragment) details.getParentFragmentManager()
                .findFragmentByTag(GroupEditDialogFragment.class.getSimpleName()));
    }

    /** The editor's "actions" popup, one of its items. */
    private static void groupAction(GroupEditDialogFragment editor, int action) {
        editor.binding.txtActions.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(action).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(action));
    }

    /** Answers yes in the confirmation the editor shows. */
    private static void confirm(String question) throws InterruptedException {
        AppLaunch.alertTexts(question);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View yes = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) : null;
        assertNotNull("no yes button in " + dialog, yes);
        yes.performClick();
    }

    @Test
    public void editedGroupIsStoredUnderItsNewName() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupListFragment2 list = groupList(main, "Sample group");
        GroupEditDialogFragment editor = editGroup(main, list, "Sample group");
        Long id = editor.group.getId();
        await(() -> editor.getView());
        assertEquals("Sample group", editor.binding.editTitle.getTextString());
        editor.binding.editTitle.setText("Maths 2A");
        editor.binding.txtSave.performClick();
        await(() -> {
            try (android.database.Cursor row = list.daoSession.getDatabase().rawQuery("SELECT " + GroupDao.Properties.Title.columnName
                    + " FROM " + GroupDao.TABLENAME + " WHERE " + GroupDao.Properties.Id.columnName + " = ?", new String[] {id.toString()})) {
                return row.moveToFirst() && "Maths 2A".equals(row.getString(0)) ? true : null;
            }
        });
        await(() -> editor.isAdded() ? null : true);
    }

    /** The group's stored STATUS column. */
    private static int storedStatus(GroupListFragment2 list, Long id) {
        try (android.database.Cursor row = list.daoSession.getDatabase().rawQuery("SELECT " + GroupDao.Properties.Status.columnName
                + " FROM " + GroupDao.TABLENAME + " WHERE " + GroupDao.Properties.Id.columnName + " = ?", new String[] {id.toString()})) {
            return row.moveToFirst() ? row.getInt(0) : -1;
        }
    }

    @Test
    public void groupIsArchivedAndUnarchivedFromItsEditorsActions() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupListFragment2 list = groupList(main, "Sample group");
        GroupEditDialogFragment editor = editGroup(main, list, "Sample group");
        groupAction(editor, R.id.action_group_archive);
        confirm(main.getString(R.string.group_archive_confirmation_message));
        Long id = editor.group.getId();
        await(() -> storedStatus(list, id) == Group.STATUS_ARCHIVED ? true : null, () -> "status " + storedStatus(list, id));

        main.selectDrawerItem(1);
        GroupListFragment2 again = groupList(main, "Sample group");
        GroupEditDialogFragment editor2 = editGroup(main, again, "Sample group");
        groupAction(editor2, R.id.action_group_unarchive);
        confirm(main.getString(R.string.group_unarchive_confirmation_message));
        await(() -> storedStatus(list, id) == Group.STATUS_ENABLED ? true : null, () -> "status " + storedStatus(list, id));
    }

    @Test
    public void groupIsDeletedOnceTheWordIsTyped() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        GroupListFragment2 list = groupList(main, "Sample group");
        GroupEditDialogFragment editor = editGroup(main, list, "Sample group");
        Long id = editor.group.getId();
        groupAction(editor, R.id.action_group_delete);
        confirm(main.getString(R.string.group_delete_message));
        SafeDeleteDialog safeDelete = await(() -> (SafeDeleteDialog) editor.getParentFragmentManager()
                .findFragmentByTag(SafeDeleteDialog.class.getSimpleName()));
        EditText word = await(() -> safeDelete.getView() == null ? null : (EditText) safeDelete.requireView().findViewById(R.id.input));

        // A wrong word is refused and the group stays.
        word.setText("NO");
        safeDelete.requireView().findViewById(R.id.btn_delete).performClick();
        AppLaunch.alertTexts(main.getString(R.string.incorrect_input_text));
        assertEquals(Group.STATUS_ENABLED, storedStatus(list, id));

        // The word the dialog asks for (its hint) deletes the group.
        word.setText(word.getHint());
        safeDelete.requireView().findViewById(R.id.btn_delete).performClick();
        await(() -> storedStatus(list, id) == -1 ? true : null, () -> "status " + storedStatus(list, id));
        await(() -> Group.queryGroups(list.daoSession, null, null, true, true).isEmpty() ? true : null);
        // The group's screen goes back to the list, now empty.
        GroupListFragment2 after = await(() -> {
            androidx.fragment.app.Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            return shown != list && shown instanceof GroupListFragment2 && shown.getView() != null ? (GroupListFragment2) shown : null;
        });
        await(() -> after.requireView().findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE ? true : null);
        assertTrue(after.groupItems.isEmpty());
    }
}
