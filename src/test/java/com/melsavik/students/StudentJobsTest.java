package com.melsavik.students;

import static com.melsavik.testing.AppLaunch.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.dto.DrawerItem;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.SeatingPlan;
import com.melsavik.model.Seat;
import com.melsavik.model.SeatingPlanDao;
import com.melsavik.model.Student;
import com.melsavik.model.StudentDao;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.WorkGroup;
import com.melsavik.testing.AppLaunch;
import com.melsavik.ui.ActionBarOptionsDialog;
import com.melsavik.ui.GroupDetailsFragment;
import com.melsavik.ui.ExcelStudentImportFragment;
import com.melsavik.ui.GroupDialogFragment;
import com.melsavik.ui.ImportInfoDialogFragment;
import com.melsavik.ui.RandomStudentDialogFragment;
import com.melsavik.ui.SeatingPlanColumnSelectorFragment;
import com.melsavik.ui.SpinnerDialogFragment;
import com.melsavik.ui.SeatingPlanDialogFragment;
import com.melsavik.ui.StudentCellView;
import com.melsavik.ui.StudentDialogFragment;
import com.melsavik.ui.StudentImportDialogFragment;
import com.melsavik.ui.StudentPhotoDialog;
import com.melsavik.ui.StudentPhotoPreviewDialog;
import com.melsavik.ui.WorkGroupDialogFragment;
import com.melsavik.ui.WorkGroupsFragment;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The students' jobs as the program reaches them from a group's gradebook (the sample group, opened from the drawer
 * after the log-in): a student added, edited and deleted from the grid's students column, its photo picked from the
 * gallery, previewed and removed; students imported from another group through the group menu's import wizard; a
 * random student and a seating plan (a seat hidden from its menu) from the group bar's "others" dropdown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class StudentJobsTest {

    private AppLaunch launch;
    private MainActivity main;
    private DaoSession session;
    private Group group;

    @Before
    public void install() throws Exception {
        launch = AppLaunch.install();
        main = AppLaunch.mainScreen();
        session = ((AppCommons) main.getApplication()).getDaoSession();
        group = Group.createSample(session, null);
    }

    @After
    public void stopServer() {
        launch.close();
    }

    private GroupDetailsFragment openGroup() throws InterruptedException {
        main.buildDrawerItems();
        for (Object item : main.drawerItems) {
            DrawerItem drawerItem = (DrawerItem) item;
            if (drawerItem.getGroup() != null && group.getId().equals(drawerItem.getGroup().getId())) {
                main.selectDrawerItem(drawerItem.getIndex());
            }
        }
        return await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            return f instanceof GroupDetailsFragment && f.getView() != null ? (GroupDetailsFragment) f : null;
        });
    }

    /** The dialog fragment of the given type once the screen's fragment manager shows it. */
    private <T extends Fragment> T shown(GroupDetailsFragment screen, Class<T> type) throws InterruptedException {
        return await(() -> {
            Fragment f = screen.getParentFragmentManager().findFragmentByTag(type.getSimpleName());
            return f != null && f.getView() != null ? type.cast(f) : null;
        }, () -> type.getSimpleName() + " not shown");
    }

    /** The group bar's "others" dropdown (random student, seating plan), its option with the label tapped. */
    private void pickOtherAction(GroupDetailsFragment screen, int label) throws InterruptedException {
        main.findViewById(R.id.rl_actions_others).performClick();
        ActionBarOptionsDialog menu = shown(screen, ActionBarOptionsDialog.class);
        // This dropdown offers no "+": its add button's row stays hidden.
        assertEquals(View.GONE, ((View) menu.requireView().findViewById(R.id.iv_add_button).getParent()).getVisibility());
        ListView options = menu.requireView().findViewById(R.id.lv_option);
        String text = main.getString(label);
        for (int i = 0; i < menu.optionPairs.size(); i++) {
            if (text.equals(((android.util.Pair) menu.optionPairs.get(i)).first)) {
                AppLaunch.tapRow(options, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " not in the dropdown");
    }

    /** The grid's students column once the tab's grid is built: the names, then the add row. */
    private ViewGroup studentsColumn(GroupDetailsFragment screen, int students) throws InterruptedException {
        return await(() -> {
            ViewGroup column = screen.tabsView == null ? null : screen.tabsView.binding.studentList;
            return column != null && column.getChildCount() == students + 1 ? column : null;
        }, () -> "students column: " + (screen.tabsView == null ? null : screen.tabsView.binding.studentList.getChildCount()));
    }

    /** Types into a form field (its text input, inside the floating-label wrappers). */
    private static void type(View field, String text) {
        if (field instanceof EditText) {
            ((EditText) field).setText(text);
            return;
        }
        for (int i = 0; i < ((ViewGroup) field).getChildCount(); i++) {
            View child = ((ViewGroup) field).getChildAt(i);
            if (child instanceof EditText || child instanceof ViewGroup) {
                type(child, text);
                return;
            }
        }
    }

    private StudentDialogFragment studentDialog(GroupDetailsFragment screen) throws InterruptedException {
        StudentDialogFragment dialog = shown(screen, StudentDialogFragment.class);
        await(() -> dialog.personalFragment.getView(), () -> "personal page not shown");
        return dialog;
    }

    private StudentGroup memberNamed(String name) {
        for (Object row : session.getStudentGroupDao().loadAll()) {
            StudentGroup studentGroup = (StudentGroup) row;
            if (studentGroup.getGroupId() == group.getId() && studentGroup.getStudent() != null
                    && name.equals(studentGroup.getStudent().getName())) {
                return studentGroup;
            }
        }
        return null;
    }

    @Test
    public void studentIsAddedEditedAndDeletedFromTheGradebook() throws Exception {
        GroupDetailsFragment screen = openGroup();
        ViewGroup column = studentsColumn(screen, 4);

        // The add row under the students: the student dialog, filled and saved.
        column.getChildAt(4).performClick();
        StudentDialogFragment dialog = studentDialog(screen);
        // A new student has no guidance: its tab is hidden, icon and label.
        assertFalse(dialog.requireView().findViewById(R.id.txt_guidance).isShown());
        assertTrue("the student's fields can't be reached", AppLaunch.reachable(dialog.requireView().findViewById(R.id.pager)));
        assertTrue("the form's save can't be reached", AppLaunch.reachable(dialog.requireView().findViewById(R.id.txt_save)));
        type(dialog.personalFragment.requireView().findViewById(R.id.edit_student_name), "Zoe");
        type(dialog.personalFragment.requireView().findViewById(R.id.edit_student_surname), "Adams");
        // A phone, the mobile left empty.
        type(dialog.personalFragment.requireView().findViewById(R.id.edit_student_phone), "555 0101");
        dialog.requireView().findViewById(R.id.txt_save).performClick();
        StudentGroup added = await(() -> memberNamed("Zoe"), () -> "no student Zoe stored in the group");
        await(() -> screen.getParentFragmentManager().findFragmentByTag("StudentDialogFragment") == null ? true : null,
                () -> "the student dialog stays open after its save");
        assertEquals("Adams", added.getStudent().getSurname());
        assertEquals("555 0101", session.getStudentDao().load(added.getStudentId()).getPhone());
        assertTrue(added.isActive());
        column = studentsColumn(screen, 5);

        // A student's name: the same dialog with the student, the surname changed.
        View anna = column.getChildAt(0);
        assertEquals("Anna Smith", ((TextView) anna).getText().toString());
        anna.performClick();
        dialog = studentDialog(screen);
        // The "Groups" tab: its row shows the groups page.
        ((View) AppLaunch.findText(dialog.requireView(), "Groups").getParent()).performClick();
        assertEquals(1, dialog.binding.pager.getCurrentItem());
        type(dialog.personalFragment.requireView().findViewById(R.id.edit_student_surname), "Smith-Lee");
        dialog.requireView().findViewById(R.id.txt_save).performClick();
        // Read from the database: the main screen's server check may have given the app a fresh session meanwhile.
        await(() -> {
            session.clear();
            return "Smith-Lee".equals(session.getStudentDao().load(memberNamed("Anna").getStudentId()).getSurname()) ? true : null;
        }, () -> "surname not saved");
        await(() -> screen.getParentFragmentManager().findFragmentByTag("StudentDialogFragment") == null ? true : null,
                () -> "the student dialog stays open after its save");

        // The student dialog's actions: delete, confirmed; the student leaves the group and its column.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        column = studentsColumn(screen, 5);
        column.getChildAt(0).performClick();
        dialog = studentDialog(screen);
        dialog.requireView().findViewById(R.id.txt_actions).performClick();
        PopupMenu actions = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(actions).getOnMenuItemClickListener().onMenuItemClick(actions.getMenu().findItem(R.id.action_student_delete));
        AppLaunch.alertTexts(main.getString(R.string.student_delete_message));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        column = studentsColumn(screen, 4);
        assertEquals("David Brown", ((TextView) column.getChildAt(0)).getText().toString());
        group.resetStudentGroupList();
        assertTrue(memberNamed("Anna") == null || !group.getStudentGroups().contains(memberNamed("Anna")));
    }

    /** A student whose ID number an Excel import stored (IDENT): the student's form, opened from the grid, shows it. */
    @Test
    public void anImportedStudentsIdNumberShowsInTheForm() throws Exception {
        Student anna = session.getStudentDao().load(memberNamed("Anna").getStudentId());
        anna.setIdent("H8-011");
        anna.update();
        GroupDetailsFragment screen = openGroup();
        studentsColumn(screen, 4).getChildAt(0).performClick();
        View idNumber = studentDialog(screen).personalFragment.requireView().findViewById(R.id.edit_student_id_number);
        assertEquals("H8-011", ((com.melsavik.widget.FloatLabeledEditText) idNumber).getTextString());
    }

    /** The student's picture as stored, read again from the database. */
    private byte[] storedPicture(long student) {
        session.clear();
        return session.getStudentDao().load(student).getPicture();
    }

    @Test
    public void studentPhotoIsPickedFromTheGalleryPreviewedAndRemoved() throws Exception {
        GroupDetailsFragment screen = openGroup();
        long anna = memberNamed("Anna").getStudentId();

        // Anna's card, its photo: a picture picked in the gallery, then the card saved.
        studentsColumn(screen, 4).getChildAt(0).performClick();
        StudentDialogFragment dialog = studentDialog(screen);
        dialog.requireView().findViewById(R.id.img_photo).performClick();
        shown(screen, StudentPhotoDialog.class).requireView().findViewById(R.id.btn_select_exisiting).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        dialog.requireView().findViewById(R.id.txt_save).performClick();
        await(() -> storedPicture(anna), () -> "picture not stored");
        assertArrayEquals(png.toByteArray(), storedPicture(anna));

        // The card again: the photo's preview, closed; then its delete, and the card saved.
        await(() -> screen.getParentFragmentManager().findFragmentByTag("StudentDialogFragment") == null ? true : null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        studentsColumn(screen, 4).getChildAt(0).performClick();
        StudentDialogFragment again = studentDialog(screen);
        again.requireView().findViewById(R.id.img_photo).performClick();
        StudentPhotoDialog photo = shown(screen, StudentPhotoDialog.class);
        photo.requireView().findViewById(R.id.btn_preview).performClick();
        View preview = await(() -> {
            Fragment f = photo.getChildFragmentManager().findFragmentByTag(StudentPhotoPreviewDialog.class.getSimpleName());
            return f == null ? null : f.getView();
        }, () -> "no preview");
        preview.findViewById(R.id.tv_close).performClick();
        photo.requireView().findViewById(R.id.btn_delete).performClick();
        again.requireView().findViewById(R.id.txt_save).performClick();
        await(() -> storedPicture(anna) == null ? true : null, () -> "picture not removed");
    }

    @Test
    public void anExistingStudentIsPickedByNameAndJoinsTheGroup() throws Exception {
        Group other = Group.createSample(session, null);
        other.setTitle("Class B");
        session.getGroupDao().update(other);
        Student beatrix = other.getStudentGroups().get(0).getStudent();
        beatrix.setName("Beatrix");
        session.getStudentDao().update(beatrix);
        GroupDetailsFragment screen = openGroup();

        // The add row: the new student's name input suggests Class B's student by the letters typed.
        studentsColumn(screen, 4).getChildAt(4).performClick();
        StudentDialogFragment dialog = studentDialog(screen);
        AutoCompleteTextView name = ((FloatLabeledAutoCompleteTextView) dialog.personalFragment.requireView()
                .findViewById(R.id.edit_student_name)).getAutoCompleteTextView();
        name.setText("beat");
        ListAdapter suggestions = name.getAdapter();
        await(() -> suggestions.getCount() == 1 ? true : null, () -> "suggestions: " + suggestions.getCount());
        View row = suggestions.getView(0, null, (ViewGroup) name.getParent());
        assertEquals("Beatrix " + beatrix.getSurname(), ((TextView) row.findViewById(R.id.name_text)).getText().toString());

        // Picked and saved: the stored student joins the group; no second student is stored.
        name.getOnItemClickListener().onItemClick(null, row, 0, 0);
        dialog.requireView().findViewById(R.id.txt_save).performClick();
        StudentGroup joined = await(() -> memberNamed("Beatrix"), () -> "Beatrix not in the group");
        assertEquals((long) beatrix.getId(), (long) joined.getStudentId());
        assertEquals(1, session.getStudentDao().queryBuilder().where(StudentDao.Properties.Name.eq("Beatrix")).count());
        studentsColumn(screen, 5);
    }

    @Test
    public void studentsAreImportedFromAnotherGroup() throws Exception {
        Group other = Group.createSample(session, null);
        other.setTitle("Class B");
        session.getGroupDao().update(other);
        String[] names = {"Bea", "Carl", "Dora", "Eric"};
        List<StudentGroup> members = other.getStudentGroups();
        for (int i = 0; i < names.length; i++) {
            members.get(i).getStudent().setName(names[i]);
            session.getStudentDao().update(members.get(i).getStudent());
        }
        GroupDetailsFragment screen = openGroup();

        // The group menu's import: the import notice first (a fresh install), then the import wizard.
        shadowOf(main).clickMenuItem(R.id.action_import_students);
        ImportInfoDialogFragment notice = shown(screen, ImportInfoDialogFragment.class);
        assertEquals(1, AppLaunch.texts(notice.requireView(), new ArrayList<>()).stream().filter("Do not show again"::equals).count());
        notice.requireView().findViewById(R.id.btn_more_info).performClick();
        GroupDialogFragment wizard = shown(screen, GroupDialogFragment.class);
        // Students of another group: the groups, "Class B" picked, its students (all ticked) imported.
        await(() -> wizard.detailsPage.getView()).findViewById(R.id.btn_import_students).performClick();
        RecyclerView groups = await(() -> wizard.membersPage.getView() == null ? null
                : (RecyclerView) wizard.membersPage.requireView().findViewById(R.id.rv_folder_list_items));
        View classB = await(() -> {
            for (int i = 0; i < groups.getChildCount(); i++) {
                if (AppLaunch.texts(groups.getChildAt(i), new ArrayList<>()).contains("Class B")) {
                    View row = groups.getChildAt(i);
                    while (!row.hasOnClickListeners() && row instanceof ViewGroup) {
                        row = ((ViewGroup) row).getChildAt(0);
                    }
                    return row;
                }
            }
            groups.measure(0, 0);
            groups.layout(0, 0, 800, 2000);
            return null;
        }, () -> "Class B not listed");
        classB.performClick();
        await(() -> wizard.importPage.students != null && wizard.importPage.students.size() == 4 ? true : null,
                () -> "students of Class B not listed: " + wizard.selectedGroup + " " + wizard.importPage.students);
        assertFalse(wizard.importPage.requireView().findViewById(R.id.txt_archived).isShown());
        ListView imported = wizard.importPage.requireView().findViewById(R.id.lv_students); // a student's row shows whole
        View firstImported = await(() -> imported.getChildCount() > 0 ? imported.getChildAt(0) : null);
        assertTrue("the students' rows don't show whole", firstImported.getBottom() <= imported.getHeight());
        assertTrue("the selected group's title can't be reached", AppLaunch.reachable(wizard.importPage.requireView().findViewById(R.id.txt_group_selected_title)));
        // The students page offers "Back" to the groups.
        assertTrue(AppLaunch.findText(wizard.requireView(), main.getString(R.string.back)).isShown());
        wizard.requireView().findViewById(R.id.txt_import).performClick();
        AppLaunch.alertTexts(main.getString(R.string.yes));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        for (String name : names) {
            await(() -> memberNamed(name), () -> name + " not imported; " + AppLaunch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()));
        }
        assertEquals(8, group.getStudentGroups().size());
    }

    @Test
    public void studentsOfAGroupWithoutColourAreListedForImport() throws Exception {
        Group other = Group.createSample(session, null);
        other.setTitle("Class B");
        other.setColor(null);
        session.getGroupDao().update(other);
        GroupDetailsFragment screen = openGroup();
        shadowOf(main).clickMenuItem(R.id.action_import_students);
        AppLaunch.tap(shown(screen, ImportInfoDialogFragment.class).requireView().findViewById(R.id.btn_more_info));
        GroupDialogFragment wizard = shown(screen, GroupDialogFragment.class);
        AppLaunch.tap(await(() -> wizard.detailsPage.getView()).findViewById(R.id.btn_import_students));
        RecyclerView groups = await(() -> wizard.membersPage.getView() == null ? null
                : (RecyclerView) wizard.membersPage.requireView().findViewById(R.id.rv_folder_list_items));
        View classB = await(() -> {
            for (int i = 0; i < groups.getChildCount(); i++) {
                if (AppLaunch.texts(groups.getChildAt(i), new ArrayList<>()).contains("Class B")) {
                    View row = groups.getChildAt(i);
                    while (!row.hasOnClickListeners() && row instanceof ViewGroup) {
                        row = ((ViewGroup) row).getChildAt(0);
                    }
                    return row;
                }
            }
            groups.measure(0, 0);
            groups.layout(0, 0, 800, 2000);
            return null;
        }, () -> "Class B not listed");
        AppLaunch.tap(classB);
        await(() -> wizard.importPage.students != null && wizard.importPage.students.size() == 4 ? true : null,
                () -> "students of Class B not listed: " + wizard.importPage.students);
    }

    @Test
    public void studentsAreTypedInTheQuickEntry() throws Exception {
        GroupDetailsFragment screen = openGroup();
        shadowOf(main).clickMenuItem(R.id.action_import_students);
        shown(screen, ImportInfoDialogFragment.class).requireView().findViewById(R.id.btn_more_info).performClick();
        GroupDialogFragment wizard = shown(screen, GroupDialogFragment.class);
        await(() -> wizard.detailsPage.getView()).findViewById(R.id.btn_quick_entry).performClick();
        StudentImportDialogFragment quick = shown(screen, StudentImportDialogFragment.class);

        // Two rows typed: name, Next, surname, Next (the last row's Next adds a row).
        String[][] typed = {{"Zoe", "Adams"}, {"Yann", "Baker"}};
        for (int row = 0; row < typed.length; row++) {
            int index = row;
            await(() -> quick.adapter.getCount() > index ? true : null, () -> "no row " + index);
            ViewGroup rowView = (ViewGroup) quick.adapter.getView(row, null, (ViewGroup) quick.binding.listView);
            EditText name = (EditText) rowView.getChildAt(0);
            EditText surname = (EditText) rowView.getChildAt(1);
            name.setText(typed[row][0]);
            name.onEditorAction(EditorInfo.IME_ACTION_NEXT);
            surname.setText(typed[row][1]);
            surname.onEditorAction(EditorInfo.IME_ACTION_NEXT);
            shadowOf(Looper.getMainLooper()).idle();
        }
        quick.requireView().findViewById(R.id.txt_import).performClick();
        AppLaunch.alertTexts(main.getString(R.string.yes));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StudentGroup zoe = await(() -> memberNamed("Zoe"), () -> "Zoe not imported");
        assertEquals("Adams", zoe.getStudent().getSurname());
        assertNotNull(await(() -> memberNamed("Yann"), () -> "Yann not imported"));
        // The group screen hears the import as the wizard's: its students column shows the six.
        studentsColumn(screen, 6);
    }

    /** The quick entry, open while the screen turns: the screen is made again without a crash. */
    @Test
    public void theScreenTurnsWithTheQuickEntryOpen() throws Exception {
        GroupDetailsFragment screen = openGroup();
        shadowOf(main).clickMenuItem(R.id.action_import_students);
        AppLaunch.tap(shown(screen, ImportInfoDialogFragment.class).requireView().findViewById(R.id.btn_more_info));
        GroupDialogFragment wizard = shown(screen, GroupDialogFragment.class);
        AppLaunch.tap(await(() -> wizard.detailsPage.getView()).findViewById(R.id.btn_quick_entry));
        shown(screen, StudentImportDialogFragment.class);
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The platform's TabHost as it is (Robolectric's shadow fails getCurrentView on a host without tabs; the platform gives null). */
    @Implements(TabHost.class)
    public static class PlatformTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    /** The platform's TabSpec as it is (Robolectric's shadow keeps the indicator where TabHost.addTab does not see it). */
    @Implements(TabHost.TabSpec.class)
    public static class PlatformTabSpec {
    }

    @Test
    @Config(shadows = {PlatformTabHost.class, PlatformTabSpec.class})
    public void studentsAreImportedFromAnExcelSheet() throws Exception {
        java.io.File xls = new java.io.File(main.getFilesDir(), "class.xls");
        jxl.write.WritableWorkbook book = jxl.Workbook.createWorkbook(xls);
        jxl.write.WritableSheet sheet = book.createSheet("Class", 0);
        String[][] cells = {{"Class 3B", "", "", ""}, {"Name", "Surname", "E-mail", "Birthday"},
                {"Zoe", "Adams", "zoe@school.test", "24/05/2012"}, {"Yann", "Baker", "", ""}};
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                sheet.addCell(new jxl.write.Label(col, row, cells[row][col]));
            }
        }
        book.write();
        book.close();
        // The device's MIME types know the Excel sheet (Robolectric's table starts empty).
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("xls", "application/vnd.ms-excel");

        GroupDetailsFragment screen = openGroup();
        shadowOf(main).clickMenuItem(R.id.action_import_students);
        shown(screen, ImportInfoDialogFragment.class).requireView().findViewById(R.id.btn_more_info).performClick();
        GroupDialogFragment wizard = shown(screen, GroupDialogFragment.class);
        await(() -> wizard.detailsPage.getView()).findViewById(R.id.btn_import_students_excel).performClick();
        ExcelStudentImportFragment excel = shown(screen, ExcelStudentImportFragment.class);
        // The file picker's answer: the sheet.
        await(() -> excel.excelFragment.getView());
        assertFalse(excel.excelFragment.requireView().findViewById(R.id.txt_file_name).isShown());
        excel.excelFragment.onActivityResult(132, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(xls)));
        ((View) excel.binding.previewButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sheet page: one row omitted (the rows picker's wheel slid up by a row), the next row holds the titles.
        ((android.widget.CheckBox) excel.rulesFragment.requireView().findViewById(R.id.cb_titles_first_row)).setChecked(true);
        assertTrue("the sheet page's last row can't be reached", AppLaunch.reachable(excel.rulesFragment.requireView().findViewById(R.id.txt_titles_first_row)));
        NumberPicker omitted = AppLaunch.laidOut(excel.requireView()).findViewById(R.id.np);
        long t = SystemClock.uptimeMillis();
        int[][] slide = {{0, MotionEvent.ACTION_DOWN, 150}, {300, MotionEvent.ACTION_MOVE, 120},
                {600, MotionEvent.ACTION_MOVE, 80}, {900, MotionEvent.ACTION_MOVE, 70}, {1200, MotionEvent.ACTION_UP, 70}};
        for (int[] touch : slide) {
            omitted.dispatchTouchEvent(MotionEvent.obtain(t, t + touch[0], touch[1], 30, touch[2], 0));
        }
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            omitted.computeScroll();
        }
        assertEquals(1, omitted.getValue());
        ((View) excel.binding.previewButton).performClick();
        await(() -> excel.helpFragment.spinners.size() == 4 ? true : null, () -> "columns: " + excel.helpFragment.spinners.size());
        assertEquals(1, java.util.Collections.frequency(AppLaunch.texts(excel.helpFragment.requireView(), new ArrayList<>()), "Identifier"));
        assertTrue("the fields page's last row can't be reached", AppLaunch.reachable(excel.helpFragment.requireView().findViewById(R.id.txt_step3)));
        // Each column linked to its field: name, surname, e-mail, birthday (the spinners' picks, by the field's name:
        // a field that another column has taken is no longer in the list).
        String[] fields = {main.getString(R.string.student_name), main.getString(R.string.student_surname),
                main.getString(R.string.email), main.getString(R.string.student_birthday)};
        for (int column = 0; column < fields.length; column++) {
            android.widget.Spinner field = excel.helpFragment.spinners.get(column).first;
            field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            int position = 0;
            while (!fields[column].equals(field.getAdapter().getItem(position))) {
                position++;
            }
            field.setSelection(position);
            field.getOnItemSelectedListener().onItemSelected(field, null, position, position);
        }
        // The name field, taken by the first column, is hidden from the second column's list.
        for (int position = 0; position < excel.helpFragment.spinners.get(1).first.getAdapter().getCount(); position++) {
            assertNotEquals(fields[0], excel.helpFragment.spinners.get(1).first.getAdapter().getItem(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((View) excel.binding.selectFileButton).performClick();
        AppLaunch.alertTexts(main.getString(R.string.yes));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StudentGroup zoe = await(() -> memberNamed("Zoe"), () -> "Zoe not imported; " + (ShadowDialog.getLatestDialog() == null ? null
                : AppLaunch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())));
        assertEquals("Adams", zoe.getStudent().getSurname());
        // The other mapped columns, the birthday read with the sheet page's date format (day/month/year).
        assertEquals("zoe@school.test", zoe.getStudent().getEmail());
        assertEquals("24/05/2012", new java.text.SimpleDateFormat("dd/MM/yyyy").format(zoe.getStudent().getBirthday()));
        assertNotNull(memberNamed("Yann"));
        // The omitted row and the titles are no students.
        assertEquals(null, memberNamed("Class 3B"));
        assertEquals(null, memberNamed("Name"));
    }

    @Test
    public void workGroupIsCreatedFromSelectedStudents() throws Exception {
        GroupDetailsFragment screen = openGroup();
        ViewGroup column = studentsColumn(screen, 4);
        // Two students in the grid's multiple selection (the long press on a student's cell, CellLongClickListener 1).
        for (String name : new String[] {"Anna", "David"}) {
            View cell = new View(main);
            cell.setTag(memberNamed(name));
            screen.tabsView.cellLongClickListener.onLongClick(cell);
        }
        // A selected student's menu: "create work group", the work group dialog with the two, named and saved.
        column.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = await(() -> ((android.app.AlertDialog) menu).getListView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == R.id.student_contextual_menu_create_workgroup) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
        WorkGroupDialogFragment dialog = shown(screen, WorkGroupDialogFragment.class);
        assertEquals(2, dialog.students.size());
        assertTrue("the student's name has no width", await(() -> { View name = AppLaunch.findText(dialog.requireView(), "Anna Smith"); return name != null && name.getHeight() > 0 ? name : null; }).getWidth() > 0);
        type(dialog.requireView().findViewById(R.id.edit_title), "Team A");
        dialog.requireView().findViewById(R.id.txt_save).performClick();
        WorkGroup team = await(() -> {
            List<WorkGroup> stored = WorkGroup.findByGroup(session, group);
            if (stored.isEmpty()) {
                return null;
            }
            stored.get(0).resetWorkGroupStudentGroupList();
            return stored.get(0).getStudentsGroup().size() == 2 ? stored.get(0) : null;
        }, () -> "no work group of two stored");
        assertEquals("Team A", team.getTitle());
        assertEquals(Arrays.asList("Anna", "David"), Arrays.asList(team.getStudentsGroup().get(0).getStudent().getName(),
                team.getStudentsGroup().get(1).getStudent().getName()));

        // The group menu's work groups list shows it.
        shadowOf(main).clickMenuItem(R.id.action_show_work_groups);
        WorkGroupsFragment list = shown(screen, WorkGroupsFragment.class);
        ListView rows = list.requireView().findViewById(R.id.lv_work_groups);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1 ? true : null, () -> "no work group listed");
        List<String> row = AppLaunch.texts(rows.getAdapter().getView(0, null, rows), new ArrayList<>());
        assertTrue(row.toString(), row.contains("Team A"));
    }

    @Test
    public void randomStudentIsPickedFromTheGroup() throws Exception {
        GroupDetailsFragment screen = openGroup();
        // "Other" is the text of the row that opens the dropdown.
        assertEquals(main.findViewById(R.id.rl_actions_others), main.findViewById(R.id.txt_actions_others).getParent());
        pickOtherAction(screen, R.string.evaluate_coevaluate_random_student);
        RandomStudentDialogFragment dialog = shown(screen, RandomStudentDialogFragment.class);
        String name = await(() -> {
            String text = ((TextView) dialog.requireView().findViewById(R.id.txt_name)).getText().toString();
            return text.isEmpty() ? null : text;
        });
        assertTrue(name, java.util.Arrays.asList("Anna Smith", "David Brown", "Laura Jones", "Mark Wilson").contains(name));
    }

    @Test
    public void seatingPlanIsCreatedWithTheStudentsPlaced() throws Exception {
        GroupDetailsFragment screen = openGroup();
        pickOtherAction(screen, R.string.seating_plan_title);
        SeatingPlanDialogFragment dialog = shown(screen, SeatingPlanDialogFragment.class);
        ViewGroup seatsView = dialog.requireView().findViewById(R.id.layout_students);
        await(() -> seatsView.getChildCount() == 4 ? seatsView : null, () -> seatsView.getChildCount() + " seats drawn");

        // The group's first plan, stored with a seat for each of its four students, each seat drawn with its name.
        List<SeatingPlan> plans = session.getSeatingPlanDao().queryBuilder()
                .where(SeatingPlanDao.Properties.GroupId.eq(group.getId())).list();
        assertEquals(1, plans.size());
        assertEquals(main.getString(R.string.seating_plan_default_name, 1), plans.get(0).getName());
        assertEquals(4, plans.get(0).getSeats().size());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < seatsView.getChildCount(); i++) {
            assertTrue(seatsView.getChildAt(i) instanceof StudentCellView);
            names.add(((TextView) seatsView.getChildAt(i).findViewById(R.id.txt_seat_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Anna Smith", "David Brown", "Laura Jones", "Mark Wilson"), names);

        // Anna's seat: a finger slid on it, then a double tap; the seat's menu hides her, the seat stored hidden.
        // (Each touch: its gesture's start and its own time in ms, the action, the place.)
        View seat = (View) ((StudentCellView) seatsView.getChildAt(0)).binding.subjectNames;
        long t = SystemClock.uptimeMillis();
        int[][] touches = {{0, 0, MotionEvent.ACTION_DOWN, 10}, {0, 50, MotionEvent.ACTION_MOVE, 60},
                {0, 80, MotionEvent.ACTION_UP, 60}, {400, 400, MotionEvent.ACTION_DOWN, 10},
                {400, 430, MotionEvent.ACTION_UP, 10}, {530, 530, MotionEvent.ACTION_DOWN, 10}};
        for (int[] touch : touches) {
            seat.dispatchTouchEvent(MotionEvent.obtain(t + touch[0], t + touch[1], touch[2], touch[3], touch[3], 0));
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull("no seat menu", menu);
        menu.getMenu().performIdentifierAction(R.id.seat_contextual_menu_hide_student, 0);
        Long anna = ((Seat) seatsView.getChildAt(0).getTag(R.id.tag_seat_object)).getId();
        session.clear(); // read from the database: the main screen's server check may give the app a fresh session
        assertTrue(session.getSeatDao().load(anna).getHidden());
    }

    @Test
    public void seatingPlanShowsTheColumnPickedInItsSelector() throws Exception {
        GroupDetailsFragment screen = openGroup();
        pickOtherAction(screen, R.string.seating_plan_title);
        SeatingPlanDialogFragment dialog = shown(screen, SeatingPlanDialogFragment.class);
        // The plan's column selector: its tab field's second tab (after attendance), Evaluation, its columns listed,
        // its "Exam" column picked.
        dialog.requireView().findViewById(R.id.layout_column_selector).performClick();
        SeatingPlanColumnSelectorFragment selector = shown(screen, SeatingPlanColumnSelectorFragment.class);
        selector.requireView().findViewById(R.id.edit_tabs).performClick();
        ListView tabs = (ListView) shown(screen, SpinnerDialogFragment.class).binding.listView;
        tabs.performItemClick(tabs.getAdapter().getView(1, null, tabs), 1, 1);
        ListView columns = selector.requireView().findViewById(R.id.lv_columns);
        await(() -> columns.getAdapter() != null && columns.getAdapter().getCount() == 1 ? true : null,
                () -> "no columns listed");
        assertFalse(selector.requireView().findViewById(R.id.iv_add).isShown()); // a tab of columns takes no new one here
        View exam = columns.getAdapter().getView(0, null, columns);
        assertTrue(AppLaunch.texts(exam, new ArrayList<>()).contains("Exam"));
        columns.performItemClick(exam, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Exam", dialog.columnConfig.getTitle());
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.layout_column_selected).getVisibility());
    }
}
