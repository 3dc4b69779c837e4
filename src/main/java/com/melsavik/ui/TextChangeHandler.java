/*
 * Drives many unrelated text fields from one TextWatcher: the byte kind fixed at construction
 * selects, in each of the three callbacks, a switch branch that casts target to the type that
 * branch needs and reacts to the edit. Most onTextChanged branches implement search. A non-empty
 * query rebuilds a two-level list by running loose items and each folder's items through one
 * QueryFilter, keeps a folder only when some child matches, and installs a new
 * ContactGroupsAdapter; an empty query restores or reloads the full list. Other kinds clamp a
 * number, commit or delete tokens, toggle a floating hint, flag edits, or normalize a decimal
 * separator. Kind 4 calls prepare on its controller before each change and flush after it.
 */
package com.melsavik.ui;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.model.Folder;
import com.melsavik.model.MarkType;
import com.melsavik.model.Note;
import com.melsavik.model.Rubric;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state besides its two final fields, so one instance behaves the same for its target on
 * every edit; several branches also pass it as this to the QueryFilter, ButtonScrollTask and
 * FolderClickHandler objects they create.
 */
public final class TextChangeHandler implements TextWatcher {
    /**
     * Selects the branch in every callback. afterTextChanged acts on 0, 3, 4, 9, 10, 17, 18 and
     * 19; beforeTextChanged only on 4; onTextChanged on 1 to 3, 5 to 8, 11 to 16 and 20. Any value
     * outside 0 to 20, for example 21, reaches the default branch of onTextChanged, which treats
     * target as a FilterableListFragment.
     */
    public final byte kind;
    /**
     * Cast in each acting branch to the type that kind expects; a target of the wrong type throws
     * ClassCastException on the first edit that reaches that branch, not at construction.
     */
    public final Object target;

    /**
     * Stores the byte as kind without checking it, so a value with no matching case shows up only
     * through the default branches: no effect in afterTextChanged and beforeTextChanged, the
     * FilterableListFragment branch in onTextChanged.
     */
    public TextChangeHandler(Object target, byte arg){
        this.kind = arg;
        this.target = target;
    }

    private void unusedTextHookA(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookB(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookC(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookD(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookE(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookF(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookG(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookH(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookI(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookJ(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookK(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookL(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookM(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookN(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookO(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookP(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedEditableHookA(Editable arg) {
    }

    private void unusedEditableHookB(Editable arg) {
    }

    private void unusedEditableHookC(Editable arg) {
    }

    private void unusedEditableHookD(Editable arg) {
    }

    private void unusedEditableHookE(Editable arg) {
    }

    private void unusedEditableHookF(Editable arg) {
    }

    private void unusedEditableHookG(Editable arg) {
    }

    private void unusedEditableHookH(Editable arg) {
    }

    private void unusedEditableHookI(Editable arg) {
    }

    private void unusedEditableHookJ(Editable arg) {
    }

    private void unusedEditableHookK(Editable arg) {
    }

    private void unusedEditableHookL(Editable arg) {
    }

    private void unusedEditableHookM(Editable arg) {
    }

    private void unusedEditableHookN(Editable arg) {
    }

    private void unusedTextHookQ(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookR(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookS(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookT(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookU(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookV(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookW(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookX(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookY(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookZ(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookAA(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    private void unusedTextHookAB(int arg, int arg1, int arg2, CharSequence arg3) {
    }

    /**
     * Runs once the Editable holds the new text, so branches here read the final value and may
     * rewrite it; a rewrite of the watched field through setText re-enters this method for the
     * same kind.
     */
    @Override
    public void afterTextChanged(Editable s) {

        switch (kind) {
            // Kind 0 caps the sessions field at subjectTaskScreen.maxSessions, which is read again
            // on every edit, so a changed limit applies from the next keystroke.
            case 0:
                AiGeneratePlanningFragment subjectTaskScreen = (AiGeneratePlanningFragment) target;
                // Trimming lets "12 " parse as 12; text that is empty after trimming is left
                // alone, so the field can be cleared without being refilled.
                String text = s.toString().trim();

                if (!text.isEmpty()) {
                    try {
                        // Text that is not a base-10 int, such as "1a" or a number past
                        // Integer.MAX_VALUE, throws NumberFormatException, and the catch below
                        // leaves such text as typed.
                        int inputValue = Integer.parseInt(text);
                        // Límite
                        final int LIMIT = subjectTaskScreen.maxSessions;

                        // Only the upper bound is enforced. With maxSessions 12, typing "15"
                        // writes "12" back; that write runs this branch again, which now sees 12,
                        // not above 12, and stops. Values such as "0" or "-3" pass unchanged.
                        if (inputValue > LIMIT) {
                            subjectTaskScreen.binding.etSessions.setText(String.valueOf(LIMIT));
                            // After setText the caret is placed after the last digit, so typing
                            // continues at the end of the replaced number.
                            subjectTaskScreen.binding.etSessions.setSelection(subjectTaskScreen.binding.etSessions.getText().length());
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            // Kinds 1 and 2 react only in onTextChanged.
            case 1:
                break;
            case 2:
                break;
            // Kind 3 turns typed text into tokens; deleting a whole token on backspace is handled
            // in onTextChanged for the same kind.
            case 3:
                // Three cases follow: an empty field drops its spans; an edit made while
                // ignoreCount is above zero or pendingTokens still holds entries is not examined
                // at all, so nothing is refreshed or committed then; otherwise the character
                // before the caret decides whether the current token is committed.
                TokenInputView tokenInputView = (TokenInputView) target;
                // Once the field is empty no token text remains, so every TokenSpan found is
                // removed from the spannable.
                if (TextUtils.isEmpty(s)){
                    Spannable spannable = tokenInputView.getSpannable();
                    // getSpans covers the range from 0 to the view's current text length, which
                    // for an empty field is the single position 0.
                    TokenSpan[] spans = spannable.getSpans(0, tokenInputView.getText().length(), TokenSpan.class);
                    for (TokenSpan span : spans) {
                        spannable.removeSpan(span);
                    }
                }else if (tokenInputView.ignoreCount > 0 || (tokenInputView.pendingTokens != null && !tokenInputView.pendingTokens.isEmpty())) {
                    // do nothing
                } else {
                    // With an active span, the caret is made visible and moved to the end before
                    // refreshSpans runs, so unless refreshSpans moves it again, the character
                    // check below reads the last character of the text.
                    if (tokenInputView.activeSpan != null) {
                        tokenInputView.setCursorVisible(true);
                        tokenInputView.setSelection(tokenInputView.getText().length());
                        tokenInputView.refreshSpans();
                    }
                    // A single character is never tokenized: a lone "," commits nothing, because
                    // at least one character must stand before the separator.
                    if(s.length() > 1) {
                        char lastChar = 0;
                        // position is the index of the character just before the caret, clamped to
                        // 0 when the caret is at the start; with "math," and the caret at 5 it is
                        // 4. lastPosition is the last index of the view's text.
                        int position = tokenInputView.getSelectionEnd() == 0 ? 0 : tokenInputView.getSelectionEnd() - 1;
                        int lastPosition = tokenInputView.length() - 1;
                        // When position equals lastPosition both branches read the same index, so
                        // the character examined is the one just before the caret, or the first
                        // character when the caret is at 0.
                        if (position != lastPosition) {
                            lastChar = s.charAt(position);
                        } else {
                            lastChar = s.charAt(lastPosition);
                        }
                        // A comma or semicolon just before the caret commits the current token:
                        // typing "math," calls commitToken with the caret after the comma.
                        boolean comaTokenizer = lastChar == ',' || lastChar == ';';
                        if (comaTokenizer) {
                            tokenInputView.commitToken();
                        }else {
                            // The character is read again by the same rule and tested for a space;
                            // unlike a separator, a space commits only after the token around the
                            // caret is checked.
                            lastChar = 0;
                            position = tokenInputView.getSelectionEnd() == 0 ? 0 : tokenInputView.getSelectionEnd() - 1;
                            lastPosition = tokenInputView.length() - 1;
                            if (position != lastPosition) {
                                lastChar = s.charAt(position);
                            } else {
                                lastChar = s.charAt(lastPosition);
                            }
                            boolean spaceTokenizer = lastChar == ' ';
                            if (spaceTokenizer) {
                                String originalText = tokenInputView.getText().toString();
                                // The tokenizer finds where the token containing the caret begins,
                                // and the end is searched from that start, so the substring is the
                                // whole token around the caret rather than only the text before
                                // it.
                                int start = tokenInputView.tokenizer.findTokenStart(originalText, tokenInputView.getSelectionEnd());
                                int end = tokenInputView.tokenizer.findTokenEnd(originalText, start);
                                String token = originalText.substring(start, end);
                                // A space commits only when the token is non-empty, a validator is
                                // set and it accepts the token; with no validator a space never
                                // commits, and only a comma or semicolon does.
                                if (!TextUtils.isEmpty(token)) {
                                    if (tokenInputView.validator != null) {
                                        if (tokenInputView.validator.isValid(token)) {
                                            tokenInputView.commitToken();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Kind 4 calls flush after each change, following the prepare call made for the same
            // edit in beforeTextChanged, so every edit of the watched field is bracketed by
            // prepare then flush.
            case 4:
                ((ControllerHost) target).getController().flush();
                break;
            // Kinds 5 through 8 react only in onTextChanged.
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                // Kind 9 passes true to applyShowHint for a non-empty field and false for an empty
                // one, based on the new length of the text.
                FloatLabeledAutoCompleteTextView.applyShowHint((FloatLabeledAutoCompleteTextView) target, s.length() != 0);
                break;
            case 10:
                // Kind 10 applies the same length test to a FloatLabeledEditText target.
                FloatLabeledEditText.applyShowHint((FloatLabeledEditText) target, s.length() != 0);
                break;
            // Kinds 11 through 16 react only in onTextChanged.
            case 11:
                break;
            case 12:
                break;
            case 13:
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                break;
            case 17:
                // Kind 17 sets dirty before calling callback.onDone, so a listener that reads
                // dirty sees true; the flag is set even when no callback is registered, and both
                // happen on every edit rather than once editing ends.
                PlanningSectionView planningSectionView = (PlanningSectionView) target;
                planningSectionView.dirty = true;
                if(planningSectionView.callback != null) planningSectionView.callback.onDone();
                break;
            case 18:
                // Kind 18 sets pending and then passes planningItemView.self to
                // planningCallback.onSave on every edit; with no callback only the flag changes.
                PlanningItemView planningItemView = (PlanningItemView) target;
                planningItemView.pending = true;
                if(planningItemView.planningCallback != null) planningItemView.planningCallback.onSave(planningItemView.self);
                break;
            case 19:
                // Kind 19 keeps the rubric grid value to one decimal dot, with commas turned into
                // dots. Example: "1,5.3" becomes "1.5.3", the first dot is at index 1, the rest
                // "5.3" loses its dot to give "53", and the result is "1.53".
                RubricGridValueDialog rubricGridValueDialog = (RubricGridValueDialog) target;
                String input = s.toString();

                // An empty field is left empty and never rewritten.
                if (!input.isEmpty()) {
                    // Replace commas with dots
                    String correctedInput = input.replace(",", ".");
                    // indexOf returns -1 when there is no dot, as with "15", and the text then
                    // goes on unchanged to the comparison below.
                    int firstDotIndex = correctedInput.indexOf(".");

                    if (firstDotIndex != -1) {
                        // Remove all dots except the first one
                        String afterFirstDot = correctedInput.substring(firstDotIndex + 1);
                        String withoutExtraDots = afterFirstDot.replace(".", "");
                        correctedInput = correctedInput.substring(0, firstDotIndex + 1) + withoutExtraDots;
                    }

                    // Text is written back only when normalization changed it, so valid input such
                    // as "1.5" or "15" leaves the field untouched; the detach and re-attach wrap
                    // only that one write, so later keystrokes are still watched.
                    if (!correctedInput.equals(input)) {
                        // Avoid infinite loop by removing the listener before updating the text
                        ((FloatLabeledEditText) rubricGridValueDialog.binding.valueInput).views.editText.removeTextChangedListener(this);
                        ((FloatLabeledEditText) rubricGridValueDialog.binding.valueInput).setText(correctedInput);
                        ((FloatLabeledEditText) rubricGridValueDialog.binding.valueInput).setSelection(correctedInput.length()); // Keep cursor at the end
                        ((FloatLabeledEditText) rubricGridValueDialog.binding.valueInput).views.editText.addTextChangedListener(this);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Called before the Editable changes. Only kind 4 acts here; every other value, including the
     * listed cases, returns without effect.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                // prepare runs on the controller from host.getController() before each change, so
                // flush in afterTextChanged follows it for the same edit; the controller is
                // fetched again on each call rather than kept here.
                final ControllerHost host = (ControllerHost) target;
                host.getController().prepare();
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                break;
            case 12:
                break;
            case 13:
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                break;
            case 17:
                break;
            case 18:
                break;
            case 19:
                break;
            case 20:
                break;
            case 21:
                break;
            default:
                break;
        }
    }

    /**
     * Runs after count new characters starting at start have replaced before old ones. Search
     * kinds rebuild their list from scratch on every keystroke: new items, a new QueryFilter and a
     * new ContactGroupsAdapter are made and set on the RecyclerView each time, replacing the
     * adapter the target held.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            // Kind 0 acts only in afterTextChanged.
            case 0:
                break;
            case 1:
                // Kind 1 searches notes: settingsRef is visible only while the query is non-empty,
                // and the note tree below is rebuilt for that query.
                FoldersFragment foldersFragment = (FoldersFragment) target;
                ((TypefaceTextView) foldersFragment.binding.settingsRef).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                if (s.length() > 0) {
                    // Root notes come from foldersFragment.notes and are filtered after the folder
                    // pass, so matching folders are listed before matching loose notes.
                    ArrayList<NoteItem> noteRootItems = NoteItem.fromNotes(foldersFragment.context, foldersFragment.notes);
                    // One QueryFilter holds the query and is reused for every list below, so
                    // folder notes and root notes are matched against the same text.
                    QueryFilter filterFunction = new QueryFilter(this, s,(byte) 0);

                    ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                    HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();

                    // For each folder, resetNotes runs before getNotes, and the returned list is
                    // sorted with Note.NoteComparator before filtering, so children keep that
                    // order; folders with no notes are skipped.
                    for (Folder folder : (ArrayList<Folder>) foldersFragment.folders) {
                        folder.resetNotes();
                        List<Note> folderNoteItems = folder.getNotes();
                        Collections.sort(folderNoteItems, Note.NoteComparator);
                        if (!folderNoteItems.isEmpty()) {
                            ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                            ArrayList<NoteItem> classNoteItems = NoteItem.fromNotes(foldersFragment.context, folderNoteItems);
                            // Collections2.filter returns a live filtered view; copying it into an
                            // ArrayList fixes the result for this pass.
                            Collection<NoteItem> transformedNoteItems = Collections2.filter(classNoteItems, filterFunction);
                            ArrayList<NoteItem> classNoteItemsFiltered = new ArrayList<NoteItem>(transformedNoteItems);
                            for (NoteItem clazzFolderItem : classNoteItemsFiltered) {
                                // Each matching folder note becomes a TreeNode of type 6 whose
                                // onSave is a ButtonScrollTask with byte 2, while matching root
                                // notes below get a FolderClickHandler with byte 3.
                                TreeNode treeChild = new TreeNode(6, clazzFolderItem);
                                treeChild.onSave = new ButtonScrollTask(this, clazzFolderItem, (byte) 2, false);
                                treeNodeChildren.add(treeChild);
                            }
                            // A folder is added only when at least one of its notes passed: a
                            // folder whose three notes include one match appears with one child,
                            // and a folder with no match is left out. Parents use type -1, and
                            // their children are stored under the folder object, so two folders
                            // equal as map keys keep only the later child list.
                            if (!treeNodeChildren.isEmpty()) {
                                TreeNode folderNode = new TreeNode(-1, folder);
                                classTreeNodes.add(folderNode);
                                children.put(folder, treeNodeChildren);
                            }
                        }
                    }

                    // Root notes are filtered with the same filter and appended after all folder
                    // nodes.
                    Collection<NoteItem> filteredNoteRootItems = Collections2.filter(noteRootItems, filterFunction);
                    ArrayList<NoteItem> fileNoteRootItemsFiltered = new ArrayList<NoteItem>(filteredNoteRootItems);

                    for (NoteItem fileNoteRootItem : fileNoteRootItemsFiltered) {
                        TreeNode treeChild = new TreeNode(6, fileNoteRootItem);
                        treeChild.onSave = new FolderClickHandler(this, fileNoteRootItem, (byte) 3, false);
                        classTreeNodes.add(treeChild);
                    }

                    // The filtered tree and map go into a new adapter with owner. The empty path
                    // restores items and itemMap and copies editMode into wrapWidth, which the
                    // filtered path does not set; both paths then set the adapter on
                    // settingsHolder.
                    foldersFragment.adapter = new ContactGroupsAdapter(classTreeNodes, children, foldersFragment.owner);
                } else {
                    foldersFragment.adapter = new ContactGroupsAdapter(foldersFragment.items, foldersFragment.itemMap, foldersFragment.owner);
                    foldersFragment.adapter.wrapWidth = foldersFragment.editMode;
                }
                ((RecyclerView) foldersFragment.binding.settingsHolder).setAdapter(foldersFragment.adapter);
                break;
            case 2:
                // Kind 2 searches note files the same way with a FileItem tree: loose files are
                // built with readOnly and no summaries, while each folder's files are built with
                // false and their own summaries.
                NoteFilesFragment studentFilesFragment = (NoteFilesFragment) target;
                if (s.length() > 0) {
                    ArrayList <FileItem> fileRootItems = FileItem.buildItems(studentFilesFragment.looseFiles, studentFilesFragment.readOnly, null, studentFilesFragment.context);
                    // QueryFilter is built with this watcher and byte 1.
                    QueryFilter filterFunction = new QueryFilter(this, s,(byte) 1);

                    ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                    HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();

                    // Folders with no files are skipped before any FileItem or summary is built
                    // for them.
                    for (Folder folder : studentFilesFragment.folders) {
                        ArrayList files = folder.getFiles();
                        if (!files.isEmpty()) {
                            ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                            HashMap presence = FilesFragment.buildFileSummaries(studentFilesFragment.context, files);
                            ArrayList<FileItem> classFileItems = FileItem.buildItems(files, false, presence, studentFilesFragment.context);
                            Collection<FileItem> transformedFileItems = Collections2.filter(classFileItems, filterFunction);
                            ArrayList<FileItem> classFileItemsFiltered = new ArrayList<FileItem>(transformedFileItems);
                            for (FileItem clazzFolderItem : classFileItemsFiltered) {
                                TreeNode treeChild = new TreeNode(5, clazzFolderItem);
                                // Folder files get a ButtonScrollTask with byte 5, and loose files
                                // below a FolderClickHandler with byte 6; both use node type 5.
                                treeChild.onSave = new ButtonScrollTask(this, clazzFolderItem, (byte) 5, false);
                                treeNodeChildren.add(treeChild);
                            }
                            if (!treeNodeChildren.isEmpty()) {
                                TreeNode folderNode = new TreeNode(-1, folder);
                                classTreeNodes.add(folderNode);
                                children.put(folder, treeNodeChildren);
                            }
                        }
                    }

                    // Loose files are filtered with the same filter and appended after all folder
                    // nodes.
                    Collection<FileItem> filteredFileRootItems = Collections2.filter(fileRootItems, filterFunction);
                    ArrayList<FileItem> fileRootItemsFiltered = new ArrayList<FileItem>(filteredFileRootItems);

                    for (FileItem fileRootItem : fileRootItemsFiltered) {
                        TreeNode treeChild = new TreeNode(5, fileRootItem);
                        treeChild.onSave = new FolderClickHandler(this, fileRootItem, (byte) 6, false);
                        classTreeNodes.add(treeChild);
                    }

                    studentFilesFragment.adapter = new ContactGroupsAdapter(classTreeNodes, children, studentFilesFragment.self);
                    studentFilesFragment.adapter.itemClickListener = studentFilesFragment.actionListener;
                    // Both paths attach actionListener and tint with accentColor, except that an
                    // accentColor of 0 falls back to R.color.light_red from the context. The empty
                    // path restores items and folderItems.
                    studentFilesFragment.adapter.setTintColor(studentFilesFragment.accentColor == 0 ? studentFilesFragment.context.getColor(R.color.light_red) : studentFilesFragment.accentColor);
                } else {
                    studentFilesFragment.adapter = new ContactGroupsAdapter(studentFilesFragment.items, studentFilesFragment.folderItems, studentFilesFragment.self);
                    studentFilesFragment.adapter.itemClickListener = studentFilesFragment.actionListener;
                    studentFilesFragment.adapter.setTintColor(studentFilesFragment.accentColor == 0 ? studentFilesFragment.context.getColor(R.color.light_red) : studentFilesFragment.accentColor);
                }
                ((RecyclerView) studentFilesFragment.binding.recyclerView).setAdapter(studentFilesFragment.adapter);
                break;
            case 3:
                // Kind 3 removes a whole token when a single character inside it is deleted.
                TokenInputView tokenInputView = (TokenInputView) target;
                // before - count == 1 holds when the edit removed one character net: a backspace
                // gives before 1 and count 0, and replacing two characters with one also
                // qualifies; inserts and larger deletes are ignored.
                if (before - count == 1) {
                    int cursorPosition = tokenInputView.getSelectionStart();
                    // Spans touching the caret are collected; with none, the deletion stays a
                    // plain one-character delete.
                    TokenSpan[] spans = tokenInputView.getSpannable().getSpans(cursorPosition,
                            cursorPosition,
                            TokenSpan.class);
                    if (spans.length > 0) {
                        Editable replacedString = tokenInputView.getText();
                        // we got a span, delete it
                        int spanStart = tokenInputView.tokenizer.findTokenStart(replacedString, cursorPosition);
                        int spanEnd = tokenInputView.tokenizer.findTokenEnd(replacedString, spanStart);
                        spanEnd++; // include the ending character
                        // clamp to the text length
                        if (spanEnd > replacedString.length())
                            spanEnd = replacedString.length();
                        // Deleting from the Editable notifies its watchers again, so this method
                        // re-enters with before equal to the deleted length and count 0.
                        replacedString.delete(spanStart, spanEnd);
                        //borramos el span
                        tokenInputView.getSpannable().removeSpan(spans[0]);
                        // deleteListener, when set, is called with deleteView after both the text
                        // and the span are gone.
                        if (tokenInputView.deleteListener != null) {
                            tokenInputView.deleteListener.onClick(tokenInputView.deleteView);
                        }
                    }
                }
                break;
            // Kind 4 uses only beforeTextChanged and afterTextChanged.
            case 4:
                break;
            case 5:
                // Kind 5 searches inside GroupColorDialogFragment: loose items come from itemList
                // built with isClosed, and folders from firstList.
                GroupColorDialogFragment groupColorDialogFragment = (GroupColorDialogFragment) target;
                if (s.length() > 0) {
                    ArrayList<FileItem> fileRootItems = FileItem.buildItems(groupColorDialogFragment.itemList, groupColorDialogFragment.isClosed, null, groupColorDialogFragment.context);
                    QueryFilter filterFunction = new QueryFilter(this, s,(byte) 2);

                    ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                    HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();

                    for (Folder folder : (ArrayList<Folder>) groupColorDialogFragment.firstList) {
                        ArrayList files = folder.getFiles();
                        if (!files.isEmpty()) {
                            ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                            HashMap presence = FilesFragment.buildFileSummaries(groupColorDialogFragment.context, files);
                            ArrayList<FileItem> classFileItems = FileItem.buildItems(files, false, presence, groupColorDialogFragment.context);
                            Collection<FileItem> transformedFileItems = Collections2.filter(classFileItems, filterFunction);
                            ArrayList<FileItem> classFileItemsFiltered = new ArrayList<FileItem>(transformedFileItems);
                            for (FileItem clazzFolderItem : classFileItemsFiltered) {
                                TreeNode treeChild = new TreeNode(5, clazzFolderItem);
                                // Folder files and loose files alike get a RowClickListener built
                                // from the dialog, the item, the TreeNode it is attached to, and
                                // byte 0.
                                treeChild.onSave = new RowClickListener(groupColorDialogFragment, clazzFolderItem, treeChild, (byte) 0);
                                treeNodeChildren.add(treeChild);
                            }
                            if (!treeNodeChildren.isEmpty()) {
                                TreeNode folderNode = new TreeNode(-1, folder);
                                classTreeNodes.add(folderNode);
                                children.put(folder, treeNodeChildren);
                            }
                        }
                    }

                    // Loose files are filtered with the same filter and appended after the folder
                    // nodes.
                    Collection<FileItem> filteredFileRootItems = Collections2.filter(fileRootItems, filterFunction);
                    ArrayList<FileItem> fileRootItemsFiltered = new ArrayList<FileItem>(filteredFileRootItems);

                    for (FileItem fileRootItem : fileRootItemsFiltered) {
                        TreeNode treeChild = new TreeNode(5, fileRootItem);
                        treeChild.onSave = new RowClickListener(groupColorDialogFragment, fileRootItem, treeChild, (byte) 0);
                        classTreeNodes.add(treeChild);
                    }

                    // The adapter takes an extra true argument, is tinted with the dialog's color
                    // and is set on the RecyclerView inside each branch; the empty path restores
                    // selectableList and itemMap with the same flag.
                    groupColorDialogFragment.adapter = new ContactGroupsAdapter(classTreeNodes, children, groupColorDialogFragment.self, true);
                    groupColorDialogFragment.adapter.setTintColor(groupColorDialogFragment.color);
                    ((RecyclerView) groupColorDialogFragment.binding.recyclerView).setAdapter(groupColorDialogFragment.adapter);
                } else {
                    groupColorDialogFragment.adapter = new ContactGroupsAdapter(groupColorDialogFragment.selectableList, groupColorDialogFragment.itemMap, groupColorDialogFragment.self, true);
                    groupColorDialogFragment.adapter.setTintColor(groupColorDialogFragment.color);
                    ((RecyclerView) groupColorDialogFragment.binding.recyclerView).setAdapter(groupColorDialogFragment.adapter);
                }
                break;
            case 6:
                // Kind 6 enables the tertiary button only while the holder field has
                // non-whitespace text, read from the field itself rather than from s: "  "
                // disables it and " a " enables it.
                FileNameDialogFragment.setButtonEnabled((TypefaceTextView) ((FileNameDialogFragment) target).binding.tertiary, !((EditText) ((FileNameDialogFragment) target).binding.holder).getText().toString().trim().isEmpty());
                break;
            case 7:
                // Kind 7 searches related files; roots are built from files with isLocked, and
                // both folder and root files get a FolderClickHandler on relatedFilesFragment with
                // byte 8.
                RelatedFilesFragment relatedFilesFragment = (RelatedFilesFragment) target;
                if (s.length() > 0) {
                    ArrayList<FileItem> fileRootItems = FileItem.buildItems(relatedFilesFragment.files, relatedFilesFragment.isLocked, null, relatedFilesFragment.context);
                    // QueryFilter is built with this watcher and byte 3.
                    QueryFilter filterFunction = new QueryFilter(this, s,(byte) 3);

                    ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                    HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();

                    for (Folder folder : relatedFilesFragment.folders) {
                        ArrayList files = folder.getFiles();
                        if (!files.isEmpty()) {
                            ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                            HashMap presence = FilesFragment.buildFileSummaries(relatedFilesFragment.context, files);
                            ArrayList<FileItem> classFileItems = FileItem.buildItems(files, false, presence, relatedFilesFragment.context);
                            Collection<FileItem> transformedFileItems = Collections2.filter(classFileItems, filterFunction);
                            ArrayList<FileItem> classFileItemsFiltered = new ArrayList<>(transformedFileItems);
                            for (FileItem clazzFolderItem : classFileItemsFiltered) {
                                TreeNode treeChild = new TreeNode(5, clazzFolderItem);
                                treeChild.onSave = new FolderClickHandler(relatedFilesFragment, clazzFolderItem, (byte) 8, false);
                                treeNodeChildren.add(treeChild);
                            }
                            if (!treeNodeChildren.isEmpty()) {
                                TreeNode folderNode = new TreeNode(-1, folder);
                                classTreeNodes.add(folderNode);
                                children.put(folder, treeNodeChildren);
                            }
                        }
                    }

                    Collection<FileItem> filteredFileRootItems = Collections2.filter(fileRootItems, filterFunction);
                    ArrayList<FileItem> fileRootItemsFiltered = new ArrayList<FileItem>(filteredFileRootItems);

                    for (FileItem fileRootItem : fileRootItemsFiltered) {
                        TreeNode treeChild = new TreeNode(5, fileRootItem);
                        treeChild.onSave = new FolderClickHandler(relatedFilesFragment, fileRootItem, (byte) 8, false);
                        classTreeNodes.add(treeChild);
                    }

                    relatedFilesFragment.adapter = new ContactGroupsAdapter(classTreeNodes, children, relatedFilesFragment.fragment);
                } else {
                    relatedFilesFragment.adapter = new ContactGroupsAdapter(relatedFilesFragment.items, relatedFilesFragment.itemsById, relatedFilesFragment.fragment);
                }
                // selectionListener and groupColor are applied after either branch, so the
                // restored adapter built from items and itemsById gets the same listener and tint
                // as the filtered one.
                relatedFilesFragment.adapter.itemClickListener = relatedFilesFragment.selectionListener;
                relatedFilesFragment.adapter.setTintColor(relatedFilesFragment.groupColor);

                ((RecyclerView) relatedFilesFragment.binding.recyclerView).setAdapter(relatedFilesFragment.adapter);
                break;
            case 8:
                // Kind 8 searches FilesFragment: cancelSearchText is shown only for a non-empty
                // query. Roots are built from fileItems with summaries from the fragment's own
                // buildFileSummaries, where most other kinds pass null for roots.
                FilesFragment filePickerFragment = (FilesFragment) target;
                ((TypefaceTextView) filePickerFragment.binding.cancelSearchText).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                if (s.length() > 0) {
                    ArrayList<FileItem> fileRootItems = FileItem.buildItems(filePickerFragment.fileItems, false, filePickerFragment.buildFileSummaries(filePickerFragment.fileItems), filePickerFragment.appContext);
                    // This uses the two-argument QueryFilter constructor, without the watcher,
                    // with byte 0.
                    QueryFilter filterFunction = new QueryFilter(s, (byte) 0);

                    ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                    HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();

                    // Folders come from filteredFiles, and both folder files and roots get a
                    // FolderClickHandler with byte 9.
                    for (Folder folder : (ArrayList<Folder>) filePickerFragment.filteredFiles) {
                        ArrayList files = folder.getFiles();
                        if (!files.isEmpty()) {
                            ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                            HashMap presence = FilesFragment.buildFileSummaries(filePickerFragment.appContext, files);
                            ArrayList<FileItem> classFileItems = FileItem.buildItems(files, false, presence, filePickerFragment.appContext);
                            Collection<FileItem> transformedFileItems = Collections2.filter(classFileItems, filterFunction);
                            ArrayList<FileItem> classFileItemsFiltered = new ArrayList<>(transformedFileItems);
                            for (FileItem clazzFolderItem : classFileItemsFiltered) {
                                TreeNode treeChild = new TreeNode(5, clazzFolderItem);
                                treeChild.onSave = new FolderClickHandler(filePickerFragment, clazzFolderItem, (byte) 9, false);
                                treeNodeChildren.add(treeChild);
                            }
                            if (!treeNodeChildren.isEmpty()) {
                                TreeNode folderNode = new TreeNode(-1, folder);
                                classTreeNodes.add(folderNode);
                                children.put(folder, treeNodeChildren);
                            }
                        }
                    }

                    Collection<FileItem> filteredFileRootItems = Collections2.filter(fileRootItems, filterFunction);
                    ArrayList<FileItem> fileRootItemsFiltered = new ArrayList<>(filteredFileRootItems);

                    for (FileItem fileRootItem : fileRootItemsFiltered) {
                        TreeNode treeChild = new TreeNode(5, fileRootItem);
                        treeChild.onSave = new FolderClickHandler(filePickerFragment, fileRootItem, (byte) 9, false);
                        classTreeNodes.add(treeChild);
                    }

                    filePickerFragment.adapter = new ContactGroupsAdapter(classTreeNodes, children, filePickerFragment.self);
                } else {
                    // The empty query restores files and fileSummaries; either adapter then gets
                    // adapterListener and takes wrapWidth from selectionMode.
                    filePickerFragment.adapter = new ContactGroupsAdapter(filePickerFragment.files, filePickerFragment.fileSummaries, filePickerFragment.self);
                }
                filePickerFragment.adapter.itemClickListener = filePickerFragment.adapterListener;
                filePickerFragment.adapter.wrapWidth = filePickerFragment.selectionMode;
                ((RecyclerView) filePickerFragment.binding.recyclerView).setAdapter(filePickerFragment.adapter);
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                // Kind 11 filters the import list: a non-empty query runs a new LabelFilter over
                // listAdapter and extraItems, while an empty one starts a new ImportStructureTask
                // with a null second argument instead of restoring a stored list.
                BaseImportFragment baseImportFragment = (BaseImportFragment) target;
                if (s.length() > 0) {
                    new LabelFilter(baseImportFragment.listAdapter, baseImportFragment.extraItems).filter(s);
                } else {
                    new ImportStructureTask(baseImportFragment, null).execute();
                }
                break;
            case 12:
                // Kind 12 searches FileListFragment; roots are built from files with selectionMode
                // as the second buildItems argument, and every row gets a RowClickListener with
                // its own node and byte 2.
                FileListFragment fileListFragment = (FileListFragment) target;
                if (s.length() > 0) {
                    ArrayList<FileItem> fileRootItems = FileItem.buildItems(fileListFragment.files, fileListFragment.selectionMode, null, fileListFragment.context);
                    // QueryFilter is built with this watcher and byte 6.
                    QueryFilter filterFunction = new QueryFilter(this, s,(byte) 6);

                    ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                    HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();

                    for (Folder folder : fileListFragment.folders) {
                        ArrayList files = folder.getFiles();
                        if (!files.isEmpty()) {
                            ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                            HashMap presence = FilesFragment.buildFileSummaries(fileListFragment.context, files);
                            ArrayList<FileItem> classFileItems = FileItem.buildItems(files, false, presence, fileListFragment.context);
                            Collection<FileItem> transformedFileItems = Collections2.filter(classFileItems, filterFunction);
                            ArrayList<FileItem> classFileItemsFiltered = new ArrayList<>(transformedFileItems);
                            for (FileItem clazzFolderItem : classFileItemsFiltered) {
                                TreeNode treeChild = new TreeNode(5, clazzFolderItem);
                                treeChild.onSave = new RowClickListener(fileListFragment, clazzFolderItem, treeChild, (byte) 2);
                                treeNodeChildren.add(treeChild);
                            }
                            if (!treeNodeChildren.isEmpty()) {
                                TreeNode folderNode = new TreeNode(-1, folder);
                                classTreeNodes.add(folderNode);
                                children.put(folder, treeNodeChildren);
                            }
                        }
                    }

                    Collection<FileItem> filteredFileRootItems = Collections2.filter(fileRootItems, filterFunction);
                    ArrayList<FileItem> fileRootItemsFiltered = new ArrayList<>(filteredFileRootItems);

                    for (FileItem fileRootItem : fileRootItemsFiltered) {
                        TreeNode treeChild = new TreeNode(5, fileRootItem);
                        treeChild.onSave = new RowClickListener(fileListFragment, fileRootItem, treeChild, (byte) 2);
                        classTreeNodes.add(treeChild);
                    }

                    fileListFragment.adapter = new ContactGroupsAdapter(classTreeNodes, children, fileListFragment.self, true);
                } else {
                    // The empty path restores allItems and itemIndex; both adapters take the extra
                    // true argument and the groupColor tint and are set on documentBody.
                    fileListFragment.adapter = new ContactGroupsAdapter(fileListFragment.allItems, fileListFragment.itemIndex, fileListFragment.self, true);
                }
                fileListFragment.adapter.setTintColor(fileListFragment.groupColor);

                ((RecyclerView) fileListFragment.binding.documentBody).setAdapter(fileListFragment.adapter);
                break;
            case 13:
                // Kind 13 searches attachments; roots come from extraList built with isReadOnly
                // and folders from extraList2, with getContext() read at each call.
                AttachmentFragment attachmentFragment = (AttachmentFragment) target;
                if (s.length() > 0) {
                    ArrayList<FileItem> fileRootItems = FileItem.buildItems(attachmentFragment.extraList, attachmentFragment.isReadOnly, null, attachmentFragment.getContext());
                    QueryFilter filterFunction = new QueryFilter(this, s,(byte) 7);

                    ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                    HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();
                    for (Folder folder : (ArrayList<Folder>) attachmentFragment.extraList2) {
                        ArrayList files = folder.getFiles();
                        if (!files.isEmpty()) {
                            ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                            HashMap presence = FilesFragment.buildFileSummaries(attachmentFragment.getContext(), files);
                            ArrayList<FileItem> classFileItems = FileItem.buildItems(files, false, presence, attachmentFragment.getContext());
                            Collection<FileItem> transformedFileItems = Collections2.filter(classFileItems, filterFunction);
                            ArrayList<FileItem> classFileItemsFiltered = new ArrayList<>(transformedFileItems);
                            for (FileItem clazzFolderItem : classFileItemsFiltered) {
                                TreeNode treeChild = new TreeNode(5, clazzFolderItem);
                                // Folder files and root files alike get a FolderClickHandler on
                                // attachmentFragment with byte 17.
                                treeChild.onSave = new FolderClickHandler(attachmentFragment, clazzFolderItem, (byte) 17, false);
                                treeNodeChildren.add(treeChild);
                            }
                            if (!treeNodeChildren.isEmpty()) {
                                TreeNode folderNode = new TreeNode(-1, folder);
                                classTreeNodes.add(folderNode);
                                children.put(folder, treeNodeChildren);
                            }
                        }
                    }

                    Collection<FileItem> filteredFileRootItems = Collections2.filter(fileRootItems, filterFunction);
                    ArrayList<FileItem> fileRootItemsFiltered = new ArrayList<>(filteredFileRootItems);
                    for (FileItem fileRootItem : fileRootItemsFiltered) {
                        TreeNode treeChild = new TreeNode(5, fileRootItem);
                        treeChild.onSave = new FolderClickHandler(attachmentFragment, fileRootItem, (byte) 17, false);
                        classTreeNodes.add(treeChild);
                    }

                    // The filtered adapter takes the extra true argument and gets no
                    // itemClickListener, while the restored adapter from itemNames and itemNameMap
                    // is built without it and gets itemListener; both are tinted with
                    // getThemeColor.
                    attachmentFragment.adapter = new ContactGroupsAdapter(classTreeNodes, children, attachmentFragment.fragment, true);
                } else {
                    attachmentFragment.adapter = new ContactGroupsAdapter(attachmentFragment.itemNames, attachmentFragment.itemNameMap, attachmentFragment.fragment);
                    attachmentFragment.adapter.itemClickListener = attachmentFragment.itemListener;
                }
                attachmentFragment.adapter.setTintColor(attachmentFragment.getThemeColor());
                ((RecyclerView) attachmentFragment.binding.recyclerView).setAdapter(attachmentFragment.adapter);
                break;
            case 14:
                // Kind 14 searches MarkTypesFragment; showingRubrics chooses between a rubric tree
                // and a mark-type tree, both grouped under the folders in markTypeList.
                MarkTypesFragment markTypesFragment = (MarkTypesFragment) target;
                if (s.length() > 0) {
                    // Rubrics: roots from groupRubrics, a two-argument QueryFilter with byte 1,
                    // folders reset with resetRubrics and sorted by Rubric.RubricComparator, and
                    // nodes of type 2 with a FolderClickHandler using byte 18.
                    if (markTypesFragment.showingRubrics) {
                        ArrayList<RubricItem> fileRootItems = RubricItem.fromRubrics(markTypesFragment.groupRubrics);
                        QueryFilter filterFunction = new QueryFilter(s, (byte) 1);

                        ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                        HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();

                        for (Folder folder : (ArrayList<Folder>) markTypesFragment.markTypeList) {
                            folder.resetRubrics();
                            List<Rubric> rubrics = folder.getRubrics();
                            Collections.sort(rubrics, Rubric.RubricComparator);
                            if (!rubrics.isEmpty()) {
                                ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                                ArrayList<RubricItem> classFileItems = RubricItem.fromRubrics(rubrics);
                                Collection<RubricItem> transformedFileItems = Collections2.filter(classFileItems, filterFunction);
                                ArrayList<RubricItem> classFileItemsFiltered = new ArrayList<>(transformedFileItems);
                                for (RubricItem clazzFolderItem : classFileItemsFiltered) {
                                    TreeNode treeChild = new TreeNode(2, clazzFolderItem);
                                    treeChild.onSave = new FolderClickHandler(markTypesFragment, clazzFolderItem, (byte) 18, false);
                                    treeNodeChildren.add(treeChild);
                                }
                                if (!treeNodeChildren.isEmpty()) {
                                    TreeNode folderNode = new TreeNode(-1, folder);
                                    classTreeNodes.add(folderNode);
                                    children.put(folder, treeNodeChildren);
                                }
                            }
                        }

                        Collection<RubricItem> filteredFileRootItems = Collections2.filter(fileRootItems, filterFunction);
                        ArrayList<RubricItem> fileRootItemsFiltered = new ArrayList<>(filteredFileRootItems);

                        for (RubricItem fileRootItem : fileRootItemsFiltered) {
                            TreeNode treeChild = new TreeNode(2, fileRootItem);
                            treeChild.onSave = new FolderClickHandler(markTypesFragment, fileRootItem, (byte) 18, false);
                            classTreeNodes.add(treeChild);
                        }

                        // Each rebuilt adapter copies tintColor from the group's color and the
                        // fragment's hideEditionPencil, markType and rubric, so these settings
                        // carry over to the filtered list.
                        markTypesFragment.adapter = new ContactGroupsAdapter(classTreeNodes, children, markTypesFragment.self);
                        markTypesFragment.adapter.tintColor = markTypesFragment.group.getColor();
                        markTypesFragment.adapter.hideEditionPencil = markTypesFragment.hideEditionPencil;
                        markTypesFragment.adapter.markType = markTypesFragment.markType; markTypesFragment.adapter.rubric = markTypesFragment.rubric;
                        ((RecyclerView) markTypesFragment.binding.recyclerView).setAdapter(markTypesFragment.adapter);
                    } else {
                        // Mark types: roots from pendingItems, QueryFilter with this watcher and
                        // byte 8, folders reset with resetMarkTypeList and sorted by
                        // MarkType.MarkTypeComparator, and nodes of type 1 with a ButtonScrollTask
                        // using byte 21.
                        ArrayList<MarkTypeItem> fileRootItems = MarkTypeItem.fromMarkTypes(markTypesFragment.pendingItems);
                        QueryFilter filterFunction = new QueryFilter(this, s,(byte) 8);

                        ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                        HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();

                        for (Folder folder : (ArrayList<Folder>) markTypesFragment.markTypeList) {
                            folder.resetMarkTypeList();
                            List<MarkType> markTypes = folder.getMarkTypes();
                            Collections.sort(markTypes, MarkType.MarkTypeComparator);
                            if (!markTypes.isEmpty()) {
                                ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                                ArrayList<MarkTypeItem> classFileItems = MarkTypeItem.fromMarkTypes(markTypes);
                                Collection<MarkTypeItem> transformedFileItems = Collections2.filter(classFileItems, filterFunction);
                                ArrayList<MarkTypeItem> classFileItemsFiltered = new ArrayList<>(transformedFileItems);
                                for (MarkTypeItem clazzFolderItem : classFileItemsFiltered) {
                                    TreeNode treeChild = new TreeNode(1, clazzFolderItem);
                                    treeChild.onSave = new ButtonScrollTask(markTypesFragment, clazzFolderItem, (byte) 21, false);
                                    treeNodeChildren.add(treeChild);
                                }
                                if (!treeNodeChildren.isEmpty()) {
                                    TreeNode folderNode = new TreeNode(-1, folder);
                                    classTreeNodes.add(folderNode);
                                    children.put(folder, treeNodeChildren);
                                }
                            }
                        }

                        Collection<MarkTypeItem> filteredFileRootItems = Collections2.filter(fileRootItems, filterFunction);
                        ArrayList<MarkTypeItem> fileRootItemsFiltered = new ArrayList<>(filteredFileRootItems);

                        for (MarkTypeItem fileRootItem : fileRootItemsFiltered) {
                            TreeNode treeChild = new TreeNode(1, fileRootItem);
                            treeChild.onSave = new ButtonScrollTask(markTypesFragment, fileRootItem, (byte) 21, false);
                            classTreeNodes.add(treeChild);
                        }

                        markTypesFragment.adapter = new ContactGroupsAdapter(classTreeNodes, children, markTypesFragment.self);
                        markTypesFragment.adapter.tintColor = markTypesFragment.group.getColor();
                        markTypesFragment.adapter.hideEditionPencil = markTypesFragment.hideEditionPencil;
                        markTypesFragment.adapter.markType = markTypesFragment.markType; markTypesFragment.adapter.rubric = markTypesFragment.rubric;
                        ((RecyclerView) markTypesFragment.binding.recyclerView).setAdapter(markTypesFragment.adapter);
                    }
                } else {
                    // An empty query hands back to showRubrics or showMarkTypes; the else-if tests
                    // the complement, so exactly one of them runs.
                    if (markTypesFragment.showingRubrics) {
                        markTypesFragment.showRubrics();
                    } else if (!markTypesFragment.showingRubrics) {
                        markTypesFragment.showMarkTypes();
                    }
                }
                break;
            case 15:
                // Kind 15 searches MarkTypeListDialog; optionSelected picks the list: 1 builds a
                // rubric tree from calculations, any other value a mark-type tree, both grouped
                // under selectedItems.
                MarkTypeListDialog markTypeListDialog = (MarkTypeListDialog) target;
                if (s.length() > 0) {
                    if (markTypeListDialog.optionSelected == 1) {
                        ArrayList<RubricItem> fileRootItems = RubricItem.fromRubrics(markTypeListDialog.calculations);
                        // Rubric rows, loose or in folders, get a ButtonScrollTask with byte 23;
                        // the filter is the two-argument QueryFilter with byte 2.
                        QueryFilter filterFunction = new QueryFilter(s, (byte) 2);

                        ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                        HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();

                        for (Folder folder : (ArrayList<Folder>) markTypeListDialog.selectedItems) {
                            folder.resetRubrics();
                            List<Rubric> rubrics = folder.getRubrics();
                            Collections.sort(rubrics, Rubric.RubricComparator);
                            if (!rubrics.isEmpty()) {
                                ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                                ArrayList<RubricItem> classFileItems = RubricItem.fromRubrics(rubrics);
                                Collection<RubricItem> transformedFileItems = Collections2.filter(classFileItems, filterFunction);
                                ArrayList<RubricItem> classFileItemsFiltered = new ArrayList<>(transformedFileItems);
                                for (RubricItem clazzFolderItem : classFileItemsFiltered) {
                                    TreeNode treeChild = new TreeNode(2, clazzFolderItem);
                                    treeChild.onSave = new ButtonScrollTask(markTypeListDialog, clazzFolderItem, (byte) 23, false);
                                    treeNodeChildren.add(treeChild);
                                }
                                if (!treeNodeChildren.isEmpty()) {
                                    TreeNode folderNode = new TreeNode(-1, folder);
                                    classTreeNodes.add(folderNode);
                                    children.put(folder, treeNodeChildren);
                                }
                            }
                        }

                        Collection<RubricItem> filteredFileRootItems = Collections2.filter(fileRootItems, filterFunction);
                        ArrayList<RubricItem> fileRootItemsFiltered = new ArrayList<>(filteredFileRootItems);

                        for (RubricItem fileRootItem : fileRootItemsFiltered) {
                            TreeNode treeChild = new TreeNode(2, fileRootItem);
                            treeChild.onSave = new ButtonScrollTask(markTypeListDialog, fileRootItem, (byte) 23, false);
                            classTreeNodes.add(treeChild);
                        }

                        markTypeListDialog.adapter = new ContactGroupsAdapter(classTreeNodes, children, markTypeListDialog.self);
                    } else {
                        // Roots come from markTypes when optionSelected is 0 and from
                        // filteredRubrics otherwise, so option 2 filters filteredRubrics as mark
                        // types; rows get a FolderClickHandler with byte 19 and the filter uses
                        // this watcher and byte 9.
                        ArrayList<MarkTypeItem> fileRootItems = MarkTypeItem.fromMarkTypes(markTypeListDialog.optionSelected == 0 ? markTypeListDialog.markTypes : markTypeListDialog.filteredRubrics);
                        QueryFilter filterFunction = new QueryFilter(this, s,(byte) 9);

                        ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                        HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();

                        for (Folder folder : (ArrayList<Folder>) markTypeListDialog.selectedItems) {
                            folder.resetMarkTypeList();
                            List<MarkType> markTypes = folder.getMarkTypes();
                            Collections.sort(markTypes, MarkType.MarkTypeComparator);
                            if (!markTypes.isEmpty()) {
                                ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                                ArrayList<MarkTypeItem> classFileItems = MarkTypeItem.fromMarkTypes(markTypes);
                                Collection<MarkTypeItem> transformedFileItems = Collections2.filter(classFileItems, filterFunction);
                                ArrayList<MarkTypeItem> classFileItemsFiltered = new ArrayList<>(transformedFileItems);
                                for (MarkTypeItem clazzFolderItem : classFileItemsFiltered) {
                                    TreeNode treeChild = new TreeNode(1, clazzFolderItem);
                                    treeChild.onSave = new FolderClickHandler(markTypeListDialog, clazzFolderItem, (byte) 19, false);
                                    treeNodeChildren.add(treeChild);
                                }
                                if (!treeNodeChildren.isEmpty()) {
                                    TreeNode folderNode = new TreeNode(-1, folder);
                                    classTreeNodes.add(folderNode);
                                    children.put(folder, treeNodeChildren);
                                }
                            }
                        }

                        Collection<MarkTypeItem> filteredFileRootItems = Collections2.filter(fileRootItems, filterFunction);
                        ArrayList<MarkTypeItem> fileRootItemsFiltered = new ArrayList<>(filteredFileRootItems);

                        for (MarkTypeItem fileRootItem : fileRootItemsFiltered) {
                            TreeNode treeChild = new TreeNode(1, fileRootItem);
                            treeChild.onSave = new FolderClickHandler(markTypeListDialog, fileRootItem, (byte) 19, false);
                            classTreeNodes.add(treeChild);
                        }

                        markTypeListDialog.adapter = new ContactGroupsAdapter(classTreeNodes, children, markTypeListDialog.self);
                    }
                    // Both branches share this setup: tint from the group's color,
                    // hideEditionPencil, markType and rubric copied from the dialog, then the
                    // adapter is set on recyclerView.
                    markTypeListDialog.adapter.tintColor = markTypeListDialog.group.getColor();
                    markTypeListDialog.adapter.hideEditionPencil = markTypeListDialog.hideEditionPencil;
                    markTypeListDialog.adapter.markType = markTypeListDialog.markType; markTypeListDialog.adapter.rubric = markTypeListDialog.rubric;
                    ((RecyclerView) markTypeListDialog.binding.recyclerView).setAdapter(markTypeListDialog.adapter);
                } else if (!markTypeListDialog.isFromPlanningSection) {
                    // With an empty query and isFromPlanningSection false, option 1 shows rubrics,
                    // 0 mark types and 2 calculations; for any other option, or when
                    // isFromPlanningSection is true, clearing the query leaves the current adapter
                    // in place.
                    if (markTypeListDialog.optionSelected == 1) {
                        markTypeListDialog.showRubrics();
                    } else if (markTypeListDialog.optionSelected == 0) {
                        markTypeListDialog.showMarkTypes();
                    } else if (markTypeListDialog.optionSelected == 2) {
                        markTypeListDialog.showCalculations();
                    }
                }
                break;
            case 16:
                // Kind 16 searches MarkListFragment: textView is visible only for a non-empty
                // query; roots come from allMarks and folders from selectedItems, filtered with
                // the two-argument QueryFilter and byte 3.
                MarkListFragment markListFragment = (MarkListFragment) target;
                ((TypefaceTextView) markListFragment.binding.textView).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() > 0) {
                    ArrayList<MarkTypeItem> fileRootItems = MarkTypeItem.fromMarkTypes(markListFragment.allMarks);
                    QueryFilter filterFunction = new QueryFilter(s, (byte) 3);
                    ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                    HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();
                    for (Folder folder : (ArrayList<Folder>) markListFragment.selectedItems) {
                        folder.resetMarkTypeList();
                        List<MarkType> markTypes = folder.getMarkTypes();
                        Collections.sort(markTypes, MarkType.MarkTypeComparator);
                        if (!markTypes.isEmpty()) {
                            ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                            ArrayList<MarkTypeItem> classFileItems = MarkTypeItem.fromMarkTypes(markTypes);
                            Collection<MarkTypeItem> transformedFileItems = Collections2.filter(classFileItems, filterFunction);
                            ArrayList<MarkTypeItem> classFileItemsFiltered = new ArrayList<>(transformedFileItems);
                            for (MarkTypeItem clazzFolderItem : classFileItemsFiltered) {
                                TreeNode treeChild = new TreeNode(1, clazzFolderItem);
                                // Folder rows and root rows alike get a ButtonScrollTask on
                                // markListFragment with byte 24 and node type 1.
                                treeChild.onSave = new ButtonScrollTask(markListFragment, clazzFolderItem, (byte) 24, false);
                                treeNodeChildren.add(treeChild);
                            }
                            if (!treeNodeChildren.isEmpty()) {
                                TreeNode folderNode = new TreeNode(-1, folder);
                                classTreeNodes.add(folderNode);
                                children.put(folder, treeNodeChildren);
                            }
                        }
                    }
                    Collection<MarkTypeItem> filteredFileRootItems = Collections2.filter(fileRootItems, filterFunction);
                    ArrayList<MarkTypeItem> fileRootItemsFiltered = new ArrayList<>(filteredFileRootItems);
                    for (MarkTypeItem fileRootItem : fileRootItemsFiltered) {
                        TreeNode treeChild = new TreeNode(1, fileRootItem);
                        treeChild.onSave = new ButtonScrollTask(markListFragment, fileRootItem, (byte) 24, false);
                        classTreeNodes.add(treeChild);
                    }
                    markListFragment.adapter = new ContactGroupsAdapter(classTreeNodes, children, markListFragment.self);
                } else {
                    // The empty query restores markItems and itemsById; either adapter takes
                    // wrapWidth from initialized before being set on contentView.
                    markListFragment.adapter = new ContactGroupsAdapter(markListFragment.markItems, markListFragment.itemsById, markListFragment.self);
                }
                markListFragment.adapter.wrapWidth = markListFragment.initialized;
                ((RecyclerView) markListFragment.binding.contentView).setAdapter(markListFragment.adapter);
                break;
            // Kinds 17 to 19 act only in afterTextChanged.
            case 17:
                break;
            case 18:
                break;
            case 19:
                break;
            case 20:
                // Kind 20 searches RubricsListFragment: cancelText is visible only for a non-empty
                // query; roots come from rubrics, folders are reset and sorted as in kind 14, and
                // rows of type 2 get a FolderClickHandler with byte 26.
                RubricsListFragment rubricsListFragment = (RubricsListFragment) target;
                ((TypefaceTextView) rubricsListFragment.binding.cancelText).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                if (s.length() > 0) {
                    ArrayList<RubricItem> fileRootItems = RubricItem.fromRubrics(rubricsListFragment.rubrics);
                    // The two-argument QueryFilter is used with byte 4.
                    QueryFilter filterFunction = new QueryFilter(s, (byte) 4);

                    ArrayList<TreeNode> classTreeNodes = new ArrayList<>();
                    HashMap<Object, ArrayList<TreeNode>> children = new HashMap<>();

                    for (Folder folder : (ArrayList<Folder>) rubricsListFragment.folders) {
                        folder.resetRubrics();
                        List<Rubric> rubrics = folder.getRubrics();
                        Collections.sort(rubrics, Rubric.RubricComparator);
                        if (!rubrics.isEmpty()) {
                            ArrayList<TreeNode> treeNodeChildren = new ArrayList<>();
                            ArrayList<RubricItem> classFileItems = RubricItem.fromRubrics(rubrics);
                            Collection<RubricItem> transformedFileItems = Collections2.filter(classFileItems, filterFunction);
                            ArrayList<RubricItem> classFileItemsFiltered = new ArrayList<>(transformedFileItems);
                            for (RubricItem clazzFolderItem : classFileItemsFiltered) {
                                TreeNode treeChild = new TreeNode(2, clazzFolderItem);
                                treeChild.onSave = new FolderClickHandler(rubricsListFragment, clazzFolderItem, (byte) 26, false);
                                treeNodeChildren.add(treeChild);
                            }
                            if (!treeNodeChildren.isEmpty()) {
                                TreeNode folderNode = new TreeNode(-1, folder);
                                classTreeNodes.add(folderNode);
                                children.put(folder, treeNodeChildren);
                            }
                        }
                    }

                    Collection<RubricItem> filteredFileRootItems = Collections2.filter(fileRootItems, filterFunction);
                    ArrayList<RubricItem> fileRootItemsFiltered = new ArrayList<>(filteredFileRootItems);

                    for (RubricItem fileRootItem : fileRootItemsFiltered) {
                        TreeNode treeChild = new TreeNode(2, fileRootItem);
                        treeChild.onSave = new FolderClickHandler(rubricsListFragment, fileRootItem, (byte) 26, false);
                        classTreeNodes.add(treeChild);
                    }

                    // This kind writes rubricAdapter, not adapter.
                    rubricsListFragment.rubricAdapter = new ContactGroupsAdapter(classTreeNodes, children, rubricsListFragment.self);
                } else {
                    // The empty query restores filteredRubrics and rubricIndex; on both paths
                    // wrapWidth follows searchActive.
                    rubricsListFragment.rubricAdapter = new ContactGroupsAdapter(rubricsListFragment.filteredRubrics, rubricsListFragment.rubricIndex, rubricsListFragment.self);
                }
                rubricsListFragment.rubricAdapter.wrapWidth = rubricsListFragment.searchActive;
                ((RecyclerView) rubricsListFragment.binding.recyclerView).setAdapter(rubricsListFragment.rubricAdapter);
                break;
            // Any kind outside 0 to 20 lands here and treats target as a FilterableListFragment:
            // emptyView is visible only for a non-empty query, which runs a new LabelFilter over
            // listAdapter and items, and clearing the query calls resetList.
            default:
                FilterableListFragment filterableListFragment = (FilterableListFragment) target;
                ((TypefaceTextView) filterableListFragment.binding.emptyView).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() > 0) {
                    new LabelFilter(filterableListFragment.listAdapter, filterableListFragment.items).filter(s);
                } else {
                    filterableListFragment.resetList();
                }
                break;
        }
    }
}
