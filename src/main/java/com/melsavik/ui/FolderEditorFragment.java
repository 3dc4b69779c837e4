/*
 * Shows a title-less dialog with a transparent background for entering a folder name. newInstance
 * stores the position and type in the arguments, onCreate copies them and an optional serialized
 * Folder into fields, and onCreateView inflates the layout, checks that each required child
 * exists, builds the binding and wires the two text views and the name field to listeners. If a
 * child is missing, its resource name is reported and no view is returned. applyDialogSize picks
 * the width ratio from device kind and orientation.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Folder;
import com.melsavik.widget.TypefaceTextView;

public class FolderEditorFragment extends BaseDialogFragment {

    public Context context;
    public Folder folder;
    public AttendanceSummaryBinding binding;
    public int position;
    public int type;
    public LinearLayout rootLayout;
    public final FolderEditorFragment self = this;

    /**
     * Only Position and Type are written here; a Folder reaches onCreate only if a caller adds it
     * to the arguments itself.
     */
    public static FolderEditorFragment newInstance(int position, int type) {
        FolderEditorFragment self = new FolderEditorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Position", position);
        bundle.putInt("Type", type);
        self.setArguments(bundle);

        return self;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // make a new, blank style.
        setStyle(0, 0);

        // Read the fragment arguments.
        if (self.getArguments() != null) {
            // Each key is read only when present, so a missing Position or Type leaves its field
            // at 0 and a missing Folder leaves it null.
            if (self.getArguments().containsKey("Folder")) {
                this.folder = (Folder) self.getArguments().getSerializable("Folder");
            }
        }
        if (self.getArguments() != null) {
            if (self.getArguments().containsKey("Position")) {
                this.position = self.getArguments().getInt("Position");
            }
        }
        if (self.getArguments() != null) {
            if (self.getArguments().containsKey("Type")) {
                this.type = self.getArguments().getInt("Type");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Hide dialog title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Establecemos el fondo como transparente
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        this.context = this.getActivity().getApplicationContext();

        // Identifying the root view container from inflater
        View rootView = inflater.inflate(R.layout.dlgfragment_folder_editor,
                container, false);

        // Id of the first required child that is looked up, reported when it is missing
        int missingId = R.id.et_comment;
        EditText nameInput = (EditText) ViewBindingUtils.findChildViewById(rootView, R.id.et_comment);
        // The lookups stop at the first null, and missingId is moved on before each one, so it
        // always names the child that failed. Example: if txt_save is absent, the chain exits with
        // missingId equal to R.id.txt_save.
        if (nameInput != null) {
            missingId = R.id.layout_title;
            // layout_title, line and txt_title are only checked for presence; none of them is kept
            // in the binding.
            if ((RelativeLayout) ViewBindingUtils.findChildViewById(rootView, R.id.layout_title) != null) {
                missingId = R.id.line;
                if (ViewBindingUtils.findChildViewById(rootView, R.id.line) != null) {
                    missingId = R.id.txt_cancel;
                    TypefaceTextView cancelView = (TypefaceTextView) ViewBindingUtils.findChildViewById(rootView, R.id.txt_cancel);
                    if (cancelView != null) {
                        missingId = R.id.txt_save;
                        TypefaceTextView saveView = (TypefaceTextView) ViewBindingUtils.findChildViewById(rootView, R.id.txt_save);
                        if (saveView != null) {
                            missingId = R.id.txt_title;
                            if ((TypefaceTextView) ViewBindingUtils.findChildViewById(rootView, R.id.txt_title) != null) {
                                // The inflated root must be a LinearLayout; it is both stored in
                                // rootLayout and returned as the dialog's view.
                                LinearLayout layout = (LinearLayout) rootView;
                                // The binding takes kind 13 and the looked-up views; the code
                                // below uses firstView as the EditText and secondView and
                                // thirdView as TypefaceTextViews.
                                binding = new AttendanceSummaryBinding((byte) 13, nameInput, saveView, layout, cancelView);
                                rootLayout = layout;

                                // With cancelable off, back presses and touches outside do not
                                // dismiss the dialog.
                                this.setCancelable(false);

                                ((EditText) binding.firstView).setInputType(InputType.TYPE_CLASS_TEXT
                                        | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

                                // Without a Folder argument the name field starts empty; with one
                                // it shows that folder's name.
                                if (folder != null) {
                                    ((EditText) binding.firstView).setText(folder.getName());
                                }
                                ((TypefaceTextView) binding.thirdView).setOnClickListener(new FolderEditorClickListener(this, (byte) 0));

                                ((TypefaceTextView) binding.secondView).setOnClickListener(new FolderEditorClickListener(this, (byte) 1));

                                ((EditText) binding.firstView).setOnFocusChangeListener(new FocusChangeListener(this, (byte) 8));

                                ((EditText) binding.firstView).requestFocus();

                                // Returning here skips the failure report below, which runs only
                                // when some lookup fell through.
                                return rootLayout;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into its full resource name for the message, and null is
        // returned after the report.
        ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void applyDialogSize() {
        // The flag is true in portrait. On a tablet the ratio is 0.85 in portrait and 0.5
        // otherwise; on a phone it is 1.0 in portrait and 0.7 otherwise, so a phone in landscape
        // gets 0.7.
        boolean landscapeFormat = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        if (this.isTablet()) {
            this.setDialogWidthRatio(landscapeFormat ? 0.85F
                    : 0.5F);
        } else {
            this.setDialogWidthRatio(landscapeFormat ? 1.0F
                    : 0.7F);
        }
    }
}
