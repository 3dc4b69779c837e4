package com.melsavik.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.melsavik.additio.R;

/**
 * Forced password change after log-in (AppFlags.showResetPasswordDialog): the new password and its
 * repetition go to ResetPasswordTask, which posts RESULT_OK under "RequestKeyResetPassword" and
 * dismisses this dialog once the server accepts them.
 */
public class ResetPasswordDialog extends BaseDialogFragment {

    public EditText etNewPassword;
    public EditText etConfirmPassword;
    public final ResetPasswordDialog self = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.LoginDefaultDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlgfragment_reset_password, container, false);
        this.etNewPassword = (EditText) view.findViewById(R.id.et_new_password);
        this.etConfirmPassword = (EditText) view.findViewById(R.id.et_confirm_password);
        Button btnResetPassword = (Button) view.findViewById(R.id.btn_reset_password);
        btnResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ResetPasswordTask(self, etNewPassword.getText().toString(),
                        etConfirmPassword.getText().toString()).execute();
            }
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // SOFT_INPUT_STATE_HIDDEN | SOFT_INPUT_ADJUST_RESIZE, as in the log-in dialog.
        dialog.getWindow().setSoftInputMode(18);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
