package com.melsavik.tools;

import static com.melsavik.testing.AppLaunch.alertTexts;
import static com.melsavik.testing.AppLaunch.await;
import static com.melsavik.testing.AppLaunch.laidOut;
import static com.melsavik.testing.AppLaunch.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ConditionalValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.Rubric;
import com.melsavik.model.ValueRange;
import com.melsavik.testing.AppLaunch;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.ui.ConditionalValueDialogFragment;
import com.melsavik.ui.GroupDetailsFragment;
import com.melsavik.ui.GroupListFragment2;
import com.melsavik.ui.TabPresenter;
import com.melsavik.ui.ConditionalValuesFragment;
import com.melsavik.ui.MarkListFragment;
import com.melsavik.ui.MarkTypeDialogFragment;
import com.melsavik.ui.MarkTypesFragment;
import com.melsavik.ui.RubricDialogFragment;
import com.melsavik.widget.FloatLabeledEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The evaluation tools of the drawer (mark types, rubrics, conditional values, standards and skills) and the attendance
 * tab of a group's grid, reached the way the user reaches them from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class EvaluationToolsJobsTest {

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

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Drawer 6, the mark types library; its add button's menu, "new element": the form of a new mark type. */
    private static View newMarkTypeForm(MainActivity main) throws InterruptedException {
        main.selectDrawerItem(6);
        MarkListFragment marks = await(() -> shown(main) instanceof MarkListFragment ? (MarkListFragment) shown(main) : null);
        marks.requireView().findViewById(R.id.floating_add_button).findViewById(R.id.rl_fab).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_add_element, 0);
        MarkTypeDialogFragment form = await(() -> (MarkTypeDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MarkTypeDialogFragment.class.getSimpleName()));
        return await(() -> form.getView());
    }

    /** A mark type not stored yet has nothing to delete: its form offers no Delete. */
    @Test
    public void aNewMarkTypesFormOffersNoDelete() throws Exception {
        View view = newMarkTypeForm(AppLaunch.mainScreen());
        assertEquals(View.GONE, view.findViewById(R.id.txt_delete).getVisibility());
        assertFalse(view.findViewById(R.id.color_range_config).isShown()); // colour ranges need a stored mark type
        assertFalse(view.findViewById(R.id.txt_icon_hint).isShown()); // a number has no default icon
        assertTrue("the form's save can't be reached", AppLaunch.reachable(view.findViewById(R.id.txt_save)));
    }

    /** A new Number type (0 to 40, step 2.5): "32.5" tapped in its default value's picker is its stored default. */
    @Test
    public void aNumberTypesDefaultPickedInItsPickerIsStored() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        View view = newMarkTypeForm(main);
        ((FloatLabeledEditText) view.findViewById(R.id.edit_title)).setText("Forty");
        ((FloatLabeledEditText) view.findViewById(R.id.edit_min_value)).setText("0");
        ((FloatLabeledEditText) view.findViewById(R.id.edit_max_value)).setText("40");
        ((FloatLabeledEditText) view.findViewById(R.id.edit_interval)).setText("2.5");
        view.findViewById(R.id.txt_default_numeric_value).performClick();
        ListView picked = (ListView) await(() -> (com.melsavik.ui.MarkTypeValuePickerDialog) main.getSupportFragmentManager().findFragmentByTag("MarkTypeValuePickerDialog")).binding.dependencies;
        View row = (View) await(() -> findText(picked, "32.5")).getParent(); // the row, whose tag the click reads
        picked.performItemClick(row, picked.getPositionForView(row), 0);
        view.findViewById(R.id.txt_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AppCommons) main.getApplication()).getDaoSession().clear();
        assertEquals(Double.valueOf(32.5), ((MarkType) ((AppCommons) main.getApplication()).getDaoSession().getMarkTypeDao().queryBuilder()
                .where(com.melsavik.model.MarkTypeDao.Properties.Name.eq("Forty")).unique()).getDefaultNumericValue());
    }

    /** A stored Number type (0 to 10, step 1) opened from the library and left untouched: Cancel closes its form. */
    @Test
    public void anUntouchedNumberTypesFormClosesOnCancel() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        MarkType score = new MarkType();
        score.setName("Score");
        score.setType(1);
        score.setNumericMinValue(0.0);
        score.setNumericMaxValue(10.0);
        score.setNumericInterval(1.0);
        score.setHidden(Boolean.FALSE);
        score.setIsAttendance(Boolean.FALSE);
        score.setRole(0);
        score.setPosition(0);
        session.getMarkTypeDao().insert(score);
        main.selectDrawerItem(6);
        MarkListFragment marks = await(() -> shown(main) instanceof MarkListFragment ? (MarkListFragment) shown(main) : null);
        View row = await(() -> findText(laidOut(marks.requireView().findViewById(R.id.rv_folder_list_items)), "Score"));
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        AppLaunch.tap(row);
        MarkTypeDialogFragment form = await(() -> (MarkTypeDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MarkTypeDialogFragment.class.getSimpleName()));
        View cancel = await(() -> form.getView() == null ? null : form.requireView().findViewById(R.id.txt_cancel));
        assertTrue("Cancel is out of reach", AppLaunch.reachable(cancel));
        AppLaunch.tap(cancel);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the untouched form asks to close without saving",
                main.getSupportFragmentManager().findFragmentByTag(MarkTypeDialogFragment.class.getSimpleName()));
    }

    @Test
    public void markTypeWithPickerValuesIsCreatedFromTheMarkTypesLibrary() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        View view = newMarkTypeForm(main);
        ((FloatLabeledEditText) view.findViewById(R.id.edit_title)).setText("Behaviour");
        ((Spinner) view.findViewById(R.id.spinner_type)).setSelection(3); // picker values (type 3)
        shadowOf(Looper.getMainLooper()).idle();
        String[] titles = {"Good", "Bad"};
        for (int i = 0; i < titles.length; i++) {
            view.findViewById(R.id.iv_add_values).performClick();
            // The editor's buttons take one tap a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ListView rows = view.findViewById(R.id.lv_picker_values);
            View row = rows.getAdapter().getView(i, null, rows);
            ((EditText) row.findViewById(R.id.et_text)).setText(titles[i]);
            ((EditText) row.findViewById(R.id.et_value)).setText(String.valueOf(10 - 10 * i));
        }
        ListView valueRows = view.findViewById(R.id.lv_picker_values); // both values show, the last one whole
        assertTrue("the form's last value can't be seen whole", valueRows.getChildCount() == 2 && AppLaunch.reachable(valueRows.getChildAt(1)));
        view.findViewById(R.id.txt_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        session.clear();
        MarkType stored = await(() -> {
            for (Object type : session.getMarkTypeDao().loadAll()) {
                if ("Behaviour".equals(((MarkType) type).getName())) {
                    return (MarkType) type;
                }
            }
            return null;
        });
        assertEquals(3, stored.getType().intValue());
        List<String> values = new ArrayList<>();
        for (Object value : stored.getMarkTypeValueList()) {
            values.add(((MarkTypeValue) value).getTitle() + " " + ((MarkTypeValue) value).getNumericValue());
        }
        assertEquals(Arrays.asList("Good 10.0", "Bad 0.0"), values);
        // The mark types screen lists the stored type.
        await(() -> findText(laidOut(shown(main).requireView().findViewById(R.id.rv_folder_list_items)), "Behaviour"),
                () -> "the mark types screen does not list Behaviour");
    }

    /**
     * A mark type of the library kept in a folder, tapped in its list: its editor's colour ranges open the conditional
     * colours editor, and a background range added there is stored for the mark type once the editor's OK closes it; a
     * second one, deleted in edit mode, is neither listed nor stored.
     */
    @Test
    public void colourRangeAddedToALibraryMarkTypeIsStored() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        MarkType score = new MarkType();
        score.setName("Score");
        score.setType(1);
        score.setNumericMinValue(0.0);
        score.setNumericMaxValue(10.0);
        score.setNumericInterval(1.0);
        score.setHidden(Boolean.FALSE);
        score.setIsAttendance(Boolean.FALSE);
        score.setRole(0);
        score.setPosition(0);
        com.melsavik.model.Folder scales = new com.melsavik.model.Folder();
        scales.setName("Scales");
        scales.setType(1);
        scales.setPosition(0);
        scales.setOpen(Boolean.TRUE);
        scales.setDeleted(0);
        scales.save(session);
        score.setFolderId(scales.getId());
        session.getMarkTypeDao().insert(score);
        main.selectDrawerItem(6);
        MarkListFragment marks = await(() -> shown(main) instanceof MarkListFragment ? (MarkListFragment) shown(main) : null);
        View row = await(() -> findText(laidOut(marks.requireView().findViewById(R.id.rv_folder_list_items)), "Score"));
        // Nothing is searched yet: no search to cancel.
        assertTrue(!marks.requireView().findViewById(R.id.txt_search_cancel).isShown());
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        MarkTypeDialogFragment form = await(() -> (MarkTypeDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MarkTypeDialogFragment.class.getSimpleName()));
        assertTrue("the default value has no width to tap", await(() -> form.getView()).findViewById(R.id.txt_default_numeric_value).getWidth() > 0);
        await(() -> form.getView()).findViewById(R.id.color_range_config).performClick();
        com.melsavik.ui.ColorRangeDialogFragment colours = await(() -> (com.melsavik.ui.ColorRangeDialogFragment) main
                .getSupportFragmentManager().findFragmentByTag(com.melsavik.ui.ColorRangeDialogFragment.class.getSimpleName()));
        // The background page's add icon, below its list in the dialog; the range's bounds and colour as its pickers hand them back.
        View addRange = await(() -> colours.onPage.getView()).findViewById(R.id.iv_add_range);
        assertTrue("the add icon lies below the page", AppLaunch.reachable(addRange));
        addRange.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(findText(colours.onPage.requireView(), "Generated with AI").isShown()); // a range typed, not generated
        ListView rangeRows = colours.onPage.requireView().findViewById(R.id.lv_color_ranges); // the range's row shows whole
        View rangeRow = await(() -> rangeRows.getChildCount() > 0 ? rangeRows.getChildAt(0) : null);
        assertTrue("the range's row doesn't show whole", rangeRow.getBottom() <= rangeRows.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the add icon's repeat-click guard
        AppLaunch.tap(addRange); // a second range, deleted in edit mode below
        View secondRow = await(() -> rangeRows.getChildCount() > 1 ? rangeRows.getChildAt(1) : null);
        AppLaunch.tap(colours.onPage.requireView().findViewById(R.id.iv_edit_ranges)); // edit opens the row: its front slides left
        assertTrue("the edit icon doesn't move the range's values", rangeRow.findViewById(R.id.front).getTranslationX() < 0);
        assertTrue("the opened row's delete is out of reach", AppLaunch.reachable(rangeRow.findViewById(R.id.iv_delete)));
        assertTrue("the second row's delete is out of reach", AppLaunch.reachable(secondRow.findViewById(R.id.iv_delete)));
        AppLaunch.tap(secondRow.findViewById(R.id.iv_delete));
        assertEquals("the deleted range is still listed", 1, colours.onPage.colorRanges.size());
        assertEquals("the deleted range's row still shows", 1, rangeRows.getChildCount());
        colours.onPage.setFromValue(0, 0.0);
        colours.onPage.setToValue(0, 5.0);
        colours.onPage.setColor(0, "#FF0000");
        ((View) findText(colours.requireView(), main.getString(R.string.back)).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(com.melsavik.ui.ColorRangeDialogFragment.class.getSimpleName()));
        session.clear();
        List ranges = ((MarkType) session.getMarkTypeDao().load(score.getId())).getColorRangeList();
        assertEquals(1, ranges.size());
        com.melsavik.model.ColorRange range = (com.melsavik.model.ColorRange) ranges.get(0);
        assertEquals("FF0000", range.getColor());
        assertEquals(Double.valueOf(5.0), range.getToValue());
        assertEquals(Boolean.TRUE, range.getIsBackgroundColor());
    }

    @Test
    public void conditionalValueWithARangeIsCreatedFromItsLibrary() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        main.selectDrawerItem(9);
        ConditionalValuesFragment list = await(() -> shown(main) instanceof ConditionalValuesFragment
                ? (ConditionalValuesFragment) shown(main) : null);
        list.requireView().findViewById(R.id.floating_add_button).findViewById(R.id.rl_fab).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_add_element, 0);
        ConditionalValueDialogFragment form = await(() -> (ConditionalValueDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ConditionalValueDialogFragment.class.getSimpleName()));
        View view = await(() -> form.getView());
        ((FloatLabeledEditText) view.findViewById(R.id.edit_title)).setText("Passed");
        assertNotNull(findText(view.findViewById(R.id.ll_folder), "Folder"));
        // The ranges page (its list's footer adds a range).
        View add = await(() -> view.findViewById(R.id.iv_add));
        assertTrue("the range page's titles lie below the pager", AppLaunch.reachable(view.findViewById(R.id.tv_to_value_title)));
        add.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form.valueRangeAdapter.setRangeText(0, "Pass");
        ListView rangeRows = view.findViewById(R.id.lv_value_ranges);
        View rangeRow = await(() -> findText(rangeRows, "Pass"));
        while (rangeRow.getParent() != rangeRows) {
            rangeRow = (View) rangeRow.getParent();
        }
        assertTrue("the range's row can't be seen whole", AppLaunch.reachable(rangeRow));
        swipeLeft(rangeRow); // the swipe slides the row's front, its values and delete, to the left
        assertTrue("the swipe doesn't move the range's values", rangeRow.findViewById(R.id.front).getTranslationX() < 0);
        assertTrue("the swiped row's delete is out of reach", AppLaunch.reachable(rangeRow.findViewById(R.id.iv_delete)));
        view.findViewById(R.id.txt_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        session.clear();
        ConditionalValue stored = await(() -> {
            for (Object value : session.getConditionalValueDao().loadAll()) {
                if ("Passed".equals(((ConditionalValue) value).getName())) {
                    return (ConditionalValue) value;
                }
            }
            return null;
        });
        List ranges = stored.getValueRangeList();
        assertEquals(1, ranges.size());
        assertEquals("Pass", ((ValueRange) ranges.get(0)).getText());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ConditionalValueDialogFragment.class.getSimpleName()));
        // Its row in the list, clear of the add button and the header.
        View row = await(() -> findText(list.requireView().findViewById(R.id.rv_folder_list_items), "Passed"));
        android.graphics.Rect seen = new android.graphics.Rect(), fab = new android.graphics.Rect();
        list.requireView().findViewById(R.id.rl_fab).getGlobalVisibleRect(fab);
        assertTrue("the add button covers the list", row.getGlobalVisibleRect(seen) && !android.graphics.Rect.intersects(seen, fab));
    }

    /** A finger laid on the row at its middle, just inside its top edge (above its values), drawn 200 px left in 10 px steps. */
    private static void swipeLeft(View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f, y = at[1] + 1;
        long now = android.os.SystemClock.uptimeMillis();
        for (int step = 0; step <= 21; step++) {
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN : step == 21 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            row.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 10, action, x - Math.min(step, 20) * 10, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Drawer 1, the group list; a tap on the sample group's row opens its gradebook. */
    private static GroupDetailsFragment openSampleGroup(MainActivity main) throws InterruptedException {
        main.selectDrawerItem(1);
        GroupListFragment2 list = await(() -> (GroupListFragment2) main.getSupportFragmentManager().findFragmentByTag("GroupList"));
        View row = await(() -> list.getView() == null ? null
                : findText(laidOut(list.requireView().findViewById(R.id.rv_folder_list_items)), "Sample group"));
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        GroupDetailsFragment details = await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("GroupDetails");
            return f instanceof GroupDetailsFragment && f.getView() != null ? (GroupDetailsFragment) f : null;
        });
        await(() -> details.tabsView != null && !details.tabsView.columnConfigs.isEmpty() ? true : null);
        return details;
    }

    /**
     * The gradebook's add button, its attendance option: a group without attendance yet (the sample group, its attendance
     * tab deleted) shows its attendance tab, not stored yet and without dated columns (a column needs a stored attendance
     * tab and the group's attendance mark type, which the server's default mark types give; the server replacement has
     * none).
     */
    @Test
    public void attendanceOptionShowsTheGroupsAttendanceTab() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        Group sample = await(() -> (Group) session.getGroupDao().queryBuilder().where(GroupDao.Properties.IsSample.eq(1)).unique());
        sample.getAttendanceTab().delete();
        GroupDetailsFragment details = openSampleGroup(main);
        // Once the first tab's grid is loaded (the option is ignored while a load runs).
        await(() -> details.tabsView.hiddenColumnsDefault ? null : true);
        FloatingAddButtonController add = (FloatingAddButtonController) details.mainBinding.floatingAddButton;
        Object cellsShown = details.tabsView.binding.grid.cells;
        add.optionViews.get(0).performClick();
        // The attendance tab's grid once built (new cells, the load over).
        TabPresenter grid = await(() -> details.tabsView != null && details.tabsView.tab != null && details.tabsView.tab.isAttendanceTab()
                && details.tabsView.binding.grid.cells != cellsShown && !details.tabsView.hiddenColumnsDefault ? details.tabsView : null);
        assertEquals(1001, details.selectedTab.getTabId().intValue());
        assertEquals(details.group.getId(), grid.tab.getGroup().getId());
        assertTrue(grid.columnConfigs.isEmpty());
        // The tab is not stored yet (the group has no attendance): its grid holds no cells to mark.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(grid.binding.grid.getValue(0, 0));
        assertTrue("the attendance help card's video link can't be reached", AppLaunch.reachable(details.requireView().findViewById(R.id.ll_youtube_video)));
    }

    /**
     * The Magic Box's mark type chooser (the box's cell menu, "configure mark type", opens it as below; the box itself
     * needs a subscription): its list (ListLoader) shows the group's mark types, and a tap on one hands that mark
     * type back under the box's request key.
     */
    @Test
    public void magicBoxMarkTypeChooserHandsBackThePickedMarkType() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        Group group = sampleGroup(session);
        // A mark type of the library (visible, not attendance, the teacher's own).
        MarkType expected = new MarkType();
        expected.setName("Behaviour");
        expected.setType(5);
        expected.setHidden(Boolean.FALSE);
        expected.setIsAttendance(Boolean.FALSE);
        expected.setRole(0);
        expected.setPosition(0);
        session.getMarkTypeDao().insert(expected);
        MarkTypesFragment chooser = new MarkTypesFragment();
        Bundle args = new Bundle();
        args.putSerializable("Group", group);
        args.putBoolean("isRubricSelected", false);
        chooser.setArguments(args);
        Bundle[] answer = new Bundle[1];
        main.getSupportFragmentManager().setFragmentResultListener("RequestKeyMagicBoxMarkTypeAndRubricSelector", main,
                (key, result) -> answer[0] = result);
        chooser.showSafely(main.getSupportFragmentManager());
        View row = await(() -> chooser.getView() == null ? null
                : findText(laidOut((View) chooser.binding.recyclerView), expected.getName()));
        assertFalse(chooser.requireView().findViewById(R.id.txt_calculated_marktypes).isShown()); // no calculations tab here
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(answer[0]);
        MarkType picked = (MarkType) answer[0].getSerializable("MarkType");
        assertNotNull(picked);
        assertEquals(expected.getId(), picked.getId());
    }

    /**
     * The Magic Box's value with an open-number mark type (the box itself needs a subscription, so it is built as
     * ActionRunnable3 builds it): a tap on its value opens the number pad, and the number typed there, confirmed,
     * becomes the box's value (DragHost 8 hands the answer to the box as request 26).
     */
    @Test
    public void aNumberTypedInTheMagicBoxBecomesItsValue() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        Group group = sampleGroup(session);
        com.melsavik.ui.SlidingLayout box = magicBox(main, group);
        MarkType number = MarkType.createDefault(main);
        box.setMarkType(number);
        new com.melsavik.ui.GestureListener(box, (byte) 2).onSingleTapConfirmed(null);
        typeOnThePad(main, "7.5");
        assertEquals(Double.valueOf(7.5), box.columnValue.getNumericValue());

        // The same through the value's context menu, "add mark" (EditTextResultListener 7 answers as request 26).
        com.melsavik.ui.AppState.setMenuContext(box.fragment, group);
        com.melsavik.ui.AppState.markType = number;
        com.melsavik.ui.AppState.magicBoxColumnValue = box.columnValue;
        new com.melsavik.ui.CopyClickListener((byte) 3).onMenuItemClick(null);
        typeOnThePad(main, "6");
        assertEquals(Double.valueOf(6.0), box.columnValue.getNumericValue());

        // The menu's "add comment": the comment typed there is the value's comment (request 30), the mark stays.
        new com.melsavik.ui.CopyClickListener((byte) 5).onMenuItemClick(null);
        com.melsavik.ui.MagicBoxCommentDialog note = await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("MagicBoxCommentDialog");
            return f != null && f.getView() != null ? (com.melsavik.ui.MagicBoxCommentDialog) f : null;
        });
        ((android.widget.EditText) note.binding.commentInput).setText("Well argued");
        note.binding.acceptButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Well argued", box.columnValue.getComment());
        assertEquals(Double.valueOf(6.0), box.columnValue.getNumericValue());
    }

    /** The sample group the app created at its first start. */
    private static Group sampleGroup(DaoSession session) throws InterruptedException {
        return await(() -> {
            for (Object g : session.getGroupDao().loadAll()) {
                if ("Sample group".equals(((Group) g).getTitle())) {
                    return (Group) g;
                }
            }
            return null;
        });
    }

    /** The Magic Box panel over the main screen for the group, built as ActionRunnable3 builds it. */
    private static com.melsavik.ui.SlidingLayout magicBox(MainActivity main, Group group) {
        com.melsavik.ui.SlidingLayout box = new com.melsavik.ui.SlidingLayout(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(box);
        box.fragmentStore = main.getSupportFragmentManager();
        box.fragment = new com.melsavik.ui.MagicBoxFragment2();
        box.fragmentStore.beginTransaction().replace(R.id.fragment, box.fragment, "TAG_MAGIC_BOX_FRAGMENT").commitNow();
        box.fragment.presenter = box;
        box.showGroup(group);
        return box;
    }

    /** The open value pad the box opened: the number typed and confirmed. */
    private static void typeOnThePad(MainActivity main, String number) throws Exception {
        com.melsavik.ui.MarkTypeOpenDialog pad = await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("MarkTypeOpenDialog");
            return f != null && f.getView() != null ? (com.melsavik.ui.MarkTypeOpenDialog) f : null;
        });
        pad.binding.alternateInput.setText(number);
        pad.binding.okText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Magic Box's value with an icon mark type: a tap on its value opens the mark type's icon picker, and the icon
     * picked there becomes the box's mark (the icon and number of that value; DialogResultDispatcher 25 hands the
     * answer to the box as request 26, which reads the picked "IconIndex" of the "MarkType").
     */
    @Test
    public void anIconPickedInTheMagicBoxBecomesItsMark() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        Group group = sampleGroup(session);
        MarkType faces = new MarkType();
        faces.setName("Faces");
        faces.setType(4);
        session.getMarkTypeDao().insert(faces);
        String[] icons = {"happy", "sad"};
        for (int i = 0; i < icons.length; i++) {
            MarkTypeValue value = new MarkTypeValue();
            value.setMarkTypeId(faces.getId());
            value.setIconImage(icons[i]);
            value.setNumericValue(10.0 - 10 * i);
            value.setPosition(i);
            session.getMarkTypeValueDao().insert(value);
        }
        faces.resetMarkTypeValueList();
        com.melsavik.ui.SlidingLayout box = magicBox(main, group);
        box.setMarkType(faces);
        new com.melsavik.ui.GestureListener(box, (byte) 2).onSingleTapConfirmed(null);
        pickSecondIcon(main);
        assertEquals("sad", box.columnValue.getIconValue());
        assertEquals(Double.valueOf(0.0), box.columnValue.getNumericValue());

        // The same pick through the value's context menu, "add mark".
        box.columnValue.setIconValue(null);
        com.melsavik.ui.AppState.setMenuContext(box.fragment, group);
        com.melsavik.ui.AppState.markType = faces;
        com.melsavik.ui.AppState.magicBoxColumnValue = box.columnValue;
        new com.melsavik.ui.CopyClickListener((byte) 3).onMenuItemClick(null);
        pickSecondIcon(main);
        assertEquals("sad", box.columnValue.getIconValue());
    }

    /** The icon picker the box opened: its second icon, tapped. */
    private static void pickSecondIcon(MainActivity main) throws Exception {
        com.melsavik.ui.MarkTypeIconPickerDialog picker = await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("MarkTypeIconPickerDialog");
            return f != null && f.getView() != null ? (com.melsavik.ui.MarkTypeIconPickerDialog) f : null;
        });
        android.widget.GridView grid = (android.widget.GridView) picker.views.dependencies;
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rubricsWithoutLicenceShowTheSubscriptionPrompt() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        main.selectDrawerItem(7);
        alertTexts(main.getString(R.string.only_available_with_subscription));
    }

    @Test
    public void standardsWithoutLicenceShowTheSubscriptionPrompt() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        main.selectDrawerItem(10);
        alertTexts(main.getString(R.string.only_available_with_subscription));
    }

    /**
     * The Magic Box's value with a list mark type: a tap on its value opens the mark type's value picker, and the
     * value picked there becomes the box's mark (MagicBoxResultListener 0 hands the answer to the box as request 26);
     * the picker closes.
     */
    @Test
    public void aValuePickedInTheMagicBoxBecomesItsMark() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        Group group = sampleGroup(session);
        MarkType grades = new MarkType();
        grades.setName("Grades");
        grades.setType(3);
        session.getMarkTypeDao().insert(grades);
        String[] titles = {"Good", "Poor"};
        for (int i = 0; i < titles.length; i++) {
            MarkTypeValue value = new MarkTypeValue();
            value.setMarkTypeId(grades.getId());
            value.setValue(titles[i]);
            value.setNumericValue(10.0 - 10 * i);
            value.setPosition(i);
            session.getMarkTypeValueDao().insert(value);
        }
        grades.resetMarkTypeValueList();
        com.melsavik.ui.SlidingLayout box = magicBox(main, group);
        box.setMarkType(grades);
        new com.melsavik.ui.GestureListener(box, (byte) 2).onSingleTapConfirmed(null);
        pickSecondValue(main);
        assertEquals("Poor", box.columnValue.getTextValue());
        assertEquals(Double.valueOf(0.0), box.columnValue.getNumericValue());

        // The same pick through the value's context menu, "add mark".
        box.columnValue.setTextValue(null);
        com.melsavik.ui.AppState.setMenuContext(box.fragment, group);
        com.melsavik.ui.AppState.markType = grades;
        com.melsavik.ui.AppState.magicBoxColumnValue = box.columnValue;
        new com.melsavik.ui.CopyClickListener((byte) 3).onMenuItemClick(null);
        pickSecondValue(main);
        assertEquals("Poor", box.columnValue.getTextValue());

        // A Number type's values (built from its range, with no id) are picked the same way.
        MarkType points = new MarkType();
        points.setName("Points");
        points.setType(1);
        points.setNumericMinValue(0.0);
        points.setNumericMaxValue(5.0);
        points.setNumericInterval(5.0);
        session.getMarkTypeDao().insert(points);
        box.setMarkType(points);
        new com.melsavik.ui.GestureListener(box, (byte) 2).onSingleTapConfirmed(null);
        pickSecondValue(main);
        assertEquals(Double.valueOf(0.0), box.columnValue.getNumericValue());
    }

    /** The Magic Box's value picker, open while the screen turns: the screen is made again without a crash. */
    @Test
    public void theScreenTurnsWithTheMagicBoxValuePickerOpen() throws Exception {
        MainActivity main = AppLaunch.mainScreen();
        DaoSession session = ((AppCommons) main.getApplication()).getDaoSession();
        MarkType grades = new MarkType();
        grades.setName("Grades");
        grades.setType(3);
        session.getMarkTypeDao().insert(grades);
        com.melsavik.ui.SlidingLayout box = magicBox(main, sampleGroup(session));
        box.setMarkType(grades);
        new com.melsavik.ui.GestureListener(box, (byte) 2).onSingleTapConfirmed(null);
        await(() -> main.getSupportFragmentManager().findFragmentByTag("MarkTypePickerDialog"));
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value picker the box opened: its second value, tapped; the picker closes. */
    private static void pickSecondValue(MainActivity main) throws Exception {
        com.melsavik.ui.MarkTypePickerDialog picker = await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("MarkTypePickerDialog");
            return f != null && f.getView() != null && ((ListView) ((com.melsavik.ui.MarkTypePickerDialog) f)
                    .binding.dependencies).getCount() == 2 ? (com.melsavik.ui.MarkTypePickerDialog) f : null;
        });
        ListView rows = (ListView) picker.binding.dependencies;
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("MarkTypePickerDialog"));
    }
}
