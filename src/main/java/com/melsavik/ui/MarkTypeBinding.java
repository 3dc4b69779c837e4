package com.melsavik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class MarkTypeBinding {
    public RelativeLayout rootView;
    public TypefaceTextView colorRangeConfig;
    public View dividerOpennumericDefault;
    public View dividerOpennumericMaxValue;
    public View dividerOpentextDefault;
    public FloatLabeledEditText editInterval;
    public FloatLabeledEditText editMaxValue;
    public FloatLabeledEditText editMinValue;
    public FloatLabeledEditText editOpennumericDefault;
    public FloatLabeledEditText editOpennumericMaxValue;
    public FloatLabeledEditText editOpentextDefault;
    public FloatLabeledEditText editTitle;
    public ImageView ivAddIcons;
    public ImageView ivAddValues;
    public ImageView ivDefaultIcon;
    public ImageView ivEditIcons;
    public ImageView ivEditValues;
    public ImageView ivFolderConfig;
    public LinearLayout layoutDefaultIcon;
    public LinearLayout layoutNumeric;
    public LinearLayout layoutOpen;
    public LinearLayout layoutPickerIcons;
    public RelativeLayout layoutPickerIcons1;
    public LinearLayout layoutPickerValues;
    public RelativeLayout layoutPickerValues1;
    public LinearLayout llFolder;
    public SwipeListView lvPickerIcons;
    public SwipeListView lvPickerValues;
    public RelativeLayout rlColorRanges;
    public Spinner spinnerType;
    public ScrollView sv;
    public TypefaceTextView txtCancel;
    public TypefaceTextView txtDefaultNumericValue;
    public TypefaceTextView txtDefaultValue;
    public TypefaceTextView txtDelete;
    public TypefaceTextView txtFolderConfig;
    public TypefaceTextView txtIconHint;
    public TypefaceTextView txtSave;
    public TypefaceTextView txtTitle;
    public FloatLabeledEditText firstValue;
    public FloatLabeledEditText secondValue;
    public FloatLabeledEditText thirdValue;
    public ScrollView scrollView;
    public SwipeListView valueList;
    public SwipeListView secondaryList;

    /** Built by MarkTypeDialogFragment from the views it has found. */
    public MarkTypeBinding(RelativeLayout rootView, TypefaceTextView colorRangeConfig, View dividerOpennumericDefault, View dividerOpennumericMaxValue, View dividerOpentextDefault, FloatLabeledEditText editInterval, FloatLabeledEditText editMaxValue, FloatLabeledEditText editMinValue, FloatLabeledEditText editOpennumericDefault, FloatLabeledEditText editOpennumericMaxValue, FloatLabeledEditText editOpentextDefault, FloatLabeledEditText editTitle, ImageView ivAddIcons, ImageView ivAddValues, ImageView ivDefaultIcon, ImageView ivEditIcons, ImageView ivEditValues, ImageView ivFolderConfig, LinearLayout layoutDefaultIcon, LinearLayout layoutNumeric, LinearLayout layoutOpen, LinearLayout layoutPickerIcons, RelativeLayout layoutPickerIcons1, LinearLayout layoutPickerValues, RelativeLayout layoutPickerValues1, LinearLayout llFolder, SwipeListView lvPickerIcons, SwipeListView lvPickerValues, RelativeLayout rlColorRanges, Spinner spinnerType, ScrollView sv, TypefaceTextView txtCancel, TypefaceTextView txtDefaultNumericValue, TypefaceTextView txtDefaultValue, TypefaceTextView txtDelete, TypefaceTextView txtFolderConfig, TypefaceTextView txtIconHint, TypefaceTextView txtSave, TypefaceTextView txtTitle) {
        this.rootView = rootView;
        this.colorRangeConfig = colorRangeConfig;
        this.dividerOpennumericDefault = dividerOpennumericDefault;
        this.dividerOpennumericMaxValue = dividerOpennumericMaxValue;
        this.dividerOpentextDefault = dividerOpentextDefault;
        this.editInterval = editInterval;
        this.editMaxValue = editMaxValue;
        this.editMinValue = editMinValue;
        this.editOpennumericDefault = editOpennumericDefault;
        this.editOpennumericMaxValue = editOpennumericMaxValue;
        this.editOpentextDefault = editOpentextDefault;
        this.editTitle = editTitle;
        this.ivAddIcons = ivAddIcons;
        this.ivAddValues = ivAddValues;
        this.ivDefaultIcon = ivDefaultIcon;
        this.ivEditIcons = ivEditIcons;
        this.ivEditValues = ivEditValues;
        this.ivFolderConfig = ivFolderConfig;
        this.layoutDefaultIcon = layoutDefaultIcon;
        this.layoutNumeric = layoutNumeric;
        this.layoutOpen = layoutOpen;
        this.layoutPickerIcons = layoutPickerIcons;
        this.layoutPickerIcons1 = layoutPickerIcons1;
        this.layoutPickerValues = layoutPickerValues;
        this.layoutPickerValues1 = layoutPickerValues1;
        this.llFolder = llFolder;
        this.lvPickerIcons = lvPickerIcons;
        this.lvPickerValues = lvPickerValues;
        this.rlColorRanges = rlColorRanges;
        this.spinnerType = spinnerType;
        this.sv = sv;
        this.txtCancel = txtCancel;
        this.txtDefaultNumericValue = txtDefaultNumericValue;
        this.txtDefaultValue = txtDefaultValue;
        this.txtDelete = txtDelete;
        this.txtFolderConfig = txtFolderConfig;
        this.txtIconHint = txtIconHint;
        this.txtSave = txtSave;
        this.txtTitle = txtTitle;
        this.firstValue = editMinValue;
        this.secondValue = editMaxValue;
        this.thirdValue = editInterval;
        this.scrollView = sv;
        this.valueList = lvPickerValues;
        this.secondaryList = lvPickerIcons;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
