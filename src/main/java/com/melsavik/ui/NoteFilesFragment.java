package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.File;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.Note;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The files page of the note editor (FileListScreen's second page, given the note as "Note"): the files related
 * to the note, folder rows first and loose files after them (BackgroundLoader kind 3). A file row opens the file;
 * its menu (CameraResultCallback's item-click role, FileMenuClickListener 0) shares, mails, renames, unlinks or
 * moves it.
 */
public class NoteFilesFragment extends BaseProgressFragment {
    public final NoteFilesFragment self = this;
    public Context context;
    public DaoSession daoSession;
    /** The note whose files are listed. */
    public Note parent;
    /** The note's group, or null; its colour tints the list and its read-only flag the rows. */
    public Group group;
    public Boolean readOnly = Boolean.FALSE;
    public int accentColor;
    public PagerNoteFilesBinding binding;
    public ArrayList files = new ArrayList();
    public final ArrayList items = new ArrayList();
    public final ArrayList<Folder> folders = new ArrayList<>();
    public final ArrayList looseFiles = new ArrayList();
    public final HashMap folderItems = new HashMap();
    public ContactGroupsAdapter adapter;
    /** A file row's menu button. */
    public final CameraResultCallback actionListener = new CameraResultCallback(this, (byte) 3);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("Note")) {
            this.parent = (Note) getArguments().getSerializable("Note");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity().getApplicationContext();
        this.daoSession = ((AppCommons) this.context).getDaoSession();
        if (this.parent != null && this.parent.getGroupId() != null) {
            this.group = (Group) this.daoSession.getGroupDao().load(this.parent.getGroupId());
        }
        if (this.group != null) {
            this.readOnly = this.group.isReadOnly();
            this.accentColor = this.group.getColor() != null ? this.group.getColor().intValue() : 0;
        }
        this.binding = PagerNoteFilesBinding.inflate(inflater, container);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        return this.binding.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadFiles();
    }

    public final void reloadFiles() {
        if (this.parent != null) {
            new BackgroundLoader(this).execute();
        }
    }

    /** A result from a screen opened from here (e.g. the folder picker, request 147): an accepted one reloads. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            reloadFiles();
        }
    }

    /** A file row was clicked (ButtonScrollTask 4/5). */
    public final void onFileLoaded(File file) {
        showFile(file);
    }

    /**
     * Opens the file: a local file through a viewer app (an empty path shows the not-found alert, a missing copy
     * does nothing), a remote one through its URL.
     */
    public final void showFile(File file) {
        if (file == null) {
            return;
        }
        if (file.isLocal()) {
            if (file.getPath() != null && !file.getPath().isEmpty()) {
                java.io.File localFile = CollectionUtils.getLocalFile(file.getPath());
                if (localFile != null && localFile.exists()) {
                    CollectionUtils.viewFile(this.context, this.self, localFile, file.getFileName(), file.getExtension());
                }
                return;
            }
        } else if (file.getUrl() != null) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(file.getUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        new AlertDialogBuilder(this.self, null).showTwoLineMessage(getString(R.string.alert), getString(R.string.file_not_exists));
    }

    /**
     * The record-audio permission request of the files menu (ActionMenuListener 2): granted, the recording starts
     * (AudioPermissionListener); refused for good, the settings dialog is offered.
     */
    public final androidx.activity.result.ActivityResultLauncher audioLauncher =
            (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(
                    new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new AudioPermissionListener(this));
}
