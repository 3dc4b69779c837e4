package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsavik.additio.R;

/**
 * Views of the student dialog's personal data page (pager_student_personal). The fields are the
 * names the callers use: StudentSaveTask reads the inputs, OnItemClickDispatcher 28 fills them from
 * a picked student (contact1/contact2 are the first/second contact inputs), ExpandCollapseAction
 * folds the contacts section (customFields*) and the other fields list (fieldList*) and opens the
 * date picker for the birthday (dateEditText).
 */
public final class StudentPersonalViews {
    public View root;
    public View nameInput;
    public View surnameInput;
    public View groupNoteInput;
    public View idNumberInput;
    public View birthdayInput;
    public View birthPlaceInput;
    public View dateEditText;
    public View emailInput;
    public View phoneInput;
    public View mobileInput;
    public View addressInput;
    public View commentsInput;
    public View firstContactNameInput;
    public View firstContactSurnameInput;
    public View firstContactPhoneInput;
    public View firstContactEmailInput;
    public View secondContactNameInput;
    public View secondContactSurnameInput;
    public View secondContactPhoneInput;
    public View secondContactEmailInput;
    public View contact1NameInput;
    public View contact1PhoneInput;
    public View contact1EmailInput;
    public View contact2NameInput;
    public View contact2PhoneInput;
    public View contact2EmailInput;
    /** The three e-mail inputs under the names FieldFocusListener checks them by (kinds 0, 1, 2). */
    public View firstEmail;
    public View secondEmail;
    public View thirdEmail;
    public View customFieldsHeader;
    public View customFieldsArrow;
    public View customFieldsContent;
    public View fieldListHeader;
    public View fieldListArrow;
    public View fieldList;

    public static StudentPersonalViews inflate(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.pager_student_personal, container, false);
        StudentPersonalViews views = new StudentPersonalViews();
        views.root = rootView;
        views.nameInput = required(rootView, R.id.edit_student_name);
        views.surnameInput = required(rootView, R.id.edit_student_surname);
        views.groupNoteInput = required(rootView, R.id.edit_student_group_note);
        views.idNumberInput = required(rootView, R.id.edit_student_id_number);
        views.birthdayInput = required(rootView, R.id.edit_student_birthday);
        views.birthPlaceInput = required(rootView, R.id.edit_student_birth_place);
        views.dateEditText = views.birthdayInput;
        views.emailInput = required(rootView, R.id.edit_student_email);
        views.phoneInput = required(rootView, R.id.edit_student_phone);
        views.mobileInput = required(rootView, R.id.edit_student_mobile);
        views.addressInput = required(rootView, R.id.edit_student_address);
        views.commentsInput = required(rootView, R.id.edit_student_comments);
        views.firstContactNameInput = required(rootView, R.id.edit_first_contact_name);
        views.firstContactSurnameInput = required(rootView, R.id.edit_first_contact_surname);
        views.firstContactPhoneInput = required(rootView, R.id.edit_first_contact_phone);
        views.firstContactEmailInput = required(rootView, R.id.edit_first_contact_email);
        views.secondContactNameInput = required(rootView, R.id.edit_second_contact_name);
        views.secondContactSurnameInput = required(rootView, R.id.edit_second_contact_surname);
        views.secondContactPhoneInput = required(rootView, R.id.edit_second_contact_phone);
        views.secondContactEmailInput = required(rootView, R.id.edit_second_contact_email);
        views.contact1NameInput = views.firstContactNameInput;
        views.contact1PhoneInput = views.firstContactPhoneInput;
        views.contact1EmailInput = views.firstContactEmailInput;
        views.contact2NameInput = views.secondContactNameInput;
        views.contact2PhoneInput = views.secondContactPhoneInput;
        views.contact2EmailInput = views.secondContactEmailInput;
        views.firstEmail = views.emailInput;
        views.secondEmail = views.firstContactEmailInput;
        views.thirdEmail = views.secondContactEmailInput;
        views.customFieldsHeader = required(rootView, R.id.layout_contacts_header);
        views.customFieldsArrow = required(rootView, R.id.iv_contacts_arrow);
        views.customFieldsContent = required(rootView, R.id.layout_contacts);
        views.fieldListHeader = required(rootView, R.id.layout_fields_header);
        views.fieldListArrow = required(rootView, R.id.iv_fields_arrow);
        views.fieldList = required(rootView, R.id.rv_fields);
        return views;
    }

    private static View required(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
