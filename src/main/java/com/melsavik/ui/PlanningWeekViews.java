package com.melsavik.ui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of several screens under one name; each screen fills only its own fields and casts them
 * back: the planning week controller (set one by one), the share-structure code dialog
 * (dlgfragment_share_structure_code), the student import's file page
 * (pager_student_import_select_file) and the holiday dialog (dlgfragment_holiday).
 */
public final class PlanningWeekViews {
    // PlanningWeekViewController
    public Object nextArrow;
    public Object previousArrow;
    public Object horizontalScrollView;
    public Object headerScrollView;
    public Object layoutHeader;
    public Object weekContentLayout;
    public Object titleView;

    // ShareDialogs
    public Object root;
    public Object copyCodeButton;
    public Object sendButton;
    public Object codeTitleText;
    public Object cancelText;
    public Object codeText;
    public Object okText;
    public Object titleText;

    // StudentImportFileFragment
    public Object fileLayout;
    public Object selectFileLayout;
    public Object fileNameText;
    public Object fileNotSelectedText;
    public Object fileSizeText;
    public Object selectedFileText;
    public Object stepText;

    // HolidayDialogFragment (titleView above is its title)
    public Object endDateView;
    public Object startDateView;
    public Object titleEditView;
    public Object cancelView;
    public Object deleteView;
    public Object saveView;

    public PlanningWeekViews() {
    }

    /** The share-structure code dialog. */
    public PlanningWeekViews(RelativeLayout root, Button copyCodeButton, TypefaceTextView sendButton, TypefaceTextView codeTitleText,
                             TypefaceTextView cancelText, TypefaceTextView codeText, TypefaceTextView okText, TypefaceTextView titleText) {
        this.root = root;
        this.copyCodeButton = copyCodeButton;
        this.sendButton = sendButton;
        this.codeTitleText = codeTitleText;
        this.cancelText = cancelText;
        this.codeText = codeText;
        this.okText = okText;
        this.titleText = titleText;
    }

    /** The student import's file page. */
    public PlanningWeekViews(LinearLayout root, LinearLayout fileLayout, LinearLayout selectFileLayout, TypefaceTextView fileNameText,
                             TypefaceTextView fileNotSelectedText, TypefaceTextView fileSizeText, TypefaceTextView selectedFileText,
                             TypefaceTextView stepText) {
        this.root = root;
        this.fileLayout = fileLayout;
        this.selectFileLayout = selectFileLayout;
        this.fileNameText = fileNameText;
        this.fileNotSelectedText = fileNotSelectedText;
        this.fileSizeText = fileSizeText;
        this.selectedFileText = selectedFileText;
        this.stepText = stepText;
    }

    /** The holiday dialog. */
    public PlanningWeekViews(RelativeLayout root, FloatLabeledEditText endDateView, FloatLabeledEditText startDateView,
                             FloatLabeledEditText titleEditView, TypefaceTextView cancelView, TypefaceTextView deleteView,
                             TypefaceTextView saveView, TypefaceTextView titleView) {
        this.root = root;
        this.endDateView = endDateView;
        this.startDateView = startDateView;
        this.titleEditView = titleEditView;
        this.cancelView = cancelView;
        this.deleteView = deleteView;
        this.saveView = saveView;
        this.titleView = titleView;
    }
}
