package com.melsavik.ui;

import android.view.View;
import android.widget.EditText;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.Folder;

/**
 * Buttons of the folder name editor (FolderEditorFragment): kind 0 cancels, kind 1 saves. Saving needs a
 * name; it renames the given folder, or creates one at the editor's Position and of its Type, and posts
 * ResultCode -1 under "RequestKeyFolderEditor" so the folder lists reload (FolderSelectorFragment 146).
 */
public final class FolderEditorClickListener extends DebouncedClickListener {
    public final FolderEditorFragment fragment;
    public final byte kind;

    public FolderEditorClickListener(FolderEditorFragment fragment, byte kind) {
        super(999L);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View v) {
        FolderEditorFragment fragment = this.fragment;
        EditText nameInput = (EditText) fragment.binding.firstView;
        if (this.kind != 1) {
            fragment.getParentFragmentManager().setFragmentResult("RequestKeyFolderEditor", BundleUtils.createResult(0, "ResultCode"));
            fragment.dismiss();
            return;
        }
        String name = nameInput.getText().toString().trim();
        // A folder needs a name: with an empty field the editor stays open.
        if (name.isEmpty()) {
            return;
        }
        Folder folder = fragment.folder;
        if (folder == null) {
            folder = new Folder();
            folder.setPosition(fragment.position);
            folder.setType(fragment.type);
            folder.setOpen(Boolean.TRUE);
            folder.setDeleted(0);
        }
        folder.setName(name);
        folder.save(((AppCommons) fragment.context.getApplicationContext()).getDaoSession());
        fragment.getParentFragmentManager().setFragmentResult("RequestKeyFolderEditor", BundleUtils.createResult(-1, "ResultCode"));
        fragment.dismiss();
    }
}
