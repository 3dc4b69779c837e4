package com.melsavik.ui;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class ListBinding {
    public RelativeLayout rootView;
    public ListView list;
    public EditText editTabs;
    public ListView lvColumns;
    public TypefaceTextView txtSelectAll;
    public TypefaceTextView txtNoColumns;
    public EditText nameEdit;
    public EditText surnameEdit;
    public EditText titleInput;

    /** Built by FormulaFxTabsFragment. */
    public ListBinding(RelativeLayout rootView, EditText editTabs, ListView lvColumns, TypefaceTextView txtNoColumns, TypefaceTextView txtSelectAll) {
        this.list = lvColumns;
        this.editTabs = editTabs;
        this.lvColumns = lvColumns;
        this.txtSelectAll = txtSelectAll;
        this.txtNoColumns = txtNoColumns;
        this.nameEdit = editTabs;
        this.surnameEdit = editTabs;
        this.titleInput = editTabs;
        this.rootView = rootView;
    }
}
