package com.melsavik.ui;

/**
 * The note editor's host actions (BaseNoteEditorFragment.editorHelper): the toolbar's add note,
 * add section, add page, new note and share buttons (EditorToolbarListener 11, 12, 13, 9, 10) are
 * passed to it when a host has set one.
 */
public interface EditorHelper {

    void onAddNote();

    void onAddSection();

    void onAddPage();

    void onNewNote();

    void onShareNote();
}
