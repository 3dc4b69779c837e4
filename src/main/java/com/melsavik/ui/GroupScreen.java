package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.model.StudentGroup;

import java.util.LinkedList;

/**
 * The annotation (note) dialog the lists open with newInstance(note, lockedGroup, lockedStudent):
 * a pager (dlgfragment_note_editor) of the note editor (page 0), the note's files (1), the group
 * picker (2) and the student picker (3). The editor's buttons come here as its PageActions; a
 * picked group (AnnotationGroupFragment) or student (StudentSelectionFragment, through
 * ClipboardHolder's StateListener role) is set on the note and the editor is shown again. Saving inserts or
 * updates the note and answers "RequestKeyAnnotation" with the note and RESULT_OK, as deleting
 * does; the callers reload their lists on it. FileListScreen is the same dialog for note
 * templates.
 */
public class GroupScreen extends VideoCaptureFragment implements PageActions {
    public final GroupScreen fragment = this;
    public Context context;
    public Note note;
    /** The note the pickers change (the same object as note). */
    public Note groupState;
    /** The editor page, shown again after a pick. */
    public PagerTemplateEditorFragment listAdapter;
    public NoteFilesFragment filesPage;
    public AnnotationGroupFragment groupPage;
    public StudentSelectionFragment studentPage;
    public AutoCompleteItemBinding binding;
    public RelativeLayout rootLayout;
    /** The group page (2) and the student page (3) can't be opened. */
    public boolean prevLocked;
    public boolean nextLocked;
    public boolean isResumed = false;
    public final LinkedList<Runnable> pendingActions = new LinkedList<>();

    public static GroupScreen newInstance(Note note, Boolean lockedGroup, Boolean lockedStudent) {
        GroupScreen screen = new GroupScreen();
        Bundle args = new Bundle();
        args.putSerializable("Note", note);
        args.putBoolean("lockedGroup", Boolean.TRUE.equals(lockedGroup));
        args.putBoolean("lockedStudent", Boolean.TRUE.equals(lockedStudent));
        screen.setArguments(args);
        return screen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 0);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        note = args.getSerializable("Note") != null ? (Note) args.getSerializable("Note") : new Note();
        groupState = note;
        prevLocked = args.getBoolean("lockedGroup");
        nextLocked = args.getBoolean("lockedStudent");

        // The pages are kept by the child manager across re-creation, in the order added below.
        java.util.List existing = getChildFragmentManager().getFragments();
        if (existing.size() >= 4) {
            listAdapter = (PagerTemplateEditorFragment) existing.get(0);
            filesPage = (NoteFilesFragment) existing.get(1);
            groupPage = (AnnotationGroupFragment) existing.get(2);
            studentPage = (StudentSelectionFragment) existing.get(3);
        } else {
            listAdapter = new PagerTemplateEditorFragment();
            Bundle editorArgs = new Bundle();
            editorArgs.putSerializable("Note", note);
            editorArgs.putBoolean("lockedEvent", note.getEventId() != null);
            editorArgs.putBoolean("lockedGroup", prevLocked);
            editorArgs.putBoolean("lockedStudent", nextLocked);
            listAdapter.setArguments(editorArgs);

            filesPage = new NoteFilesFragment();
            Bundle filesArgs = new Bundle();
            filesArgs.putSerializable("Note", note);
            filesPage.setArguments(filesArgs);

            groupPage = new AnnotationGroupFragment();

            studentPage = new StudentSelectionFragment();
            Bundle studentArgs = new Bundle();
            studentArgs.putSerializable("Note", note);
            studentPage.setArguments(studentArgs);
        }
        listAdapter.editorHelper = this;
        // The files page's StateListener (CameraResultCallback's GroupScreen role, as FileListScreen
        // gives its files page FragmentHost2 28): the editor is refreshed and shown again.
        filesPage.controller = new CameraResultCallback(this, (byte) 9);
        groupPage.callback = new GroupPickListener(this);
        // ClipboardHolder's StateListener role (the picked student group) reads no kind.
        studentPage.callback = new ClipboardHolder(this, (byte) 0);
    }

    /**
     * The group page's callback (AnnotationPageActions' StateListener role): a picked group ("Group")
     * is set on the note, which loses its student, and the editor is shown again.
     */
    public static final class GroupPickListener implements StateListener {
        public final GroupScreen screen;

        public GroupPickListener(GroupScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onCreate(Bundle args) {
            Group group = (Group) args.getSerializable("Group");
            if (group == null) {
                return;
            }
            screen.note.setGroup(group);
            screen.note.setStudentGroup(null);
            screen.listAdapter.refreshUi();
            screen.showPage(0);
        }

        @Override
        public void onResume() {
            screen.showPage(0);
        }

        /** The group is cleared (with its student), as AnnotationPageActions.onPause does. */
        @Override
        public void onPause() {
            screen.note.setGroup(null);
            screen.note.setStudentGroup(null);
            screen.listAdapter.refreshUi();
            screen.showPage(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(1);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setSoftInputMode(34);
        }
        context = getActivity();
        binding = AutoCompleteItemBinding.inflate(inflater, container);
        rootLayout = (RelativeLayout) binding.root;
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), getLifecycle());
        adapter.addFragment(listAdapter);
        adapter.addFragment(filesPage);
        adapter.addFragment(groupPage);
        adapter.addFragment(studentPage);
        ViewPager2 pager = (ViewPager2) binding.pager;
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(adapter.fragments.size());
        // Pages change only through the editor's buttons and the pickers.
        pager.setUserInputEnabled(false);
        return rootLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultTask2 task = new ActivityResultTask2(this, requestCode, resultCode, data, (byte) 0);
        if (!isResumed) {
            pendingActions.add(task);
        } else {
            task.run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        while (!pendingActions.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(pendingActions.poll());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void applyDialogSize() {
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isTablet()) {
            setDialogSize(portrait ? 0.95f : 0.6f, 0.9f);
        } else {
            setDialogSize(1.0f, 0.95f);
        }
    }

    public final void showPage(int page) {
        ((ViewPager2) binding.pager).setCurrentItem(page, true);
    }

    private void hideKeyboard() {
        View view = getView();
        if (view != null && context != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The note's files (page 1). */
    @Override
    public void onShowStudents() {
        showPage(1);
    }

    /** The group picker (page 2), unless the group is fixed. */
    @Override
    public void onPreviousPage() {
        if (!prevLocked) {
            showPage(2);
        }
    }

    /** The student picker (page 3), unless the student is fixed; it lists the note's group's students. */
    @Override
    public void onNextPage() {
        if (!nextLocked && note.getGroup() != null) {
            showPage(3);
        }
    }

    @Override
    public void onCancel() {
        hideKeyboard();
        dismiss();
    }

    /** A stored note is deleted after a question; the callers are told as for a save. */
    @Override
    public void onDeleteRequested() {
        if (note.getId() == null) {
            return;
        }
        new AlertDialogBuilder(getActivity(), (dialog, which) -> {
            if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
                ((AppCommons) context.getApplicationContext()).getDaoSession().getNoteDao().delete(note);
                hideKeyboard();
                sendResult();
                dismiss();
            }
        }).showYesNoDialog(getString(R.string.alert), getString(R.string.annotation_delete_message));
    }

    /** Inserts a new note or updates a stored one, runs the given action, then answers the caller. */
    @Override
    public void onSave(TaskRunner onTaskFinishedRun) {
        com.melsavik.model.NoteDao dao = ((AppCommons) context.getApplicationContext()).getDaoSession().getNoteDao();
        if (note.getId() == null) {
            dao.insert(note);
        } else {
            dao.update(note);
        }
        if (onTaskFinishedRun != null) {
            onTaskFinishedRun.run();
        }
        hideKeyboard();
        sendResult();
        dismiss();
    }

    private void sendResult() {
        Bundle result = new Bundle();
        result.putSerializable("Note", note);
        result.putInt("ResultCode", Activity.RESULT_OK);
        getParentFragmentManager().setFragmentResult("RequestKeyAnnotation", result);
    }
}
