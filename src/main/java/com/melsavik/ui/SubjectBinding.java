package com.melsavik.ui;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of the subject chips: three chip rows, each with its label, and the view tinted when
 * the option is switched on.
 */
public final class SubjectBinding {
    public final View rootView;
    public final FlexboxLayout chipsType0;
    public final TypefaceTextView labelType0;
    public final FlexboxLayout chipsType1;
    public final TypefaceTextView labelType1;
    public final FlexboxLayout chipsType2;
    public final TypefaceTextView labelType2;
    public final View tintView;

    public SubjectBinding(View rootView, FlexboxLayout chipsType0, TypefaceTextView labelType0,
            FlexboxLayout chipsType1, TypefaceTextView labelType1, FlexboxLayout chipsType2,
            TypefaceTextView labelType2, View tintView) {
        this.rootView = rootView;
        this.chipsType0 = chipsType0;
        this.labelType0 = labelType0;
        this.chipsType1 = chipsType1;
        this.labelType1 = labelType1;
        this.chipsType2 = chipsType2;
        this.labelType2 = labelType2;
        this.tintView = tintView;
    }

    public View getRoot() {
        return rootView;
    }
}
