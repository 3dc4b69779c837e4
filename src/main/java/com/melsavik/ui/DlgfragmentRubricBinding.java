package com.melsavik.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import com.melsavik.widget.AdditioSeekBar;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class DlgfragmentRubricBinding {
    public RelativeLayout rootView;
    public CheckBox cbUseMaxValue;
    public CheckBox cbUseSamePonderation;
    public FloatLabeledEditText editMaxValue;
    public FloatLabeledEditText editName;
    public ImageView ivFolderConfig;
    public LinearLayout llAiTry;
    public LinearLayout llFolder;
    public LinearLayout llMaxValue;
    public LinearLayout llUseMaxValue;
    public AdditioSeekBar sbColumnWidth;
    public AdditioSeekBar sbColumns;
    public AdditioSeekBar sbRowHeight;
    public AdditioSeekBar sbRows;
    public ScrollView scrollview;
    public Spinner spinnerType;
    public TypefaceTextView tvAiTryText;
    public TypefaceTextView tvColumnWidthValue;
    public TypefaceTextView tvColumnsValue;
    public TypefaceTextView tvRowHeightValue;
    public TypefaceTextView tvRowsValue;
    public TypefaceTextView txtCancel;
    public TypefaceTextView txtDelete;
    public TypefaceTextView txtDuplicate;
    public TypefaceTextView txtFolderConfig;
    public TypefaceTextView txtSave;
    public TypefaceTextView txtTitle;
    public TypefaceTextView valueLabel;
    public TypefaceTextView offsetLabel;
    public ScrollView scrollView;
    public TypefaceTextView counterText;

    /** Built by RubricDialogFragment from the views it has found. */
    public DlgfragmentRubricBinding(RelativeLayout rootView, CheckBox cbUseMaxValue, CheckBox cbUseSamePonderation, FloatLabeledEditText editMaxValue, FloatLabeledEditText editName, ImageView ivFolderConfig, LinearLayout llAiTry, LinearLayout llFolder, LinearLayout llMaxValue, LinearLayout llUseMaxValue, AdditioSeekBar sbColumnWidth, AdditioSeekBar sbColumns, AdditioSeekBar sbRowHeight, AdditioSeekBar sbRows, ScrollView scrollview, Spinner spinnerType, TypefaceTextView tvAiTryText, TypefaceTextView tvColumnWidthValue, TypefaceTextView tvColumnsValue, TypefaceTextView tvRowHeightValue, TypefaceTextView tvRowsValue, TypefaceTextView txtCancel, TypefaceTextView txtDelete, TypefaceTextView txtDuplicate, TypefaceTextView txtFolderConfig, TypefaceTextView txtSave, TypefaceTextView txtTitle) {
        this.rootView = rootView;
        this.cbUseMaxValue = cbUseMaxValue;
        this.cbUseSamePonderation = cbUseSamePonderation;
        this.editMaxValue = editMaxValue;
        this.editName = editName;
        this.ivFolderConfig = ivFolderConfig;
        this.llAiTry = llAiTry;
        this.llFolder = llFolder;
        this.llMaxValue = llMaxValue;
        this.llUseMaxValue = llUseMaxValue;
        this.sbColumnWidth = sbColumnWidth;
        this.sbColumns = sbColumns;
        this.sbRowHeight = sbRowHeight;
        this.sbRows = sbRows;
        this.scrollview = scrollview;
        this.spinnerType = spinnerType;
        this.tvAiTryText = tvAiTryText;
        this.tvColumnWidthValue = tvColumnWidthValue;
        this.tvColumnsValue = tvColumnsValue;
        this.tvRowHeightValue = tvRowHeightValue;
        this.tvRowsValue = tvRowsValue;
        this.txtCancel = txtCancel;
        this.txtDelete = txtDelete;
        this.txtDuplicate = txtDuplicate;
        this.txtFolderConfig = txtFolderConfig;
        this.txtSave = txtSave;
        this.txtTitle = txtTitle;
        this.valueLabel = tvColumnsValue;
        this.offsetLabel = tvRowHeightValue;
        this.scrollView = scrollview;
        this.counterText = tvAiTryText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
