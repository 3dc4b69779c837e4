package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.Date;

/**
 * The "collaborate" info dialog: the shared features (sharing groups, structures and plannings) need
 * the school plan. The menus open it when the user lacks that permission; the group list opens it
 * with options.showCollaborate as a promotion, which the user can postpone or turn off
 * (collaborateRemindMeLater / collaborateNotShowMore in the "User" preferences). The contact button
 * mails support (EmailClickListener 0), the close button dismisses (EmailClickListener 1).
 */
public class NoPermissionDialog extends BaseDialogFragment {

    /** How long "remind me later" keeps the promotion away: one week. */
    public static final long REMIND_LATER_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /** What the dialog shows; set before show. */
    public static final class Options {
        /** The promotion from the group list: adds the don't-show-again choice. */
        public boolean showCollaborate;
    }

    public final Options options = new Options();

    public Activity hostActivity;

    public CheckBox cbNoShowMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        hostActivity = requireActivity();
        View view = inflater.inflate(R.layout.dlgfragment_no_permission, container, false);
        TypefaceTextView txtMessage = (TypefaceTextView) view.findViewById(R.id.txt_message);
        cbNoShowMore = (CheckBox) view.findViewById(R.id.cb_no_show_more);
        txtMessage.setText(options.showCollaborate ? R.string.collaborate_info_message : R.string.no_permission_message);
        cbNoShowMore.setVisibility(options.showCollaborate ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.txt_contact).setOnClickListener(new EmailClickListener(this, (byte) 0));
        view.findViewById(R.id.txt_close).setOnClickListener(new EmailClickListener(this, (byte) 1));
        return view;
    }

    /** The promotion is either turned off for good or postponed by a week when it closes. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (options.showCollaborate && hostActivity != null) {
            SharedPreferences.Editor editor = hostActivity.getSharedPreferences("User", Context.MODE_PRIVATE).edit();
            if (cbNoShowMore != null && cbNoShowMore.isChecked()) {
                editor.putBoolean("collaborateNotShowMore", true);
            } else {
                editor.putLong("collaborateRemindMeLater", new Date().getTime() + REMIND_LATER_MILLIS);
            }
            editor.apply();
        }
        super.onDismiss(dialog);
    }

    /** Closes the dialog (DialogFragment's dismissInternal flags). */
    public final void dismissWithFlags(boolean allowStateLoss, boolean fromOnDismiss) {
        dismissDialog(allowStateLoss, fromOnDismiss);
    }

    /** Starts the intent while the dialog is attached; ActivityNotFoundException reaches the caller. */
    public final void startActivitySafe(Intent intent) {
        if (isAdded()) {
            startActivity(intent);
        }
    }
}
