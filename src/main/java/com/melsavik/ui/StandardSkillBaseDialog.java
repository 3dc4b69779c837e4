package com.melsavik.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.melsavik.additio.R;

/**
 * Base of the standard/skill selection dialogs (column skills, group skills/standards, rubric row
 * skills, associated columns). It inflates dlgfragment_standardskill_base, a header with close,
 * title and save (and, for the two-page pickers, a second header with back, title and save), and
 * lets the dialog add its own content, set up its views and colour them, in that order. Close and
 * back go to onCloseClicked, save to onDoneClicked.
 */
public abstract class StandardSkillBaseDialog extends BaseDialogFragment {
    public StandardSkillHeaderViews headerBinding;

    /** Adds the dialog's own content to the header's content frame. */
    public abstract void inflateContent(ViewGroup content);

    /** Runs after inflateContent, before applyColor. */
    public void setupViews(Bundle savedInstanceState) {
    }

    /** Colours the views (group colour or the default red); runs after setupViews. */
    public void applyColor() {
    }

    /** Close (and back): the dialog asks before dropping unsaved changes. */
    public abstract void onCloseClicked();

    /** Save: the dialog stores its changes and closes. */
    public abstract void onDoneClicked();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing goes through the header or back, never a touch outside.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlgfragment_standardskill_base, container, false);
        headerBinding = StandardSkillHeaderViews.bind(rootView);

        inflateContent(headerBinding.content);
        setupViews(savedInstanceState);
        applyColor();

        headerBinding.txtClose.setOnClickListener(v -> onCloseClicked());
        headerBinding.txtSave.setOnClickListener(v -> onDoneClicked());
        headerBinding.txtSaveBack.setOnClickListener(v -> onDoneClicked());
        return rootView;
    }

    @Override
    public void onBackPressed() {
        onCloseClicked();
    }

    @Override
    public void applyDialogSize() {
        setMediumDialogSize();
    }
}
