package com.melsavik.output;

import static com.melsavik.testing.AppLaunch.alertTexts;
import static com.melsavik.testing.AppLaunch.findText;
import static com.melsavik.testing.AppLaunch.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.DrawerItem;
import com.melsavik.gradebook.GradebookJobsTest;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricMark;
import com.melsavik.model.RubricValue;
import com.melsavik.testing.AppLaunch;
import com.melsavik.ui.ContactDialog;
import com.melsavik.ui.CopyStructureDialog;
import com.melsavik.ui.ContactStudentsFragment;
import com.melsavik.ui.ExportDialog;
import com.melsavik.ui.GroupStructureShareFragment;
import com.melsavik.ui.GroupDetailsFragment;
import com.melsavik.ui.GroupOptionsFragment;
import com.melsavik.ui.ReportFragment;
import com.melsavik.ui.SchoolInfoDialogFragment;
import com.melsavik.ui.ReportGeneratorDialog;
import com.melsavik.ui.StudentDialogFragment;
import com.melsavik.ui.NoPermissionDialog;
import com.melsavik.ui.ShareGroupDialogFragment;
import com.melsavik.ui.RubricGridDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The output jobs of a group: export, contact, formulas, rubrics, copying tabs, sharing, reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h1180dp")
public class OutputJobsTest {

    private AppLaunch launch;
    private MainActivity main;
    private DaoSession session;
    private Group group;

    @Before
    public void install() throws Exception {
        ShadowLog.stream = System.out;
        // FileProvider keeps its roots in a static cache: drop those of an earlier test's sandbox directories.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        launch = AppLaunch.install();
        main = AppLaunch.mainScreen();
        session = ((AppCommons) RuntimeEnvironment.getApplication()).getDaoSession();
    }

    @After
    public void stopServer() {
        launch.close();
    }

    /** The start-up's sample group (four students, a numeric column and a column graded with the default rubric). */
    private Group sampleGroup() {
        Group g = Group.createSample(RuntimeEnvironment.getApplication(), Rubric.createDefault(RuntimeEnvironment.getApplication()));
        String[] emails = {"anna@school.test", "david@school.test", null, "mark@school.test"};
        int i = 0;
        for (Object o : g.getStudentGroups()) {
            Student student = ((StudentGroup) o).getStudent();
            student.setEmail(emails[i++]);
            student.update();
        }
        return g;
    }

    /** The group's drawer entry (ids from 30), as the drawer shows the first groups. */
    private GroupDetailsFragment openGroup(Group g) throws InterruptedException {
        main.buildDrawerItems();
        int index = -1;
        for (Object o : main.drawerItems) {
            DrawerItem item = (DrawerItem) o;
            if (item.getGroup() != null && g.getId().equals(item.getGroup().getId())) {
                index = item.getIndex();
            }
        }
        assertTrue(index >= 30);
        main.selectDrawerItem(index);
        return await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            return f instanceof GroupDetailsFragment && f.isResumed() ? (GroupDetailsFragment) f : null;
        });
    }

    private <T extends Fragment> T shown(Class<T> type) throws InterruptedException {
        return await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            return type.isInstance(f) && f.isResumed() ? type.cast(f) : null;
        }, () -> type.getSimpleName() + " not shown; fragments " + main.getSupportFragmentManager().getFragments());
    }

    @Test
    public void exportsTheStudentsAsCsv() throws Exception {
        group = sampleGroup();
        openGroup(group);
        shadowOf(main).clickMenuItem(R.id.action_export);
        ExportDialog export = shown(ExportDialog.class);
        ((EditText) export.binding.splitterInput).setText(",");
        export.binding.studentsOption.performClick();
        GroupOptionsFragment preview = shown(GroupOptionsFragment.class);
        // The preview: the students table as HTML.
        String html = await(() -> preview.reportHtml);
        assertTrue(html, html.contains("<td>Anna</td><td>Smith</td>") && html.contains("mark@school.test"));

        // The header menu's "send": the CSV file, zipped, offered to the mail apps.
        ((View) findText(preview.requireView(), main.getString(R.string.report_preview_menu)).getParent()).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.txt_send));
        alertTexts(main.getString(R.string.chromium_email_attachments));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Intent chooser = await(() -> shadowOf(main).getNextStartedActivity());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        File zip = new File(preview.loader.exportDir, "Sample_group-ExportStudents.zip");
        assertEquals(zip.getName(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        try (ZipFile file = new ZipFile(zip)) {
            ZipEntry entry = file.entries().nextElement();
            assertTrue(entry.getName(), entry.getName().endsWith("Sample_group_ExportStudents.csv"));
            String csv = new String(file.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
            String[] lines = csv.split("\n");
            assertEquals(5, lines.length);
            assertTrue(lines[1], lines[1].startsWith("Anna,Smith,"));
            assertTrue(lines[1], lines[1].contains(",anna@school.test,"));
        }
    }

    /**
     * The sample group's marks are still empty but David's Exam 9 (a number without a text, as a calculated value
     * is): the marks CSV leaves the empty fields empty, as the preview does, and writes 9 as "9", as the grid does.
     */
    @Test
    public void exportsTheMarksWithEmptyCellsAsCsv() throws Exception {
        group = sampleGroup();
        ColumnConfig exam = (ColumnConfig) ((Tab) group.getTabs().get(1)).getColumnConfigs().get(0);
        ColumnValue nine = exam.valueFor((StudentGroup) group.getStudentGroups().get(1));
        nine.setNumericValue(9.0);
        session.getColumnValueDao().insert(nine);
        openGroup(group);
        shadowOf(main).clickMenuItem(R.id.action_export);
        ExportDialog export = shown(ExportDialog.class);
        ((EditText) export.binding.splitterInput).setText(",");
        export.binding.marksOption.performClick();
        GroupOptionsFragment preview = shown(GroupOptionsFragment.class);
        String html = await(() -> preview.reportHtml);
        assertTrue(html, html.contains("<td>Anna</td><td>Smith</td><td></td><td></td><td></td>"));

        ((View) preview.binding.primary).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.txt_send));
        alertTexts(main.getString(R.string.chromium_email_attachments));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        await(() -> shadowOf(main).getNextStartedActivity());
        try (ZipFile file = new ZipFile(new File(preview.loader.exportDir, "Sample_group-ExportMarks.zip"))) {
            ZipEntry entry = file.entries().nextElement();
            String[] lines = new String(file.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8).split("\n");
            assertEquals(5, lines.length);
            assertEquals("Anna,Smith,,,", lines[1]);
            assertEquals("David,Brown,,9,", lines[2]);
        }
    }

    @Test
    public void mailsTheChosenStudentsInBcc() throws Exception {
        group = sampleGroup();
        openGroup(group);
        shadowOf(main).clickMenuItem(R.id.action_contact);
        ContactDialog contact = shown(ContactDialog.class);
        await(() -> contact.groupFragment.studentsOption).performClick();
        ContactStudentsFragment students = contact.detailFragment;
        await(() -> students.isResumed() && students.studentItems.size() == 3 ? students : null,
                () -> "rows " + students.studentItems.size());
        // A student's row (the list's first child is its section's header) shows whole.
        assertTrue(AppLaunch.reachable(await(() -> ((ListView) students.binding.list).getChildAt(1))));
        assertNotNull(findText(contact.requireView().findViewById(R.id.ll_back), main.getString(R.string.back)));
        ((CheckBox) students.binding.selectAllCheckBox).setChecked(true);
        LinearLayout page = (LinearLayout) students.requireView();
        page.getChildAt(page.getChildCount() - 1).performClick();

        Intent chooser = await(() -> shadowOf(main).getNextStartedActivity());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"anna@school.test", "david@school.test", "mark@school.test"},
                mail.getStringArrayExtra(Intent.EXTRA_BCC));
    }

    @Test
    public void gradesAStudentWithTheRubric() throws Exception {
        group = sampleGroup();
        ColumnConfig rubricColumn = group.getTabs().get(1).getColumnConfigs().get(1);
        assertNotNull(rubricColumn.getRubric());
        StudentGroup anna = group.getStudentGroups().get(0);

        GroupDetailsFragment screen = openGroup(group);
        // Its second tab (after attendance), Evaluation.
        GradebookJobsTest.pickTab(screen, 1);
        await(() -> cell(screen.requireView(), rubricColumn, anna)).performClick();
        RubricGridDialog grid = shown(RubricGridDialog.class);
        // The top level ("Excellent", 4 of 4) in each of the three criteria, then the header's save.
        List<?> excellent = await(() -> grid.valueGrid != null && grid.valueGrid.size() == 4 ? grid.valueGrid.get(3) : null);
        assertEquals(3, excellent.size());
        for (Object value : excellent) {
            ((View) ((RubricValue) value).getView()).performClick();
        }
        assertEquals(3, grid.rubricMarks.size());
        ((View) grid.binding.headerButton).performClick();

        ColumnValue graded = await(() -> {
            ColumnConfig stored = session.getColumnConfigDao().load(rubricColumn.getId());
            stored.resetColumnValueList();
            ColumnValue value = stored.getColumnValue(anna);
            if (value == null) {
                return null;
            }
            value.resetRubricMarkList();
            return value.getRubricMarks().size() == 3 ? value : null;
        });
        for (RubricMark mark : graded.getRubricMarks()) {
            assertEquals("Excellent", mark.getRubricValue().getRubricColumn().getTitle());
        }
        // Result type 0 (the sample rubric's): the points, the top level's 4 in each of the three criteria.
        assertEquals(12.0, graded.getNumericValue(), 1e-9);
    }

    @Test
    public void copiesTheTabsOfAnotherGroup() throws Exception {
        Group source = sampleGroup();
        source.setTitle("History 9");
        source.update();
        Tab projects = source.getTabs().get(1);
        projects.setTitle("Projects");
        projects.update();
        group = sampleGroup();
        int tabsBefore = group.getTabs().size();

        openGroup(group);
        shadowOf(main).clickMenuItem(R.id.action_copy_tabs);
        CopyStructureDialog copy = shown(CopyStructureDialog.class);
        assertFalse(((View) copy.binding.txtOk).isShown()); // OK and the warnings wait for a group
        // The groups page: the row of the group to copy from.
        await(() -> clickable(findText(copy.firstPage.getView(), "History 9"))).performClick();
        // Its tabs: the teacher ticks the Projects tab, then OK and the confirmation.
        ListView tabs = copy.secondPage.binding.tabList;
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 1 ? tabs : null);
        assertTrue("the tabs page's last row can't be reached", AppLaunch.reachable(copy.secondPage.requireView().findViewById(R.id.txt_select_students)));
        assertTrue("the next page's last row has no height", copy.thirdPage.requireView().findViewById(R.id.txt_select_students).getHeight() > 0);
        ((CheckBox) firstOfType(tabs.getAdapter().getView(0, null, tabs), CheckBox.class)).setChecked(true);
        await(() -> copy.sumAndNotify() ? copy : null, () -> "no tab selected: " + copy.secondPage.groups);
        // A tap on the tab's row opens its columns (both rows whole); the teacher keeps only Exam, then goes back.
        AppLaunch.tap(await(() -> tabs.getChildAt(0)));
        ListView columns = copy.thirdPage.binding.tabList;
        assertTrue("the columns page's second row isn't shown whole", shownWhole(await(() -> copy.binding.pager.getCurrentItem() == 2 ? columns.getChildAt(1) : null)));
        copy.thirdPage.binding.selectAllBox.setChecked(false);
        ((CheckBox) firstOfType(columns.getAdapter().getView(0, null, columns), CheckBox.class)).setChecked(true);
        copy.binding.llBack.performClick();
        ((View) copy.binding.txtOk).performClick();
        alertTexts(main.getString(R.string.copy_group_structure_confirm));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Tab copied = await(() -> {
            Group stored = session.getGroupDao().load(group.getId());
            stored.resetTabList();
            for (Tab tab : stored.getTabs()) {
                if ("Projects".equals(tab.getTitle())) {
                    return tab;
                }
            }
            return null;
        });
        assertEquals(tabsBefore + 1, session.getGroupDao().load(group.getId()).getTabs().size());
        copied.resetColumnConfigs();
        assertEquals(1, copied.getColumnConfigs().size());
        assertEquals("Exam", copied.getColumnConfigs().get(0).getTitle());
        // The source keeps its own tab.
        assertEquals(projects.getId(), session.getGroupDao().load(source.getId()).getTabs().get(1).getId());
    }

    @Test
    public void sharingAGroupNeedsTheSchoolPlan() throws Exception {
        group = sampleGroup();
        openGroup(group);
        // The account belongs to no school (the server replacement gives none): the collaborate prompt, no sharing.
        shadowOf(main).clickMenuItem(R.id.action_share_group);
        NoPermissionDialog prompt = shown(NoPermissionDialog.class);
        assertTrue(AppLaunch.texts(prompt.requireView(), new java.util.ArrayList<>())
                .contains(main.getString(R.string.no_permission_message)));
        assertTrue("the prompt's Contact us has no width", prompt.requireView().findViewById(R.id.txt_contact).getWidth() > 0);
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag(ShareGroupDialogFragment.class.getSimpleName()));
    }

    @Test
    public void studentReportShowsTheMarksAsHtml() throws Exception {
        group = sampleGroup();
        ColumnConfig exam = group.getTabs().get(1).getColumnConfigs().get(0);
        StudentGroup anna = group.getStudentGroups().get(0);
        // A mark as the numeric keypad stores it: the number and its text.
        ColumnValue annaExam = mark(exam, anna, 7.5);
        annaExam.setTextValue("7.5");
        annaExam.update();
        GroupDetailsFragment screen = openGroup(group);
        // The evaluation tab, whose grid shows the students' names: her name opens the student; its actions menu,
        // "generate report".
        GradebookJobsTest.pickTab(screen, 1);
        View annaName = await(() -> {
            View v = viewContaining(screen.requireView(), "Anna");
            return v != null && v.isShown() && AppLaunch.reachable(v) ? v : null;
        });
        AppLaunch.tap(clickable(annaName));
        StudentDialogFragment student = shown(StudentDialogFragment.class);
        AppLaunch.tap((View) student.binding.txtActions);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_student_generate_report));
        ReportGeneratorDialog options = shown(ReportGeneratorDialog.class);
        assertTrue("the report options' generate can't be reached", AppLaunch.reachable((View) options.binding.tvGenerateReport));
        ((CheckBox) options.binding.marksCheckBox).setChecked(true);
        ((View) options.binding.tvGenerateReport).performClick();
        ReportFragment report = shown(ReportFragment.class);
        String html = await(() -> report.reportHtml);
        assertTrue(html, html.contains("Anna") && html.contains("Exam") && html.contains("7.5"));

        // The preview's menu, "send": the report as a document for the mail apps.
        ((View) report.binding.primary).performClick();
        PopupMenu reportMenu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(reportMenu).getOnMenuItemClickListener().onMenuItemClick(reportMenu.getMenu().findItem(R.id.txt_send));
        alertTexts(main.getString(R.string.chromium_email_attachments));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Intent chooser = await(() -> shadowOf(main).getNextStartedActivity());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aReportKeepsANameOutsideLatin1InItsFileAndInTheBrowsersCopy() throws Exception {
        group = sampleGroup();
        Student anna = group.getStudentGroups().get(0).getStudent();
        anna.setSurname("\u0141ukasiewicz");
        anna.update();
        GroupDetailsFragment screen = openGroup(group);
        // The evaluation tab, whose grid shows the students' names (the attendance tab has no columns yet).
        GradebookJobsTest.pickTab(screen, 1);
        View annaName = await(() -> {
            View v = viewContaining(screen.requireView(), "Anna");
            return v != null && v.isShown() && AppLaunch.reachable(v) ? v : null;
        });
        AppLaunch.tap(clickable(annaName));
        StudentDialogFragment student = shown(StudentDialogFragment.class);
        AppLaunch.tap((View) student.binding.txtActions);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_student_generate_report));
        ReportGeneratorDialog options = shown(ReportGeneratorDialog.class);
        ((CheckBox) options.binding.marksCheckBox).setChecked(true);
        AppLaunch.tap((View) options.binding.tvGenerateReport);
        ReportFragment report = shown(ReportFragment.class);
        await(() -> report.reportHtml);
        // The report file the preview loads: the surname as written.
        File written = await(() -> {
            File[] files = main.getFilesDir().listFiles((dir, name) -> name.startsWith("Report_"));
            return files != null && files.length > 0 ? files[0] : null;
        });
        String html = new String(java.nio.file.Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("\u0141ukasiewicz"));

        // The preview's menu, "open with browser": the report is written to a cache file for the browser.
        AppLaunch.tap((View) report.binding.primary);
        PopupMenu reportMenu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(reportMenu).getOnMenuItemClickListener().onMenuItemClick(reportMenu.getMenu().findItem(R.id.open_with_browser));
        File[] copies = main.getCacheDir().listFiles((dir, name) -> name.startsWith("Report_"));
        assertEquals(1, copies.length);
        html = new String(java.nio.file.Files.readAllBytes(copies[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("\u0141ukasiewicz"));
    }

    private static View viewContaining(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewContaining(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sharingTheStructureAsksForTheSchoolFirst() throws Exception {
        group = sampleGroup();
        openGroup(group);
        // A logged-in teacher with no school: the school-info prompt comes before the share-by-code screen.
        shadowOf(main).clickMenuItem(R.id.action_share_structure);
        SchoolInfoDialogFragment school = shown(SchoolInfoDialogFragment.class);
        View info = school.requireView();
        assertEquals(1, AppLaunch.texts(info, new java.util.ArrayList<>()).stream().filter("Do not show again"::equals).count());
        // Then the share screen: the tab list's second row (the sample's two tabs) shows whole.
        school.binding.cbNoShowMore.performClick();
        ListView tabs = shown(GroupStructureShareFragment.class).groupTabsFragment.binding.tabList;
        assertTrue("the share page's second tab row isn't shown whole", shownWhole(await(() -> tabs.getChildAt(1))));
    }

    private static View firstOfType(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstOfType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view, as its window lays it out (nothing scrolled to it), has a height and shows whole. */
    private static boolean shownWhole(View view) {
        Rect seen = new Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private ColumnValue mark(ColumnConfig column, StudentGroup member, Double number) {
        ColumnValue value = new ColumnValue();
        value.setColumnConfig(column);
        value.setStudentGroup(member);
        value.setNumericValue(number);
        session.getColumnValueDao().insert(value);
        return value;
    }

    /** The grid cell showing the column's value for the student (the cells carry their ColumnValue as tag). */
    private static View cell(View view, ColumnConfig column, StudentGroup member) {
        if (view.getTag() instanceof ColumnValue) {
            ColumnValue value = (ColumnValue) view.getTag();
            if (value.getColumnConfigId() == column.getId() && value.getStudentGroupId() == member.getId()) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), column, member);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
