package com.melsavik.ui;

import android.widget.ListView;
import android.widget.RelativeLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class DialogChangeLanguageBinding {
    public RelativeLayout rootView;
    public ListView languageList;
    public TypefaceTextView tvClose;

    /** Built by LanguageDialogFragment from the views it has found. */
    public DialogChangeLanguageBinding(RelativeLayout rootView, ListView languageList, TypefaceTextView tvClose) {
        this.rootView = rootView;
        this.languageList = languageList;
        this.tvClose = tvClose;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
