package com.melsavik.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Pair;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.Student;
import com.melsavik.model.StudentDao;
import com.melsavik.model.StudentGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jxl.Cell;
import jxl.DateCell;

/**
 * The Excel students import, started when the user confirms ExcelStudentImportFragment's question
 * (ConfirmDialogListener mode 1). Every sheet row from firstRow on, except the rows the user set
 * aside (ignoredRows), gives one student: findOrCreateStudent finds it by the wizard's key columns
 * or inserts an empty one, which then takes the row's name, surname, ident and other mapped columns
 * (fillFields). The students are linked to the stored group after its own students (Group.importStudents: a student already in the group
 * is left as it is), all in one transaction. Then, as the students-of-another-group import ends
 * (DialogClickListener3 17), the finished message shows, the group screen gets the
 * "RequestKeyStudentImport" result with the fragment's arguments (the group) and the wizard closes.
 */
public final class ExcelStudentImportTask extends AbstractAndroidBackend {
    public final ExcelStudentImportFragment fragment;
    public final int firstRow;
    public final StudentDao studentDao;
    public final ProgressDialog progressDialog;
    public boolean succeeded;
    public boolean repeated;
    /** The sheet page's date formats (ExcelImportFragment.dateFormat): d/m/y, m/d/y, y/d/m, y/m/d. */
    private static final String[] DATE_PATTERNS = {"dd/MM/yyyy", "MM/dd/yyyy", "yyyy/dd/MM", "yyyy/MM/dd"};

    public ExcelStudentImportTask(ExcelStudentImportFragment fragment, int firstRow, StudentDao studentDao) {
        super((byte) 0);
        this.fragment = fragment;
        this.firstRow = firstRow;
        this.studentDao = studentDao;
        this.progressDialog = new ProgressDialog(fragment.getActivity(), R.style.ProgressDialog);
    }

    @Override
    public void onPrepareTask() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(fragment.getString(R.string.loading));
        progressDialog.show();
    }

    @Override
    public void start() {
        ExcelStudentImportFragment fragment = this.fragment;
        Context context = fragment.context;
        DaoSession session = ((AppCommons) context.getApplicationContext()).getDaoSession();
        SQLiteDatabase database = session.getDatabase();
        database.beginTransaction();
        try {
            ArrayList<Student> students = new ArrayList<>();
            Map<Student, String> subgroups = new HashMap<>();
            for (int row = firstRow; row < fragment.sheet.getRows(); row++) {
                if (fragment.ignoredRows.contains(Integer.valueOf(row))) {
                    continue;
                }
                Student student = fragment.findOrCreateStudent(studentDao, row);
                // A student inserted by findOrCreateStudent is still empty: it takes the row's values.
                if (student.getName() == null && student.getSurname() == null && student.getIdent() == null) {
                    student.setName(fragment.getName(row));
                    student.setSurname(fragment.getSurname(row));
                    student.setIdent(fragment.getIdent(row));
                    subgroups.put(student, fillFields(student, row));
                    studentDao.update(student);
                }
                students.add(student);
            }
            // The fragment's group came through its arguments (a detached copy): the links are
            // made on the stored row, which knows the group's students.
            Group group = session.getGroupDao().load(fragment.group.getId());
            repeated = group.importStudents(context, null, students);
            for (Map.Entry<Student, String> subgroup : subgroups.entrySet()) {
                StudentGroup link = subgroup.getKey().findStudentGroup(group);
                if (subgroup.getValue() != null && link != null) {
                    link.setSubgroup(subgroup.getValue());
                    session.getStudentGroupDao().update(link);
                }
            }
            database.setTransactionSuccessful();
            succeeded = true;
        } catch (Exception e) {
            succeeded = false;
            ErrorReporter.getInstance().recordException(e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * A new student takes the row's cells of the other columns the user mapped (by the field's place in the column
     * mapper's list); a birthday is the sheet's date, or its text read with the sheet page's date format. The
     * subgroup belongs to the student's link with the group: it is returned.
     */
    private String fillFields(Student student, int row) {
        String subgroup = null;
        for (Object column : fragment.columns) {
            Cell cell = fragment.sheet.getCell((Integer) ((Pair) column).second, row);
            String text = cell.getContents();
            String email = StudentPersonalFragment.isValid(text) ? text : null;
            switch (fragment.helpFragment.fieldNames.indexOf((String) ((Pair) column).first)) {
                case 4: subgroup = text; break;
                case 5: student.setAddress1(text); break;
                case 6: student.setPhone(text); break;
                case 7: student.setEmail(email); break;
                case 8:
                    try {
                        student.setBirthday(cell instanceof DateCell ? ((DateCell) cell).getDate()
                                : new SimpleDateFormat(DATE_PATTERNS[fragment.rulesFragment.dateFormat]).parse(text));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case 9: student.setResponsible1Name(text); break;
                case 10: student.setResponsible1Surname(text); break;
                case 11: student.setResponsible1Phone(text); break;
                case 12: student.setResponsible1Email(email); break;
                case 13: student.setResponsible2Name(text); break;
                case 14: student.setResponsible2Surname(text); break;
                case 15: student.setResponsible2Phone(text); break;
                case 16: student.setResponsible2Email(email); break;
                case 17: student.setComments(text); break;
                default: break;
            }
        }
        return subgroup;
    }

    @Override
    public void onStart() {
        ExcelStudentImportFragment fragment = this.fragment;
        DialogUtils.dismissDialogSafely(progressDialog);
        if (!succeeded) {
            new AlertDialogBuilder(fragment, null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.unknown_error));
            return;
        }
        String message;
        if (!repeated) {
            message = fragment.getString(R.string.import_students_finished_message);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(fragment.getString(R.string.import_students_finished_message));
            builder.append(".\n");
            message = CommonHelpers.appendResString(fragment.context, R.string.import_students_repeats_student0s, builder);
        }
        new AlertDialogBuilder(fragment, null).showMessage(message);
        Bundle result = fragment.getArguments();
        result.putInt("ResultCode", -1);
        fragment.getParentFragmentManager().setFragmentResult("RequestKeyStudentImport", result);
        fragment.dismiss();
    }
}
