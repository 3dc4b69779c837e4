package com.melsavik.ui;

/**
 * The store step of the rubric form (RubricDialogFragment) once its confirmation was answered yes
 * (DialogClickListener4 13 and 14): asCopy FALSE saves the form into the rubric, TRUE stores a copy
 * of the rubric. Both are the form's own buttons' work (RubricFormActions 0 save and 2 duplicate),
 * so the checks, the transaction and the "RequestKeyRubric" answer are the same as a direct tap.
 * It runs on the main thread: the save reads the form's views.
 */
public final class RubricSaveTask {

    public final RubricDialogFragment fragment;
    public final Boolean asCopy;

    public RubricSaveTask(RubricDialogFragment fragment, Boolean asCopy) {
        this.fragment = fragment;
        this.asCopy = asCopy;
    }

    /** Does nothing once the form has left the screen (its views and fragment manager are gone). */
    public void execute() {
        if (!fragment.isAdded()) {
            return;
        }
        RubricFormActions.onClick(fragment, Boolean.TRUE.equals(asCopy) ? (byte) 2 : (byte) 0);
    }
}
