/*
 * Confirmation dialog for deletion. It shows a caller-provided message, an input field with a
 * caller-provided hint, and cancel and delete buttons handled by SafeDeleteClickListener modes 1
 * and 0. The message and hint are read in onCreateView, so they must be assigned before the dialog
 * is shown. If a layout child is missing, its resource name is logged and null is returned.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public class SafeDeleteDialog extends BaseDialogFragment {
    public ActionBarOptionsBinding binding;
    public String message;
    public String hint;
    /**
     * Stored for the click listener, which receives this dialog; it is not called anywhere in this
     * class.
     */
    public Runnable onDelete;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
        // Outside taps do not dismiss the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.setBackgroundColor(0, getDialog().getWindow());

        View view = inflater.inflate(R.layout.alert_safe_delete_dialog, container, false);

        // Each ID is assigned before its lookup, so a failure logs the first missing child.
        int missingId = R.id.btn_cancel;
        Button btnCancel = (Button) ViewLookup.findChildViewById(view, R.id.btn_cancel);
        if (btnCancel != null) {
            missingId = R.id.btn_delete;
            Button btnDelete = (Button) ViewLookup.findChildViewById(view, R.id.btn_delete);
            if (btnDelete != null) {
                missingId = R.id.input;
                EditText input = (EditText) ViewLookup.findChildViewById(view, R.id.input);
                if (input != null) {
                    missingId = R.id.txt_message;
                    TypefaceTextView txtMessage = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_message);
                    if (txtMessage != null) {
                        missingId = R.id.txt_title;
                        if (ViewLookup.findChildViewById(view, R.id.txt_title) != null) {
                            missingId = R.id.view_divider;
                            if (ViewLookup.findChildViewById(view, R.id.view_divider) != null) {
                                // The title and divider are checked but not bound. After binding,
                                // the input uppercases typed letters through AllCaps, shows the
                                // hint and takes focus before the buttons are wired.
                                binding = new ActionBarOptionsBinding((LinearLayout) view, btnCancel, btnDelete, input, txtMessage);

                                // Set the text
                                txtMessage.setText(this.message);
                                ((EditText) binding.inputView).setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                                ((EditText) binding.inputView).setHint(this.hint);
                                ((EditText) binding.inputView).requestFocus();

                                ((Button) binding.cancelView).setOnClickListener(new SafeDeleteClickListener(this, (byte) 1));

                                ((Button) binding.deleteView).setOnClickListener(new SafeDeleteClickListener(this, (byte) 0));
                                return view;
                            }
                        }
                    }
                }
            }
        }
        // The log names the first child that failed its lookup.
        ErrorLog.error("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
