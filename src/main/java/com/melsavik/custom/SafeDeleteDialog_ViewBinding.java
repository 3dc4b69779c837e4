/*
 * Binding for SafeDeleteDialog that fills its five view fields by id from the inflated view. It
 * fails, naming the field, if a view is missing or of another type, and it nulls the fields on
 * unbind. unbind works once; calling it again throws IllegalStateException.
 */
package com.melsavik.custom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.additio.R;

import com.melsavik.widget.TypefaceTextView;
public class SafeDeleteDialog_ViewBinding implements Unbinder {
    private SafeDeleteDialog target;

    public SafeDeleteDialog_ViewBinding(SafeDeleteDialog target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TypefaceTextView.class);
        target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TypefaceTextView.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    }

    @Override
    public void unbind() {
        SafeDeleteDialog target = this.target;
        // The target is nulled before the fields are cleared, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.txtMessage = null;
        target.input = null;
        target.btnCancel = null;
        target.btnDelete = null;
    }
}
