package com.melsavik.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.Student;
import com.melsavik.model.StudentDao;

import java.util.ArrayList;

/**
 * The Excel students import, started when the user confirms ExcelStudentImportFragment's question
 * (ConfirmDialogListener mode 1). Every sheet row from firstRow on, except the rows the user set
 * aside (ignoredRows), gives one student: findOrCreateStudent finds it by the wizard's key columns
 * or inserts an empty one, which then takes the row's name, surname and ident. The students are
 * linked to the stored group after its own students (Group.importStudents: a student already in the group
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
                    studentDao.update(student);
                }
                students.add(student);
            }
            // The fragment's group came through its arguments (a detached copy): the links are
            // made on the stored row, which knows the group's students.
            Group group = session.getGroupDao().load(fragment.group.getId());
            repeated = group.importStudents(context, null, students);
            database.setTransactionSuccessful();
            succeeded = true;
        } catch (Exception e) {
            succeeded = false;
            ErrorReporter.getInstance().recordException(e);
        } finally {
            database.endTransaction();
        }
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
