/*
 * Dialog fragment that asks the user to retype a given word before running a delete action.
 * newInstance stores the message, the expected text and the action; onCreateView inflates, binds
 * and wires the views. Delete runs the action, hides the keyboard and dismisses only when the
 * typed text equals the expected text. Otherwise an error message dialog is shown and this dialog
 * stays open.
 */
package com.melsavik.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.additio.R;
import com.melsavik.domain.Constants;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.melsavik.widget.TypefaceTextView;
public class SafeDeleteDialog extends DialogFragment {

    /**
     * The message, expected text and action are plain fields, not fragment arguments, and are set
     * only through newInstance.
     */
    private String message;

    private String compareToDelete;

    private Runnable action;

    @BindView(R.id.txt_title)
    TypefaceTextView txtTitle;
    @BindView(R.id.txt_message)
    TypefaceTextView txtMessage;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    private final SafeDeleteDialog self = this;

    public static SafeDeleteDialog newInstance(String message, String toDelete, Runnable action) {
        SafeDeleteDialog dialog = new SafeDeleteDialog();
        dialog.message = message;
        dialog.compareToDelete = toDelete;
        dialog.action = action;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crashlytics gets this breadcrumb only outside development mode.
        if (!Constants.DEVELOPMENT_MODE) {
            FirebaseCrashlytics.getInstance().log("SafeDeleteDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater infl, ViewGroup params, Bundle savedInstance) {
        // The title feature has to be requested before the dialog window's content is set, so it
        // is done here, before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(false);

        View view = infl.inflate(R.layout.alert_safe_delete_dialog, params, false);
        ButterKnife.bind(this, view);

        initializeViews();

        return view;
    }

    private void initializeViews() {

        txtMessage.setText(message);

        // Input is upper-cased as it is typed, so the expected text must be upper case to match.
        // For example, typing "delete" gives "DELETE".
        InputFilter transformations[] = {new InputFilter.AllCaps()};
        input.setFilters(transformations);
        input.setHint(compareToDelete);
        input.requestFocus();

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is exact and case-sensitive, so extra spaces make it fail.
                if(input.getText().toString().equals(compareToDelete)) {
                    // The action runs before the keyboard is hidden and the dialog is dismissed;
                    // if it throws, neither happens.
                    action.run();

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    dismiss();
                }else{
                    // A wrong entry leaves this dialog open and shows the incorrect-input text in
                    // a separate message dialog.
                    new CustomAlertDialog(self, null).showMessageDialog(getString(R.string.incorrect_input_text));
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
