/*
 * Dialog fragment that edits a Note on two pages of a ViewPager2: an editor page and a files page.
 * onCreate takes both children back from the child fragment manager or builds them with the note
 * in their arguments, and onCreateView loads them into a pager that keeps both alive. Activity
 * results that arrive while the screen isn't resumed are queued and posted to the main looper on
 * resume. Back presses compare the editor's title and HTML with the note and ask with a yes/no
 * dialog before dismissing when they differ.
 */
package com.melsavik.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.model.Note;

import java.util.LinkedList;
import java.util.List;

public class FileListScreen extends VideoCaptureFragment {
    public final FileListScreen host2 = this;
    public RelativeLayout rootLayout;
    public androidx.fragment.app.FragmentActivity sharedState;
    public AutoCompleteItemBinding binding;
    public Note note;
    public NoteFilesFragment groupFragment;
    public PagerTemplateEditorFragment eventFragment;
    public boolean isResumed = false;
    public final LinkedList pendingActions = new LinkedList<>();
    /** The screen's context (ActivityResultTask2 reads it back). */
    public android.content.Context context;

    /**
     * Any break out of the labelled block means an unsaved difference and shows the dialog.
     * Example: note title "A", editor title "A", note content null and editor HTML non-empty skips
     * both dismiss paths, so the dialog appears. A missing editor view is compared as "".
     */
    public final void confirmDiscardChanges() {
        String title = this.note.getTitle();
        String str = "";
        changed:
        {
            if (title != null) {
                String noteTitle = this.note.getTitle();
                PagerTemplateEditorFragment editor = this.eventFragment;
                if (!noteTitle.equals(editor.rootView == null ? "" : editor.nameEdit.getText().toString())) {
                    break changed;
                }
            }
            if (this.note.getTitle() == null) {
                PagerTemplateEditorFragment editor = this.eventFragment;
                if (!(editor.rootView == null ? "" : editor.nameEdit.getText().toString()).isEmpty()) {
                    break changed;
                }
            }
            if (this.note.getContent() != null) {
                String noteContent = this.note.getContent();
                PagerTemplateEditorFragment editor = this.eventFragment;
                if (!noteContent.equals(editor.rootView == null ? "" : editor.richEditor.getHtml())) {
                    break changed;
                }
            }
            // All checks passed and the note has content, so title and content match.
            if (this.note.getContent() != null) {
                dismiss();
                return;
            }
            PagerTemplateEditorFragment editor = this.eventFragment;
            // With null note content, only an empty editor body counts as unchanged.
            if ((editor.rootView != null ? editor.richEditor.getHtml() : str).isEmpty()) {
                dismiss();
                return;
            }
        }
        DiscardConfirmCallback callback = new DiscardConfirmCallback(this, (byte) 0);
        new AlertDialogBuilder(host2, callback).showYesNoDialog(getString(R.string.alert), getString(R.string.close_without_save_message));
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        ActivityResultTask2 y = new ActivityResultTask2(this, i, i2, intent, (byte) 4);
        // isResumed is also true between onStart and onResume, so a result arriving then runs at
        // once instead of being queued.
        if (!this.isResumed) {
            this.pendingActions.add(y);
        } else {
            y.run();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, 0);
        this.note = (Note) host2.getArguments().getSerializable(Note.class.getName());
        List n = getChildFragmentManager().getFragments();
        // After recreation the children are taken by position: index 0 is cast to the editor and
        // index 1 to the files page.
        if (!n.isEmpty()) {
            this.eventFragment = (PagerTemplateEditorFragment) n.get(0);
            this.groupFragment = (NoteFilesFragment) n.get(1);
        }
        if (this.eventFragment == null) {
            Note note = this.note;
            PagerTemplateEditorFragment editorFragment = new PagerTemplateEditorFragment();
            Bundle args = new Bundle();
            // The editor gets the note under "Note" plus three lock flags set to true.
            args.putSerializable("Note", note);
            args.putBoolean("lockedEvent", true);
            args.putBoolean("lockedGroup", true);
            args.putBoolean("lockedStudent", true);
            editorFragment.setArguments(args);
            this.eventFragment = editorFragment;
        }
        FragmentHost2 controllerCallback = new FragmentHost2(this, (byte) 28);
        BaseProgressFragment progressFragment = this.groupFragment;
        if (progressFragment == null) {
            Note note = this.note;
            NoteFilesFragment studentFragment = new NoteFilesFragment();
            Bundle args = new Bundle();
            args.putSerializable("Note", note);
            studentFragment.setArguments(args);
            this.groupFragment = studentFragment;
            progressFragment = studentFragment;
        }
        // Assigned whether the files page was restored or newly built, so a restored page also
        // gets a callback bound to this screen.
        progressFragment.controller = controllerCallback;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Feature 1 is FEATURE_NO_TITLE, which must be requested before the dialog's content is
        // set. Input mode 34 combines SOFT_INPUT_ADJUST_PAN (32) and SOFT_INPUT_STATE_HIDDEN (2).
        this.getDialog().getWindow().requestFeature(1);
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().getWindow().setSoftInputMode(34);
        WindowUtils.configure(0, this.getDialog().getWindow());
        FileListScreen filesScreen = host2;
        this.sharedState = filesScreen.getActivity();
        this.context = this.sharedState;
        this.binding = AutoCompleteItemBinding.inflate(layoutInflater, viewGroup);
        this.rootLayout = (RelativeLayout) this.binding.root;
        // Pages are added editor first and then files, so the editor is page 0.
        FragmentListAdapter adapter = new FragmentListAdapter(filesScreen.getChildFragmentManager(), filesScreen.getLifecycle());
        adapter.addFragment(this.eventFragment);
        adapter.addFragment(this.groupFragment);
        ((ViewPager2) this.binding.pager).setAdapter(adapter);
        ((ViewPager2) this.binding.pager).setOffscreenPageLimit(adapter.fragments.size());
        ((ViewPager2) this.binding.pager).setUserInputEnabled(false);
        // The offscreen limit equals the page count (2), so both pages stay created and the
        // editor's views remain readable by confirmDiscardChanges. User swiping is disabled.
        return this.rootLayout;
    }

    @Override
    public final void onDestroyView() {
        // Clears the dialog's dismiss message only for a retained instance, before the base class
        // destroys the view.
        if (this.getDialog() != null && getRetainInstance()) {
            this.getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.isResumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.isResumed = true;
        // Each queued action is posted rather than run inline, so it executes after onResume
        // returns, in queue order.
        while (!this.pendingActions.isEmpty()) {
            Runnable runnable = (Runnable) this.pendingActions.poll();
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.isResumed = true;
        // The editor callback is reassigned on every start, so it always refers to this screen.
        this.eventFragment.callback = new SkillItemBuilder(this, (byte) 15);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.isResumed = false;
    }

    @Override
    public final void applyDialogSize() {
        int i = getResources().getConfiguration().orientation;
        boolean z = true;
        // Orientation 1 is ORIENTATION_PORTRAIT. Tablets use fractions 0.95 (portrait) or 0.6
        // (landscape) with 0.9, and phones use 1.0 with 0.95.
        if (i != 1) {
            z = false;
        }
        if (isTablet()) {
            setDialogSize(z ? 0.95f : 0.6f, 0.9f);
        } else {
            setDialogSize(1.0f, 0.95f);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ((RelativeLayout) this.binding.container).postDelayed(new ConfigChangeRunnable(this, (byte) 7), 100L);
    }

    @Override
    public final void onBackPressed() {
        confirmDiscardChanges();
    }
}
