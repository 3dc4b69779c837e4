/*
 * Runs a three-step dialog wizard that imports students into a group from a spreadsheet. onCreate
 * builds the three pages, and each page gets the same Group argument. onCreateView puts the pages
 * in a ViewPager2 that the user cannot swipe, so showPage alone moves between steps and switches
 * the buttons. The sheet, the header settings, the ignored rows and the column list of (label,
 * column index) pairs are public fields. They must be set on this fragment before buildRowPairs,
 * findOrCreateStudent or importStudents run. importStudents reads each data row through getName,
 * getSurname and getIdent, checks the count with the group and then asks for confirmation.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.model.Student;
import com.melsavik.model.StudentDao;
import com.melsavik.model.StudentGroupDao;
import com.melsavik.widget.TypefaceTextView;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import jxl.Sheet;

public class ExcelStudentImportFragment extends BaseDialogFragment {
    public FragmentFileListBinding binding;
    public Context context;
    public StudentImportFileFragment excelFragment;
    public ExcelColumnMapperFragment helpFragment;
    public ExcelImportFragment rulesFragment;
    /**
     * Holds the session's StudentGroupDao, set in onCreateView; importStudents fetches the
     * StudentDao separately.
     */
    public StudentGroupDao studentDao;

    public final ExcelStudentImportFragment self = this;
    public Group group;
    public File importFile;
    public Uri mediaFileUri;
    /**
     * The rows skipped before data starts are headerRows, plus one more when hasHeader is true;
     * buildRowPairs and importStudents both compute this.
     */
    public int headerRows;
    /**
     * Row indexes, as Integer, that importStudents leaves out; they are matched with contains on
     * boxed values.
     */
    public ArrayList ignoredRows;
    public Boolean hasHeader;
    public Boolean useNameColumns;
    public Boolean useIdentColumn;
    public Sheet sheet;
    public String sheetName;
    /**
     * Pairs of a column label and a sheet column index; the label is compared with localized
     * strings to find the name, surname and ident columns.
     */
    public ArrayList columns;

    /**
     * Takes the extension from the string with MimeTypeMap and looks up its type; returns null
     * when the extension or its type cannot be resolved.
     */
    public static String getMimeType(String str) {
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(str);
        if (fileExtensionFromUrl != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
        }
        return null;
    }

    /**
     * The Group is optional; when given, it is stored under the "Group" key that onCreate reads
     * back.
     */
    public static ExcelStudentImportFragment newInstance(Group group2) {
        ExcelStudentImportFragment excelStudentImportFragment = new ExcelStudentImportFragment();
        Bundle bundle = new Bundle();
        if (group2 != null) {
            bundle.putSerializable("Group", group2);
        }
        excelStudentImportFragment.setArguments(bundle);
        return excelStudentImportFragment;
    }

    // Pairs each data row's cell in the given column with the column index, skipping header rows.
    public final ArrayList buildRowPairs(int cNum) {
        ArrayList arrayList = new ArrayList();
        // Example: headerRows 2 with hasHeader true starts at row 3, so a 5-row sheet yields pairs
        // for rows 3 and 4; ignoredRows is not consulted here.
        int i3 = this.headerRows;
        if (this.hasHeader.booleanValue()) {
            i3++;
        }
        for (int i2 = 0; i2 < this.sheet.getRows(); i2++) {
            if (i3 <= i2) {
                arrayList.add(new Pair(this.sheet.getCell(cNum, i2).getContents(), Integer.valueOf(cNum)));
            }
        }
        return arrayList;
    }

    /**
     * Looks up an existing student by the columns the import uses and returns the first match;
     * with no match or no usable key it inserts a new, empty Student and returns it.
     */
    public final Student findOrCreateStudent(StudentDao studentDao2, int i) {
        String icontents = getName(i);
        String icontents2 = getSurname(i);
        String icontents3 = getIdent(i);
        QueryBuilder<Student> queryBuilderQueryBuilder = studentDao2.queryBuilder();
        Student student = null;
        // Name and ident mode: a missing ident is matched as an empty string, and the query runs
        // only when both name and surname are present.
        if (this.useNameColumns.booleanValue() && this.useIdentColumn.booleanValue()) {
            if (icontents3 == null) {
                icontents3 = "";
            }
            if (icontents != null && icontents2 != null) {
                queryBuilderQueryBuilder.where(StudentDao.Properties.Name.eq(icontents), StudentDao.Properties.Surname.eq(icontents2), StudentDao.Properties.Ident.eq(icontents3));
                if (!queryBuilderQueryBuilder.list().isEmpty()) {
                    student = (Student) queryBuilderQueryBuilder.list().get(0);
                }
            }
        } else if (this.useIdentColumn.booleanValue()) {
            // Ident-only mode matches on ident alone and skips the query when the sheet has no
            // ident column.
            if (icontents3 != null) {
                queryBuilderQueryBuilder.where(StudentDao.Properties.Ident.eq(icontents3));
                if (!queryBuilderQueryBuilder.list().isEmpty()) {
                    student = (Student) queryBuilderQueryBuilder.list().get(0);
                }
            }
        } else if (this.useNameColumns.booleanValue() && icontents != null && icontents2 != null) {
            // getSurname returns an empty string, not null, when no surname column matches, so a
            // missing surname column does not block this name-only query.
            queryBuilderQueryBuilder.where(StudentDao.Properties.Name.eq(icontents), StudentDao.Properties.Surname.eq(icontents2));
            if (!queryBuilderQueryBuilder.list().isEmpty()) {
                student = (Student) queryBuilderQueryBuilder.list().get(0);
            }
        }
        if (student != null) {
            return student;
        }
        // When both flags are false no query is built, so every call lands here and inserts a new
        // student.
        Student student2 = new Student();
        studentDao2.insert(student2);
        return student2;
    }

    /**
     * Scans every column pair without stopping, so if several carry the ident label the last one
     * wins; returns null when none does.
     */
    public final String getIdent(int i) {
        Integer numValueOf = null;
        for (Object o : this.columns) {
            Pair pair = (Pair) o;
            if (((String) pair.first).equals(getString(R.string.student_ident_short))) {
                numValueOf = (Integer) pair.second;
            }
        }
        if (numValueOf != null) {
            return this.sheet.getCell(numValueOf.intValue(), i).getContents();
        }
        return null;
    }

    public final String getName(int i) {
        // Keeps only the pairs accepted by ValueMatcher and checks the first two of them for the
        // name label. The filtered list must hold at least two pairs unless the first one already
        // matches. Returns null when neither pair matches.
        ArrayList arrayListO = new ArrayList<>(com.google.common.collect.Collections2.filter(this.columns, new ValueMatcher(this, (byte) 12)));
        if (Objects.equals(((Pair) arrayListO.get(0)).first, getString(R.string.student_name))) {
            return this.sheet.getCell(((Integer) ((Pair) arrayListO.get(0)).second).intValue(), i).getContents();
        }
        if (Objects.equals(((Pair) arrayListO.get(1)).first, getString(R.string.student_name))) {
            return this.sheet.getCell(((Integer) ((Pair) arrayListO.get(1)).second).intValue(), i).getContents();
        }
        return null;
    }

    public final String getSurname(int i) {
        // Same lookup as getName, but for the surname label, and it falls back to an empty string
        // instead of null.
        ArrayList arrayListO = new ArrayList<>(com.google.common.collect.Collections2.filter(this.columns, new ValueMatcher(this, (byte) 12)));
        if (Objects.equals(((Pair) arrayListO.get(0)).first, getString(R.string.student_surname))) {
            return this.sheet.getCell(((Integer) ((Pair) arrayListO.get(0)).second).intValue(), i).getContents();
        }
        if (Objects.equals(((Pair) arrayListO.get(1)).first, getString(R.string.student_surname))) {
            return this.sheet.getCell(((Integer) ((Pair) arrayListO.get(1)).second).intValue(), i).getContents();
        }
        return "";
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 133 with RESULT_OK makes the preview button visible.
        if (i2 == Activity.RESULT_OK && i == 133) {
            ((TypefaceTextView) this.binding.previewButton).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, 0);
        // Reads the Group put there by newInstance; without it, group stays null and each child
        // page is created without a Group argument.
        if (self.getArguments() != null && self.getArguments().containsKey("Group")) {
            this.group = (Group) self.getArguments().getSerializable("Group");
        }
        Group group2 = this.group;
        // Each page gets its own Bundle carrying the same Group, so the three pages share the
        // group but not one arguments object.
        StudentImportFileFragment studentImportFileFragment = new StudentImportFileFragment();
        Bundle bundle2 = new Bundle();
        if (group2 != null) {
            bundle2.putSerializable("Group", group2);
        }
        studentImportFileFragment.setArguments(bundle2);
        this.excelFragment = studentImportFileFragment;
        Group group3 = this.group;
        ExcelImportFragment excelImportFragment = new ExcelImportFragment();
        Bundle bundle3 = new Bundle();
        if (group3 != null) {
            bundle3.putSerializable("Group", group3);
        }
        excelImportFragment.setArguments(bundle3);
        this.rulesFragment = excelImportFragment;
        Group group4 = this.group;
        ExcelColumnMapperFragment excelColumnMapperFragment = new ExcelColumnMapperFragment();
        Bundle bundle4 = new Bundle();
        if (group4 != null) {
            bundle4.putSerializable("Group", group4);
        }
        excelColumnMapperFragment.setArguments(bundle4);
        this.helpFragment = excelColumnMapperFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before content is added to
        // the window, so it comes first.
        this.getDialog().getWindow().requestFeature(1);
        this.getDialog().setCanceledOnTouchOutside(false);
        // A zero color is fully transparent, so only the inflated layout shows.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The application context is later cast to AppCommons to reach the DAO session.
        this.context = getActivity().getApplicationContext();
        RelativeLayout viewD = (RelativeLayout) (this.binding = FragmentFileListBinding.inflate(layoutInflater, viewGroup)).rootView;
        this.studentDao = ((AppCommons) this.context).getDaoSession().getStudentGroupDao();
        ((TypefaceTextView) this.binding.titleView).setText(getText(R.string.group_import_students_from_excel));
        ((LinearLayout) this.binding.optionsLayout).setOnClickListener(new ImporterStepClickListener(this, (byte) 0));
        ((TypefaceTextView) this.binding.selectFileButton).setOnClickListener(new ImporterStepClickListener(this, (byte) 1));
        // The select and preview buttons are tinted only when the group has a color set.
        if (this.group != null && this.group.getColor() != null) {
            Group group = this.group;
            TypefaceTextView typefaceTextView = (TypefaceTextView) this.binding.selectFileButton;
            WindowUtils.applyGroupColor(group, typefaceTextView);
            Group group2 = this.group;
            TypefaceTextView typefaceTextView2 = (TypefaceTextView) this.binding.previewButton;
            WindowUtils.applyGroupColor(group2, typefaceTextView2);
        }
        ((TypefaceTextView) this.binding.previewButton).setOnClickListener(new ImporterStepClickListener(this, (byte) 2));
        ((TypefaceTextView) this.binding.nextButton).setOnClickListener(new ImporterStepClickListener(this));
        // The page order fixes the showPage indexes: excelFragment is item 0, rulesFragment item 1
        // and helpFragment item 2.
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), this.getLifecycle());
        pagerAdapter.addFragment(this.excelFragment);
        pagerAdapter.addFragment(this.rulesFragment);
        pagerAdapter.addFragment(this.helpFragment);
        ((ViewPager2) this.binding.pager).setAdapter(pagerAdapter);
        ((ViewPager2) this.binding.pager).setOffscreenPageLimit(pagerAdapter.fragments.size());
        ((ViewPager2) this.binding.pager).setUserInputEnabled(false);
        // With the offscreen limit set to the page count every page stays created, and with
        // swiping off the wizard starts and moves only through showPage.
        showPage(1);
        return viewD;
    }

    @Override
    public final void onDestroyView() {
        // Clears the dialog's dismiss message only while the fragment is still added, before the
        // base class destroys the view.
        if (this.getDialog() != null && isAdded()) {
            this.getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onConfirm() {
        dismiss();
    }

    /**
     * Builds one unsaved Student per data row from the mapped columns and lets the group check the
     * count. It then shows either a yes/no confirmation or a limit message, and hands the skip
     * count and the StudentDao to ConfirmDialogListener.
     */
    public final void importStudents() {
        StudentDao studentDaoS = ((AppCommons) this.context.getApplicationContext()).getDaoSession().getStudentDao();
        ExcelStudentImportFragment excelStudentImportFragment = self;
        int iIntValue = excelStudentImportFragment.headerRows;
        if (this.hasHeader.booleanValue()) {
            iIntValue++;
        }
        // Count shown in the message. Example: 20 sheet rows with headerRows 1 and hasHeader true
        // skip 2 rows, and 3 ignored rows leave 15. This equals the built list size only when
        // every ignored row lies past the skipped ones.
        int rows = (this.sheet.getRows() - iIntValue) - this.ignoredRows.size();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.sheet.getRows(); i++) {
            if (i >= iIntValue && !this.ignoredRows.contains(Integer.valueOf(i))) {
                Student student = new Student();
                student.setName(getName(i));
                student.setSurname(getSurname(i));
                student.setIdent(getIdent(i));
                arrayList.add(student);
            }
        }
        // Mode code for validateStudentCount: 4 for name and ident, 2 for names only, 3 for ident
        // only, 0 for neither.
        Integer valueOf = (this.useNameColumns.booleanValue() && this.useIdentColumn.booleanValue()) ? 4 : this.useNameColumns.booleanValue() ? 2 : this.useIdentColumn.booleanValue() ? 3 : 0;
        // Requires group to be set; a zero result means the count is accepted and the confirmation
        // is shown.
        if (this.group.validateStudentCount(arrayList, valueOf, null).intValue() == 0) {
            new AlertDialogBuilder(excelStudentImportFragment, new ConfirmDialogListener(this, iIntValue, studentDaoS)).showYesNoDialog(getString(R.string.alert), String.format(getString(R.string.import_students_confirm_message), Integer.valueOf(rows), this.group.getDisplayName()));
        } else {
            // The value 300 is fixed in the message text only; the limit itself is decided by
            // validateStudentCount.
            new AlertDialogBuilder(excelStudentImportFragment, null).showTwoLineMessage(this.context.getString(R.string.alert), String.format(this.context.getString(R.string.groupbase_view_students_max_reached), 300));
        }
    }

    // Shows wizard step 1, 2 or 3; any other value falls back to step 1.
    public final void showPage(Integer num) {
        if (num.intValue() != 1) {
            if (num.intValue() != 2) {
                if (num.intValue() != 3) {
                    // The fallback recurses only once, since step 1 is handled directly.
                    showPage(1);
                    return;
                }
                ((TypefaceTextView) this.binding.titleView).setVisibility(View.VISIBLE);
                ((LinearLayout) this.binding.optionsLayout).setVisibility(View.VISIBLE);
                ((TypefaceTextView) this.binding.selectFileButton).setVisibility(View.VISIBLE);
                ((TypefaceTextView) this.binding.nextButton).setVisibility(View.GONE);
                ((TypefaceTextView) this.binding.previewButton).setVisibility(View.GONE);
                ((ViewPager2) this.binding.pager).setCurrentItem(2);
                return;
            }
            ((TypefaceTextView) this.binding.titleView).setVisibility(View.VISIBLE);
            ((LinearLayout) this.binding.optionsLayout).setVisibility(View.VISIBLE);
            ((TypefaceTextView) this.binding.selectFileButton).setVisibility(View.GONE);
            ((TypefaceTextView) this.binding.nextButton).setVisibility(View.GONE);
            ((TypefaceTextView) this.binding.previewButton).setVisibility(View.VISIBLE);
            ((ViewPager2) this.binding.pager).setCurrentItem(1);
            return;
        }
        ((TypefaceTextView) this.binding.titleView).setVisibility(View.VISIBLE);
        ((LinearLayout) this.binding.optionsLayout).setVisibility(View.GONE);
        ((TypefaceTextView) this.binding.selectFileButton).setVisibility(View.GONE);
        ((TypefaceTextView) this.binding.nextButton).setVisibility(View.VISIBLE);
        // Step 1 shows the preview button only once the file page has a file URI.
        if (this.excelFragment.fileUri != null) {
            ((TypefaceTextView) this.binding.previewButton).setVisibility(View.VISIBLE);
        } else {
            ((TypefaceTextView) this.binding.previewButton).setVisibility(View.GONE);
        }
        ((ViewPager2) this.binding.pager).setCurrentItem(0);
    }
}
