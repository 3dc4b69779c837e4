/*
 * Handles two buttons of the school info dialog. Action 0 opens the link from a string resource in
 * a viewer. Any other action stores the inverse of the checkbox under SCHOOL_INFO_MODAL and
 * reports RESULT_OK to the parent fragment manager before closing.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.melsavik.additio.R;

public final class ViewClickListener extends DebouncedClickListener {
    public final byte actionType;
    public final SchoolInfoDialogFragment fragment;

    public ViewClickListener(SchoolInfoDialogFragment schoolInfoDialogFragment, byte b) {
        // Only action 1 gets debounce value 999; action 0 uses 0.
        super(b == 1 ? 999L : 0L);
        this.actionType = b;
        this.fragment = schoolInfoDialogFragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        String string;
        SchoolInfoDialogFragment schoolInfoDialogFragment;
        switch (this.actionType) {
            case 0:
                string = this.fragment.getString(R.string.mail_school_recommend_button_href);
                // The intent names no component, so the system picks an app that can view the URI;
                // startActivity throws ActivityNotFoundException if none can.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(string));
                schoolInfoDialogFragment = this.fragment;
                schoolInfoDialogFragment.startActivity(intent);
                break;
            default:
                boolean checked = this.fragment.binding.checkbox.isChecked();
                Context applicationContext = this.fragment.context.getApplicationContext();
                // A checked box stores false and an unchecked one stores true; commit writes
                // synchronously on the click thread before the result goes out.
                PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putBoolean("SCHOOL_INFO_MODAL", !checked).commit();
                Bundle bundle = new Bundle();
                // The result is posted to "RequestKeySchoolInfo" before
                // the dialog is dismissed.
                bundle.putInt("ResultCode", Activity.RESULT_OK);
                this.fragment.getParentFragmentManager().setFragmentResult("RequestKeySchoolInfo", bundle);
                this.fragment.dismiss();
                break;
        }
    }
}
