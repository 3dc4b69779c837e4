package com.melsavik.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

/**
 * The settings' support dialog (ActionClickListener4 10 opens it): a title and three rows whose
 * clicks SupportClickHandler handles - 0 writes a feedback e-mail to support, 1 opens the help when
 * online, 2 asks whether to send the app's data to support (ConfirmListener 10 zips the database
 * and mails it). Views are built in code.
 */
public class ReleaseNotesFragment extends BaseDialogFragment {
    public final ReleaseNotesFragment ownFragment = this;
    public Context context;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        context = requireActivity();
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TypefaceTextView title = new TypefaceTextView(context);
        title.setText(R.string.support_title);
        title.setPadding(0, 0, 0, padding);
        root.addView(title);

        int[] rows = {R.string.support_send_feedback, R.string.support_help, R.string.support_send_data};
        for (int kind = 0; kind < rows.length; kind++) {
            TypefaceTextView row = new TypefaceTextView(context);
            row.setText(rows[kind]);
            row.setPadding(0, padding / 2, 0, padding / 2);
            row.setOnClickListener(new SupportClickHandler(this, (byte) kind));
            root.addView(row);
        }
        return root;
    }

    /** Opens the e-mail chooser that ConfirmListener 10 built around the support data. */
    public final void startChooser(Intent chooser) {
        startActivity(chooser);
    }
}
