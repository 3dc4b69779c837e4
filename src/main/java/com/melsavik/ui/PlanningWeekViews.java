package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of several screens under one name; each screen fills only its own fields and casts them
 * back: the planning week controller (set one by one), the share-structure code dialog
 * (dlgfragment_share_structure_code), the student import's file page
 * (pager_student_import_select_file), the holiday dialog (dlgfragment_holiday) and a colour range row
 * (list_item_color_range, MarkRangeAdapter mode 0).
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

    // A colour range row (root above is its FrameLayout)
    public Object colorView;
    public Object lowerText;
    public Object upperText;
    public Object lowerCheckBox;
    public Object upperCheckBox;
    public Object deleteButton;

    public PlanningWeekViews() {
    }

    /**
     * Inflates a colour range row (list_item_color_range) without a parent: from/to values and
     * their "included" check boxes, the colour swatch and the delete button.
     */
    public static PlanningWeekViews inflate(LayoutInflater inflater) {
        View root = inflater.inflate(com.melsavik.additio.R.layout.list_item_color_range, null, false);
        PlanningWeekViews views = new PlanningWeekViews();
        views.root = root;
        views.lowerText = required(root, com.melsavik.additio.R.id.tv_from_value);
        views.upperText = required(root, com.melsavik.additio.R.id.tv_to_value);
        views.lowerCheckBox = required(root, com.melsavik.additio.R.id.cb_from_included);
        views.upperCheckBox = required(root, com.melsavik.additio.R.id.cb_to_included);
        views.deleteButton = required(root, com.melsavik.additio.R.id.iv_delete);
        views.colorView = required(root, com.melsavik.additio.R.id.v_color);
        return views;
    }

    // a rubric row of the tree lists (ContactGroupsAdapter.createRubricItemView; bind(list_item_rubric)): root,
    // detail = the padded container, title, marker = the selected check box, the AI indicator with its badge
    // (backgroundLayout, badgeText) and endLayout, the trailing block the badge pushes in
    public Object detail;
    public Object backgroundLayout;
    public Object marker;
    public Object title;
    public Object badgeText;
    public Object endLayout;

    /** The views of a rubric row (list_item_rubric). */
    public static PlanningWeekViews bind(View root) {
        PlanningWeekViews views = new PlanningWeekViews();
        views.root = root;
        views.detail = required(root, com.melsavik.additio.R.id.rl_container);
        views.title = required(root, com.melsavik.additio.R.id.txt_description);
        views.marker = required(root, com.melsavik.additio.R.id.cb_selected);
        views.backgroundLayout = required(root, com.melsavik.additio.R.id.ll_ai_indicator);
        views.badgeText = required(root, com.melsavik.additio.R.id.txt_ai_badge);
        views.endLayout = required(root, com.melsavik.additio.R.id.ll_end);
        return views;
    }

    /**
     * Inflates a selection group row (list_item_select_group; ContactGroupsAdapter.createSelectionItemView, the AI
     * item picker's groups) without a parent: backgroundLayout = the padded container, title, detail = the short code,
     * badgeText = the selected count, marker = the tinted arrow, endLayout = the trailing block shown for position 3.
     */
    public static PlanningWeekViews inflateSelectionRow(LayoutInflater inflater) {
        View root = inflater.inflate(com.melsavik.additio.R.layout.list_item_select_group, null, false);
        PlanningWeekViews views = new PlanningWeekViews();
        views.root = root;
        views.backgroundLayout = required(root, com.melsavik.additio.R.id.rl_container);
        views.title = required(root, com.melsavik.additio.R.id.txt_title);
        views.detail = required(root, com.melsavik.additio.R.id.txt_code);
        views.badgeText = required(root, com.melsavik.additio.R.id.txt_count);
        views.marker = required(root, com.melsavik.additio.R.id.iv_arrow);
        views.endLayout = required(root, com.melsavik.additio.R.id.rl_end);
        return views;
    }

    private static View required(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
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
