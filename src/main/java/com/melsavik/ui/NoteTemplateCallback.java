package com.melsavik.ui;

/**
 * What the note template editor page (PagerTemplateEditorFragment.callback) asks of the screen that
 * holds it (FileListScreen, through SkillItemBuilder 15): delete the template after a question,
 * save it and then run the given action, close the editor and refresh the list.
 */
public interface NoteTemplateCallback {

    void confirmDeleteNote();

    void saveNoteThenRun(TaskRunner taskRunner);

    void closeAndRefresh();
}
