package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Folder;

/**
 * Buttons of the folder sort dialog (SortFoldersDialogFactory): kind 0 is save, any other kind only
 * dismisses. Saving writes each folder's place in the sorted list as its position (first 0, then 1...)
 * and posts ResultCode -1 under "RequestKeySortFolders", which makes the folder screens reload; it
 * follows SpinnerItemsSaveClick, the sort dialog of the other item kinds.
 */
public final class FolderSortClickListener extends DebouncedClickListener {
    public final SortFoldersDialogFactory fragment;
    public final byte kind;

    public FolderSortClickListener(SortFoldersDialogFactory fragment, byte kind) {
        // Clicks within 999 ms of the previous one are dropped, so a double tap cannot save twice.
        super(999L);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View v) {
        if (this.kind != 0) {
            this.fragment.dismiss();
            return;
        }
        DaoSession session = this.fragment.daoSession;
        for (int i = 0; i < this.fragment.sortItems.size(); ++i) {
            SortItem item = this.fragment.sortItems.get(i);
            Folder folder = (Folder) AdditioSuperClass.findOrCreate(session, new Folder(), item.id, false);
            // Only a position that differs is written.
            if (folder.getPosition() == null || !folder.getPosition().equals(i)) {
                folder.setPosition(i);
                session.getFolderDao().update(folder);
            }
        }
        Bundle result = BundleUtils.createResult(-1, "ResultCode");
        this.fragment.getParentFragmentManager().setFragmentResult("RequestKeySortFolders", result);
        this.fragment.dismiss();
    }
}
