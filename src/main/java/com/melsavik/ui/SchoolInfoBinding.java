package com.melsavik.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class SchoolInfoBinding {
    public RelativeLayout rootView;
    public Button btnMoreInfo;
    public TypefaceTextView txtCancel;
    public CheckBox cbNoShowMore;
    public TypefaceTextView txtCbNoShowMore;
    public CheckBox checkbox;

    /** Built by SchoolInfoDialogFragment. */
    public SchoolInfoBinding(RelativeLayout rootView, Button btnMoreInfo, CheckBox cbNoShowMore, TypefaceTextView txtCancel, TypefaceTextView txtCbNoShowMore) {
        this.btnMoreInfo = btnMoreInfo;
        this.txtCancel = txtCancel;
        this.cbNoShowMore = cbNoShowMore;
        this.txtCbNoShowMore = txtCbNoShowMore;
        this.rootView = rootView;
        this.checkbox = cbNoShowMore;
    }

    /** Built by ImportInfoDialogFragment. */
    public SchoolInfoBinding(RelativeLayout rootView, Button btnMoreInfo, CheckBox cbNoShowMore, TypefaceTextView tvImportInfo, TypefaceTextView txtCancel, TypefaceTextView txtCbNoShowMore) {
        this.btnMoreInfo = btnMoreInfo;
        this.txtCancel = txtCancel;
        this.cbNoShowMore = cbNoShowMore;
        this.txtCbNoShowMore = txtCbNoShowMore;
        this.rootView = rootView;
        this.checkbox = cbNoShowMore;
    }
}
