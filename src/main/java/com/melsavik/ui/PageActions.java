package com.melsavik.ui;

/**
 * What the note editor page (BaseNoteEditorFragment.editorHelper) asks of the note dialog that
 * holds it, whose pager has the editor (page 0), the note's files (1), the group picker (2) and the
 * student picker (3); AnnotationPageActions is the annotation dialog's. The editor's buttons
 * (EditorToolbarListener): files icon 10 -> onShowStudents (page 1), group 12 -> onPreviousPage
 * (page 2), student 13 -> onNextPage (page 3), cancel 9 -> onCancel, delete 11 -> onDeleteRequested;
 * save writes the note and runs the given action (onSave).
 */
public interface PageActions {

    void onShowStudents();

    void onPreviousPage();

    void onNextPage();

    void onCancel();

    void onDeleteRequested();

    void onSave(TaskRunner onTaskFinishedRun);
}
