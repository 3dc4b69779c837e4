package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsavik.model.Group;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.FloatLabeledEditText;

import java.text.DateFormat;
import java.util.Date;

/**
 * The student dialog's personal data page: the student's own data, the note in this group, the two
 * family contacts (a folding section) and the birthday (a date picker, ExpandCollapseAction's
 * default state). StudentSaveTask copies the inputs onto the student; this page only shows them and
 * tells whether they differ from what is stored.
 */
public class StudentPersonalFragment extends BaseFragment {

    public final StudentPersonalFragment self = this;
    public Context context;
    public Student student;
    public Group group;
    public StudentPersonalViews binding;
    /** The same views under the name the save task reads them by. */
    public StudentPersonalViews io;
    /** The birthday's text form: the device's short date format. */
    public DateFormat dateFormat;
    /** Set when another stored student was picked by name: the page now edits that student. */
    public boolean modified = false;

    public final ExpandCollapseAction toggleCustomFieldsListener = new ExpandCollapseAction(this, (byte) 0);
    public final ExpandCollapseAction hideCustomFieldsListener = new ExpandCollapseAction(this, (byte) 1);
    public final ExpandCollapseAction addCustomFieldListener = new ExpandCollapseAction(this, (byte) 2);
    public final ExpandCollapseAction dismissListener = new ExpandCollapseAction(this, (byte) 3);

    public static StudentPersonalFragment newInstance(Student student, Group group) {
        StudentPersonalFragment fragment = new StudentPersonalFragment();
        Bundle args = new Bundle();
        args.putSerializable("Student", student);
        args.putSerializable("Group", group);
        fragment.setArguments(args);
        return fragment;
    }

    /** An empty text is valid (no address); any other text must be an e-mail address. */
    public static boolean isValid(String email) {
        return email == null || email.trim().isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** FieldFocusListener's name for {@link #isValid(String)}: the typed text of an e-mail input. */
    public static boolean isValidEmail(CharSequence email) {
        return isValid(email != null ? email.toString() : null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("Student")) {
                student = (Student) args.getSerializable("Student");
            }
            if (args.containsKey("Group")) {
                group = (Group) args.getSerializable("Group");
            }
        }
        if (student == null) {
            student = new Student();
        } else if (student.getId() != null && getActivity() != null) {
            // The argument is a detached copy: the stored row is what the page shows and compares
            // with (its group links are read from the session).
            Student stored = (Student) ((com.melsavik.domain.AppCommons) getActivity().getApplicationContext())
                    .getDaoSession().getStudentDao().load(student.getId());
            if (stored != null) {
                student = stored;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = container != null ? container.getContext() : inflater.getContext();
        dateFormat = android.text.format.DateFormat.getDateFormat(context);
        binding = StudentPersonalViews.inflate(inflater, container);
        io = binding;

        fill();
        binding.customFieldsHeader.setOnClickListener(toggleCustomFieldsListener);
        binding.fieldListHeader.setOnClickListener(addCustomFieldListener);
        binding.birthdayInput.setOnClickListener(new ExpandCollapseAction(this));
        ((FloatLabeledEditText) binding.birthdayInput).getEditText().setFocusable(false);
        ((FloatLabeledEditText) binding.birthdayInput).getEditText().setOnClickListener(new ExpandCollapseAction(this));
        // Leaving an e-mail input with text that is no address clears it and says why.
        ((FloatLabeledEditText) binding.firstEmail).setOuterOnFocusChangeListener(new FieldFocusListener(this, (byte) 0));
        ((FloatLabeledEditText) binding.secondEmail).setOuterOnFocusChangeListener(new FieldFocusListener(this, (byte) 1));
        ((FloatLabeledEditText) binding.thirdEmail).setOuterOnFocusChangeListener(new FieldFocusListener(this, (byte) 2));
        updateEditableFields();
        return binding.root;
    }

    /** Shows the student's stored data in the inputs. */
    public final void fill() {
        ((FloatLabeledAutoCompleteTextView) binding.nameInput).setText(student.getName());
        text(binding.surnameInput, student.getSurname());
        text(binding.idNumberInput, student.getIdent());
        StudentGroup studentGroup = group != null ? student.getStudentGroup(group) : null;
        text(binding.groupNoteInput, studentGroup != null ? studentGroup.getSubgroup() : null);
        text(binding.birthdayInput, student.getBirthday() != null ? dateFormat.format(student.getBirthday()) : null);
        text(binding.emailInput, student.getEmail());
        text(binding.phoneInput, student.getPhone());
        text(binding.mobileInput, student.getMobilePhone());
        text(binding.addressInput, student.getAddress1());
        text(binding.commentsInput, student.getComments());
        text(binding.firstContactNameInput, student.getResponsible1Name());
        text(binding.firstContactSurnameInput, student.getResponsible1Surname());
        text(binding.firstContactPhoneInput, student.getResponsible1Phone());
        text(binding.firstContactEmailInput, student.getResponsible1Email());
        text(binding.secondContactNameInput, student.getResponsible2Name());
        text(binding.secondContactSurnameInput, student.getResponsible2Surname());
        text(binding.secondContactPhoneInput, student.getResponsible2Phone());
        text(binding.secondContactEmailInput, student.getResponsible2Email());
    }

    /** A student whose groups are all shared read-only with this user can be seen but not edited. */
    public final void updateEditableFields() {
        boolean editable = !student.isReadOnly();
        ((FloatLabeledAutoCompleteTextView) binding.nameInput).setEnable(editable);
        View[] inputs = {binding.surnameInput, binding.birthdayInput, binding.emailInput, binding.phoneInput,
                binding.mobileInput, binding.addressInput, binding.commentsInput, binding.firstContactNameInput,
                binding.firstContactSurnameInput, binding.firstContactPhoneInput, binding.firstContactEmailInput,
                binding.secondContactNameInput, binding.secondContactSurnameInput, binding.secondContactPhoneInput,
                binding.secondContactEmailInput};
        for (View input : inputs) {
            input.setEnabled(editable);
        }
    }

    /** The inputs differ from the stored student (or another student was picked). */
    public final boolean isStudentModified() {
        if (binding == null) {
            return modified;
        }
        return modified
                || differs(((FloatLabeledAutoCompleteTextView) binding.nameInput).getTextString(), student.getName())
                || differs(binding.surnameInput, student.getSurname())
                || differs(binding.birthdayInput, student.getBirthday() != null ? dateFormat.format(student.getBirthday()) : null)
                || differs(binding.emailInput, student.getEmail())
                || differs(binding.phoneInput, student.getPhone())
                || differs(binding.addressInput, student.getAddress1())
                || differs(binding.commentsInput, student.getComments())
                || differs(binding.firstContactNameInput, student.getResponsible1Name())
                || differs(binding.firstContactSurnameInput, student.getResponsible1Surname())
                || differs(binding.firstContactPhoneInput, student.getResponsible1Phone())
                || differs(binding.firstContactEmailInput, student.getResponsible1Email())
                || differs(binding.secondContactNameInput, student.getResponsible2Name())
                || differs(binding.secondContactSurnameInput, student.getResponsible2Surname())
                || differs(binding.secondContactPhoneInput, student.getResponsible2Phone())
                || differs(binding.secondContactEmailInput, student.getResponsible2Email());
    }

    /** The note in this group differs from the stored one. */
    public final boolean isStudentGroupModified() {
        if (binding == null || group == null) {
            return false;
        }
        StudentGroup studentGroup = student.getStudentGroup(group);
        return differs(binding.groupNoteInput, studentGroup != null ? studentGroup.getSubgroup() : null);
    }

    public final boolean hasChanges() {
        return isStudentModified() || isStudentGroupModified();
    }

    public final boolean hasUnsavedChanges() {
        return hasChanges();
    }

    /** The date picker's answer (ExpandCollapseAction's date): shown in the birthday input. */
    public final void setBirthday(Date date) {
        text(binding.birthdayInput, date != null ? dateFormat.format(date) : null);
    }

    private static void text(View input, String value) {
        ((FloatLabeledEditText) input).setText(value != null ? value : "");
    }

    private static boolean differs(View input, String stored) {
        return differs(((FloatLabeledEditText) input).getTextString(), stored);
    }

    private static boolean differs(String typed, String stored) {
        return !TextUtils.equals(typed != null ? typed : "", stored != null ? stored : "");
    }

    /**
     * A new student's name input suggests the stored students who are not in this group (their name or surname
     * containing the typed text): picking one (OnItemClickDispatcher 28) makes the dialog edit that student, so the
     * save links the existing student to the group instead of storing a second one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (student.getId() != null || group == null || group.getId() == null) {
            return;
        }
        com.melsavik.model.DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        java.util.HashSet<Long> members = new java.util.HashSet<>();
        for (Object row : session.getStudentGroupDao().activeQueryBuilder()
                .where(com.melsavik.model.StudentGroupDao.Properties.GroupId.eq(group.getId())).list()) {
            members.add(((StudentGroup) row).getStudentId());
        }
        java.util.ArrayList<Student> others = new java.util.ArrayList<>();
        for (Object row : session.getStudentDao().activeQueryBuilder()
                .orderAsc(com.melsavik.model.StudentDao.Properties.Name, com.melsavik.model.StudentDao.Properties.Surname).list()) {
            if (!members.contains(((Student) row).getId())) {
                others.add((Student) row);
            }
        }
        android.widget.AutoCompleteTextView nameInput = ((FloatLabeledAutoCompleteTextView) binding.nameInput).getAutoCompleteTextView();
        nameInput.setAdapter(new StudentAutoCompleteAdapter(context, others));
        nameInput.setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 28));
    }
}
