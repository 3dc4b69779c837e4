package com.melsavik.ui;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class ImportFieldsBinding {
    public LinearLayout rootView;
    public CheckBox identCheckBox;
    public CheckBox nameCheckBox;
    public LinearLayout fieldsLayout;
    public LinearLayout tabContent;
    public TypefaceTextView linkIdentText;
    public TypefaceTextView linkNameText;
    public TypefaceTextView linkedFieldText;
    public TypefaceTextView step3Text;
    public TypefaceTextView studentFieldText;
    public TypefaceTextView linkedFieldsText;
    public CheckBox identColumnCheckBox;
    public CheckBox nameColumnsCheckBox;

    /** Built by ExcelColumnMapperFragment from the views it has found. */
    public ImportFieldsBinding(LinearLayout rootView, CheckBox identCheckBox, CheckBox nameCheckBox, LinearLayout fieldsLayout, LinearLayout tabContent, TypefaceTextView linkIdentText, TypefaceTextView linkNameText, TypefaceTextView linkedFieldText, TypefaceTextView step3Text, TypefaceTextView studentFieldText) {
        this.rootView = rootView;
        this.identCheckBox = identCheckBox;
        this.nameCheckBox = nameCheckBox;
        this.fieldsLayout = fieldsLayout;
        this.tabContent = tabContent;
        this.linkIdentText = linkIdentText;
        this.linkNameText = linkNameText;
        this.linkedFieldText = linkedFieldText;
        this.step3Text = step3Text;
        this.studentFieldText = studentFieldText;
        this.linkedFieldsText = linkedFieldText;
        this.identColumnCheckBox = identCheckBox;
        this.nameColumnsCheckBox = nameCheckBox;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
