/*
 * Saves the student edited in a StudentDialogFragment: onPrepareTask shows a blocking progress
 * dialog and copies the form inputs into fragment.student, start writes the student and its
 * StudentGroup link for the selected group through greenDAO, and onStart closes the dialog and
 * reports back through the fragment result API. The Boolean fields and groupNote carry state
 * between these methods. start and onStart unbox flags that only onPrepareTask sets, so
 * onPrepareTask has to run before either of them.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Group;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.SyncCounter;
import com.melsavik.model.SyncCounterDao;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.FloatLabeledEditText;

import de.greenrobot.dao.AbstractDao;

import java.util.Date;
import java.util.List;

public final class StudentSaveTask extends AbstractAndroidBackend {
    public final StudentDialogFragment fragment;
    public final ProgressDialog progressDialog;
    /**
     * Set to false in onPrepareTask and to true in start only when a brand-new student is inserted
     * together with its first group link.
     */
    public Boolean studentGroupCreated;
    public StudentGroup studentGroup;
    public String groupNote;
    public Boolean studentModified;
    public Boolean updateStudentGroup;

    public StudentSaveTask(StudentDialogFragment fragment) {
        super((byte) 0);
        this.fragment = fragment;
        this.progressDialog = new ProgressDialog(fragment.getActivity(), R.style
                .ProgressDialog);
    }

    @Override
    public final void onStart() {
        Bundle result = new Bundle();
        // An existing student who gets a new link in start leaves this flag false, so that link is
        // not added to the result.
        if (studentGroupCreated)
            result.putSerializable("CreatedStudentGroup", studentGroup);
        result.putSerializable("Student", fragment.student);
        DialogUtils.dismissDialogSafely(progressDialog);
        result.putInt("ResultCode", Activity.RESULT_OK);
        // The listener for "RequestKeyStudent" receives the Student, RESULT_OK and, for new
        // students, the created StudentGroup.
        fragment.getParentFragmentManager().setFragmentResult("RequestKeyStudent", result);
        fragment.dismiss();
    }

    @Override
    public final void onPrepareTask() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(fragment.getString(R.string.saving));
        progressDialog.show();
        // Both modification flags are read before any form value is copied into the student.
        this.studentModified = fragment.personalFragment.isStudentModified();
        this.updateStudentGroup = fragment.personalFragment.isStudentGroupModified();
        this.studentGroupCreated = false;
        // Copy the form values into the student being edited
        StudentPersonalFragment personalFragment = fragment.personalFragment;
        Student student = fragment.student;
        // Only the name and surname are trimmed; every other text field is stored exactly as
        // typed.
        student.setName(((FloatLabeledAutoCompleteTextView) personalFragment.io.nameInput).getTextString().trim());
        student.setSurname(((FloatLabeledEditText) personalFragment.io.surnameInput).getTextString().trim());
        // The subgroup note is edited in place only when the student already has a link to the
        // chosen group.
        if (student.findStudentGroup(personalFragment.group) != null && student.getStudentGroup(personalFragment.group) != null) {
            student.getStudentGroup(personalFragment.group).setSubgroup(((FloatLabeledEditText) personalFragment.io.groupNoteInput).getTextString());
        }
        student.setPhone(((FloatLabeledEditText) personalFragment.io.phoneInput).getTextString());
        student.setAddress1(((FloatLabeledEditText) personalFragment.io.addressInput).getTextString());
        try {
            // If the birthday text fails to parse, for example when it is empty, the exception is
            // printed and the previous birthday stays.
            student.setBirthday(personalFragment.dateFormat.parse(((FloatLabeledEditText) personalFragment.io.birthdayInput).getTextString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        student.setComments(((FloatLabeledEditText) personalFragment.io.commentsInput).getText().toString());
        // An email that fails isValid is stored as null, which clears the field instead of saving
        // invalid text.
        student.setEmail(StudentPersonalFragment.isValid(((FloatLabeledEditText) personalFragment.io.emailInput).getTextString())
                ? ((FloatLabeledEditText) personalFragment.io.emailInput).getTextString() : null);
        student.setMobilePhone(((FloatLabeledEditText) personalFragment.io.mobileInput).getTextString());
        student.setResponsible1Name(((FloatLabeledEditText) personalFragment.io.firstContactNameInput).getTextString());
        student.setResponsible1Surname(((FloatLabeledEditText) personalFragment.io.firstContactSurnameInput).getTextString());
        student.setResponsible1Phone(((FloatLabeledEditText) personalFragment.io.firstContactPhoneInput).getTextString());
        student.setResponsible1Email(StudentPersonalFragment.isValid(((FloatLabeledEditText) personalFragment.io.firstContactEmailInput).getTextString())
                ? ((FloatLabeledEditText) personalFragment.io.firstContactEmailInput).getTextString() : null);
        student.setResponsible2Name(((FloatLabeledEditText) personalFragment.io.secondContactNameInput).getTextString());
        student.setResponsible2Surname(((FloatLabeledEditText) personalFragment.io.secondContactSurnameInput).getTextString());
        student.setResponsible2Phone(((FloatLabeledEditText) personalFragment.io.secondContactPhoneInput).getTextString());
        student.setResponsible2Email(StudentPersonalFragment.isValid(((FloatLabeledEditText) personalFragment.io.secondContactEmailInput).getTextString())
                ? ((FloatLabeledEditText) personalFragment.io.secondContactEmailInput).getTextString() : null);
        fragment.student = student;
        // Kept for start, which uses it as the subgroup of any newly created link.
        groupNote = ((FloatLabeledEditText) fragment.personalFragment.io.groupNoteInput).getTextString();
    }

    @Override
    public final void start() {
        if (fragment.studentChanged) {
            // Bump the shared sync counter and stamp the student with it
            SyncCounter syncCounter;
            AbstractDao syncCounterDao = ((AppCommons) fragment.getActivity().getApplicationContext()).getDaoSession().getSyncCounterDao();
            // Only the first row of type 1 is used as the shared counter.
            List syncCounterList = syncCounterDao.queryBuilder().where(SyncCounterDao.Properties
                    .Type.eq(1)).list();
            if (!syncCounterList.isEmpty()) {
                syncCounter = (SyncCounter) syncCounterList.get(0);
            } else {
                // When no row exists, one is inserted with 1 and then incremented below, so the
                // first value stamped on a student is 2.
                syncCounter = new SyncCounter();
                syncCounter.setType(1);
                syncCounter.setCounter(1);
                syncCounterDao.insert(syncCounter);
            }
            syncCounter.setCounter(syncCounter.getCounter() + 1);
            ((AppCommons)fragment.context).getDaoSession().getSyncCounterDao().update(syncCounter);
            // The student is stamped with the new counter value and the current time only when
            // studentChanged is set.
            fragment.student.setCounterLastupdate(syncCounter.getCounter());
            fragment.student.setUpdatedAt(new Date());
        }
        // A null id means the student has never been persisted; greenDAO's insert assigns the id
        // that the new link then refers to.
        if (fragment.student.getId() == null) {
            fragment.studentDao.insert(fragment.student);
            studentGroup = new StudentGroup();
            studentGroup.setStudent(fragment.student);
            studentGroup.setGroup(fragment.group);
            studentGroup.setSubgroup(groupNote);
            // The group's cached link list is either reloaded or reset, so getMaxPosition sees the
            // current rows.
            if (!fragment.group.isStudentGroupListLoaded())
                fragment.group = (Group) AdditioSuperClass.loadEntity(
                        ((AppCommons)fragment.context).getDaoSession(), new Group(), fragment.group.getId(), false);
            else
                fragment.group.resetStudentGroupList();
            // The new link goes at the end: if the highest existing position is 4, it gets
            // position 5.
            studentGroup.setPosition(StudentGroup.getMaxPosition(fragment.group.getStudentGroupList()) + 1);
            studentGroup.setDeleted(0);
            fragment.studentGroupDao.insert(studentGroup);
            studentGroup.refresh();
            studentGroupCreated = true;
        } else {
            // A change without personal edits marks the student as sync-pending before the update.
            // Personal edits are saved without setting that flag here. When neither applies, the
            // student row is not written.
            if (fragment.studentChanged && !studentModified) {
                fragment.student.setSyncPending(true);
                fragment.studentDao.update(fragment.student);
            } else if (studentModified) {
                fragment.studentDao.update(fragment.student);
            }
            studentGroup = fragment.student.getStudentGroup(fragment.group);
            // An existing student with no link to this group is appended to it in the same way as
            // a new student.
            if (studentGroup == null) {
                studentGroup = new StudentGroup();
                studentGroup.setStudent(fragment.student);
                studentGroup.setGroup(fragment.group);
                studentGroup.setSubgroup(groupNote);
                fragment.group.resetStudentGroupList();
                studentGroup.setPosition(StudentGroup.getMaxPosition(fragment.group.getStudentGroupList()) + 1);
                studentGroup.setDeleted(0);
                fragment.studentGroupDao.insert(studentGroup);
                studentGroup.refresh();
            } else {
                // The existing link, whose subgroup was already set in onPrepareTask, is only
                // written when its group fields were edited.
                if (updateStudentGroup)
                    fragment.studentGroupDao.update(studentGroup);
            }
        }
    }
}
