/*
 * Shows a dialog with a multi-line text input filled with the comment of the ColumnValue passed in
 * the arguments under "ColumnValue". onCreate reads that value. onCreateView uses it to fill the
 * input, tint or hide the action button, and show or hide the column and student labels, then
 * focuses the input. onDismiss hides the keyboard and runs dismissCallback at most once per
 * assignment. applyDialogSize picks two size factors from device type and orientation.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

public class ColumnValueDialog extends BaseDialogFragment {
    public final ColumnValueDialog self = this;
    public AiJobAlertViews binding;
    public LinearLayout rootView;
    public Context context;
    public ColumnValue columnValue;
    /**
     * Run by onDismiss and then cleared, so each assignment fires at most once.
     */
    public DialogDismissListener dismissCallback;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setStyle(0, 0);
        // Without arguments or this key, columnValue stays null and every later step falls back:
        // an empty input, an untinted button, and hidden column and student labels.
        if (self.getArguments() != null && self.getArguments().containsKey("ColumnValue")) {
            columnValue = (ColumnValue) self.getArguments().getSerializable("ColumnValue");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Window window = getDialog().getWindow();
        // Window features must be requested before the dialog's content is set, so the title bar
        // is removed before anything is inflated.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent ARGB, so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Kept in a field because onDismiss uses it to reach the input method service.
        context = getActivity().getApplicationContext();
        binding = AiJobAlertViews.inflate(inflater, container);
        rootView = (LinearLayout) binding.root;
        ((EditText) binding.input).setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // If the ColumnValue has the content text, show it
        if (columnValue != null) {
            ((EditText) binding.input).setText(columnValue.getComment());
        }

        // Tint the action button with the group color; groups of type 3 hide it
        boolean hideActionButton = false;
        if (columnValue != null
                && columnValue.getColumnConfig() != null
                && columnValue.getColumnConfig().getGroup() != null) {
            // Like the checks below, the column config and group are null-checked here.
            Group group = columnValue.getColumnConfig().getGroup();
            ((TypefaceTextView) binding.actionButton).setTextColor(group.getColor().intValue());
            // The role is compared through intValue, and a null role counts as not 3.
            hideActionButton = group.getRole() != null && group.getRole().intValue() == 3;
        }

        ((TypefaceTextView) binding.actionButton).setOnClickListener(
                new ClickAction((byte) 11, this, false)
        );

        // The column label needs both the config and its tab; if either is missing, the label is
        // GONE and frees its space, as is the student label below.
        if (columnValue != null
                && columnValue.getColumnConfig() != null
                && columnValue.getColumnConfig().getTab() != null) {
            ((TypefaceTextView) binding.txtColumn).setText(columnValue.getColumnConfig().getTab()
                    .getTitle());
        } else {
            ((TypefaceTextView) binding.txtColumn).setVisibility(View.GONE);
        }

        if (columnValue != null
                && columnValue.getStudent() != null
                && columnValue.getStudent().getFullName() != null) {
            ((TypefaceTextView) binding.txtStudent).setText(columnValue.getStudent().getFullName());
        } else {
            ((TypefaceTextView) binding.txtStudent).setVisibility(View.GONE);
        }

        ((EditText) binding.input).setOnFocusChangeListener(new FocusChangeListener(this, (byte) 2));
        ((EditText) binding.input).requestFocus();

        ((EditText) binding.input).postDelayed(new TaskRunner(this, (byte) 22), 250L);

        // This runs after the click listener was set above, so it also removes that listener and a
        // hidden button cannot fire it.
        if (hideActionButton) {
            ((TypefaceTextView) binding.actionButton).setVisibility(View.GONE);
            ((TypefaceTextView) binding.actionButton).setOnClickListener(null);
        }

        return rootView;
    }

    @Override
    public final void applyDialogSize() {
        // Factor pairs by case, first argument then second: tablet portrait 0.85 and 0.3, tablet
        // landscape 0.5 and 0.45, phone portrait 1.0 and 0.45, phone landscape 0.7 and 0.8.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isTablet()) {
            setDialogSize(portrait ? 0.85F : 0.5F, portrait ? 0.3F : 0.45F);
            return;
        }
        setDialogSize(portrait ? 1.0F : 0.7F, portrait ? 0.45F : 0.8F);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports itself active; the window
        // token comes from rootView, so onCreateView must have run.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
        }
        // Skipped when the fragment is no longer attached to an activity.
        if (this.getActivity() != null) {
            this.getActivity().getWindow().setSoftInputMode(3);
        }

        DialogDismissListener listener = this.dismissCallback;
        if (listener != null) {
            listener.run();
            // Cleared after running so a later dismiss does not call the same listener again.
            this.dismissCallback = null;
        }

        // The superclass dismiss runs last, after the keyboard and callback handling.
        super.onDismiss(dialogInterface);
    }
}
