/*
 * Text watcher that filters a group details screen's lists as the user types in a search field.
 * Only onTextChanged does any work. Kind 0 rebuilds the notes list, and any other kind rebuilds
 * the files list. With text, it builds a two-level list: one header node for each folder that has
 * matching items, mapped to that folder's child nodes, followed by matching items that belong to
 * no folder. With empty text it restores the screen's unfiltered lists. Either way, a new adapter
 * is stored on the screen, given selection as its tint and set on the RecyclerView.
 */
package com.melsavik.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.model.Folder;
import com.melsavik.model.Note;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SearchTextWatcher implements TextWatcher {
    public final byte kind;
    public final GroupDetailsFragment owner;
    /**
     * This value is copied to each new adapter's tintColor.
     */
    public final Integer selection;

    private final void handleBeforeText(int start, int count, int after, CharSequence s) {
    }

    private final void handleEditable(Editable editable) {
    }

    private final void handleEditableChange(Editable editable) {
    }

    private final void handleTextChange(int start, int before, int count, CharSequence s) {
    }

    public SearchTextWatcher(GroupDetailsFragment owner, Integer selection, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.selection = selection;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No kind does anything before a change.
        switch (this.kind) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        ContactGroupsAdapter adapter;
        switch (this.kind) {
            case 0: {
                GroupDetailsFragment fileAttachScreen = this.owner;
                // delegate is the screen's self reference and is passed to every adapter. The
                // countryNames label is set VISIBLE (0) while there is text and GONE (8) when it
                // is empty.
                GroupDetailsFragment delegate = fileAttachScreen.self;
                ((TypefaceTextView) fileAttachScreen.annotationsBinding.countryNames).setVisibility(s.length() > 0 ? 0 : 8);
                if (s.length() > 0) {
                    // Notes without a folder are wrapped as NoteItems for the final pass over
                    // loose items.
                    ArrayList noteItems = NoteItem.fromNotes(fileAttachScreen.context, fileAttachScreen.notesWithoutFolder);
                    // One QueryFilter built from the typed text serves as the Guava predicate for
                    // both folder notes and loose notes.
                    QueryFilter searchMapper = new QueryFilter(this, s, (byte) 4);
                    ArrayList filteredList = new ArrayList();
                    HashMap filteredMap = new HashMap();
                    Iterator it = fileAttachScreen.groupFolders.iterator();
                    while (it.hasNext()) {
                        Folder folder = (Folder) it.next();
                        // resetNotes is called before getNotes on every keystroke, and the
                        // returned list is then sorted in place with Note.NoteComparator.
                        folder.resetNotes();
                        List allNotes = folder.getNotes();
                        Collections.sort(allNotes, Note.NoteComparator);
                        if (!allNotes.isEmpty()) {
                            ArrayList childNodes = new ArrayList();
                            // Collections2.filter returns a live filtered view; copying it into an
                            // ArrayList applies the predicate once and fixes the result.
                            ArrayList filteredNotes = new ArrayList(com.google.common.collect.Collections2.filter(NoteItem.fromNotes(fileAttachScreen.context, allNotes), searchMapper));
                            Iterator it2 = filteredNotes.iterator();
                            while (it2.hasNext()) {
                                NoteItem noteItem = (NoteItem) it2.next();
                                // Matching notes become TreeNode(6, ...) rows, each with a
                                // ButtonScrollTask as its onSave action.
                                TreeNode item = new TreeNode(6, noteItem);
                                item.onSave = new ButtonScrollTask(fileAttachScreen, noteItem, (byte) 18, false);
                                childNodes.add(item);
                            }
                            // A folder gets a TreeNode(-1, folder) header and a map entry only if
                            // at least one of its notes matches, so folders with no hits vanish
                            // from the results.
                            if (!childNodes.isEmpty()) {
                                filteredList.add(new TreeNode(-1, folder));
                                filteredMap.put(folder, childNodes);
                            }
                        }
                    }
                    // Loose notes are appended after all folder headers as top-level rows with no
                    // map entry.
                    Iterator it3 = new ArrayList(com.google.common.collect.Collections2.filter(noteItems, searchMapper)).iterator();
                    while (it3.hasNext()) {
                        NoteItem noteItem2 = (NoteItem) it3.next();
                        TreeNode item2 = new TreeNode(6, noteItem2);
                        item2.onSave = new ButtonScrollTask(fileAttachScreen, noteItem2, (byte) 18, false);
                        filteredList.add(item2);
                    }
                    adapter = new ContactGroupsAdapter(filteredList, filteredMap, delegate);
                    adapter.tintColor = this.selection;
                    fileAttachScreen.notesAdapter = adapter;
                } else {
                    // Empty text reuses the screen's prebuilt folderItems and notesByFolder rather
                    // than rebuilding them.
                    adapter = new ContactGroupsAdapter(fileAttachScreen.folderItems, fileAttachScreen.notesByFolder, delegate);
                    fileAttachScreen.notesAdapter = adapter;
                    adapter.tintColor = this.selection;
                }
                ((RecyclerView) fileAttachScreen.annotationsBinding.stageNames).setAdapter(adapter);
                break;
            }
            default: {
                GroupDetailsFragment fileAttachScreen2 = this.owner;
                // This branch follows the same flow for files: the seventh label toggles between
                // VISIBLE and GONE, and the results go to the ninth RecyclerView.
                GroupDetailsFragment delegate2 = fileAttachScreen2.self;
                ((TypefaceTextView) fileAttachScreen2.resourcesBinding.seventh).setVisibility(s.length() > 0 ? 0 : 8);
                if (s.length() > 0) {
                    // Loose files are built from cachedItems using the group's read-only flag.
                    // Folder files below are built with Boolean.FALSE and a summary map for each
                    // folder.
                    ArrayList list = FileItem.buildItems(fileAttachScreen2.cachedItems, fileAttachScreen2.group.isReadOnly(), null, fileAttachScreen2.context);
                    QueryFilter searchMapper2 = new QueryFilter(this, s, (byte) 5);
                    ArrayList filteredList2 = new ArrayList();
                    HashMap filteredMap2 = new HashMap();
                    Iterator it4 = fileAttachScreen2.selectionList.iterator();
                    while (it4.hasNext()) {
                        Folder folder2 = (Folder) it4.next();
                        // Unlike notes, folder files are neither reset nor sorted before
                        // filtering.
                        ArrayList files = folder2.getFiles();
                        if (!files.isEmpty()) {
                            ArrayList childNodes2 = new ArrayList();
                            HashMap folderMap = FilesFragment.buildFileSummaries(fileAttachScreen2.context, files);
                            ArrayList filteredFiles = new ArrayList(com.google.common.collect.Collections2.filter(FileItem.buildItems(files, Boolean.FALSE, folderMap, fileAttachScreen2.context), searchMapper2));
                            Iterator it5 = filteredFiles.iterator();
                            while (it5.hasNext()) {
                                FileItem fileItem = (FileItem) it5.next();
                                // Matching files become TreeNode(5, ...) rows, each with a
                                // FolderClickHandler as its onSave action.
                                TreeNode item3 = new TreeNode(5, fileItem);
                                item3.onSave = new FolderClickHandler(fileAttachScreen2, fileItem, (byte) 14, false);
                                childNodes2.add(item3);
                            }
                            if (!childNodes2.isEmpty()) {
                                filteredList2.add(new TreeNode(-1, folder2));
                                filteredMap2.put(folder2, childNodes2);
                            }
                        }
                    }
                    Iterator it6 = new ArrayList(com.google.common.collect.Collections2.filter(list, searchMapper2)).iterator();
                    while (it6.hasNext()) {
                        FileItem fileItem2 = (FileItem) it6.next();
                        TreeNode item4 = new TreeNode(5, fileItem2);
                        item4.onSave = new FolderClickHandler(fileAttachScreen2, fileItem2, (byte) 14, false);
                        filteredList2.add(item4);
                    }
                    adapter = new ContactGroupsAdapter(filteredList2, filteredMap2, delegate2);
                    fileAttachScreen2.resourcesAdapter = adapter;
                } else {
                    adapter = new ContactGroupsAdapter(fileAttachScreen2.annotationList, fileAttachScreen2.tabCache, delegate2);
                    fileAttachScreen2.resourcesAdapter = adapter;
                }
                // Unlike the notes branch, the files adapter also gets the screen's
                // resourcesListener as its click listener, for both filtered and unfiltered lists.
                adapter.itemClickListener = fileAttachScreen2.resourcesListener;
                adapter.tintColor = this.selection;
                ((RecyclerView) fileAttachScreen2.resourcesBinding.ninth).setAdapter(adapter);
                break;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
        }
    }
}
