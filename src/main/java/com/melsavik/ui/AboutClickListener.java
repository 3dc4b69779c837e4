package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melsavik.additio.R;

/**
 * The schools recommender form's buttons (AboutFragment): kind 0 closes it; kind 1 asks the server
 * for the schools information with the centre's name and the person in charge
 * (FetchSchoolsInfoTask, whose success comes back as request 95 and closes the form), once both
 * fields are filled in and the privacy policy is accepted.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final AboutFragment fragment;
    public final byte kind;

    public AboutClickListener(AboutFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.fragment.dismiss();
            return;
        }
        ImportSelectBinding binding = this.fragment.binding;
        String centerName = ((EditText) binding.fourth).getText().toString().trim();
        String responsible = ((EditText) binding.fifth).getText().toString().trim();
        if (centerName.isEmpty() || responsible.isEmpty() || !((CheckBox) binding.privacyCheckBox).isChecked()) {
            new AlertDialogBuilder(this.fragment, null).showTwoLineMessage(this.fragment.getString(R.string.alert),
                    this.fragment.getString(R.string.all_fields_are_compulsory));
            return;
        }
        new FetchSchoolsInfoTask(this.fragment, centerName, responsible).execute();
    }
}
