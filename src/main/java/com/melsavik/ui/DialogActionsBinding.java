/*
 * Holds the cancel, delete, save and title text views of a dialog and builds them from an inflated
 * layout. bind looks the views up in that order and returns a binding only when all four are
 * found. Otherwise it logs the resource name of the first missing ID and returns null.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

/**
 * Layout presentation for the title and the cancel, delete and save actions of a dialog.
 */
public final class DialogActionsBinding {

    // Action to cancel the dialog.
    public final TypefaceTextView cancelText;

    // Action to delete.
    public final TypefaceTextView deleteText;

    // Action to save the changes.
    public final TypefaceTextView saveText;

    // Title.
    public final TypefaceTextView titleText;

    public DialogActionsBinding(RelativeLayout rootView, TypefaceTextView cancelText,
            TypefaceTextView deleteText, TypefaceTextView saveText, TypefaceTextView titleText) {
        this.cancelText = cancelText;
        this.deleteText = deleteText;
        this.saveText = saveText;
        this.titleText = titleText;
    }

    public DialogActionsBinding(TypefaceTextView cancelText, TypefaceTextView deleteText,
            TypefaceTextView saveText, TypefaceTextView titleText) {
        this.cancelText = cancelText;
        this.deleteText = deleteText;
        this.saveText = saveText;
        this.titleText = titleText;
    }

    /**
     * Callers must handle a null result, and a root that is not a LinearLayout throws
     * ClassCastException.
     */
    public static DialogActionsBinding bind(View rootView) {
        // The root view must be a LinearLayout.
        LinearLayout layout = (LinearLayout) rootView;
        // Records the first ID whose lookup failed; once one view is missing, the later views are
        // never searched.
        int id;
        TypefaceTextView cancelText = (TypefaceTextView) ViewBinder.findChildViewById(rootView, R.id.txt_cancel);
        if (cancelText != null) {
            TypefaceTextView deleteText = (TypefaceTextView) ViewBinder.findChildViewById(rootView, R.id.txt_delete);
            if (deleteText != null) {
                TypefaceTextView saveText = (TypefaceTextView) ViewBinder.findChildViewById(rootView, R.id.txt_save);
                if (saveText != null) {
                    TypefaceTextView titleText = (TypefaceTextView) ViewBinder.findChildViewById(rootView, R.id.txt_title);
                    if (titleText != null) {
                        // Uses the constructor without a root view, so no root is kept.
                        return new DialogActionsBinding(cancelText, deleteText, saveText, titleText);
                    }
                    // Reached only when the first three views were found, so the title is the one
                    // missing.
                    id = R.id.txt_title;
                } else {
                    id = R.id.txt_save;
                }
            } else {
                id = R.id.txt_delete;
            }
        } else {
            id = R.id.txt_cancel;
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the log
        // shows, for example, the txt_save entry instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLog.log("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
