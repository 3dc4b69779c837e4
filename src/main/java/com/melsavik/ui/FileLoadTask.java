package com.melsavik.ui;

import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.File;
import com.melsavik.model.FileDao;
import com.melsavik.model.Folder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the files screen (FilesFragment): the file folders (FOLDER TYPE 5, filteredFiles) and
 * the files outside any folder (fileItems), then fills the list the adapter shows: one row per
 * folder with its files as children (fileSummaries holds folder -> rows), then the loose files.
 * A failure keeps the list as it was.
 */
public final class FileLoadTask extends AbstractAndroidBackend {
    public final FilesFragment fragment;
    public boolean success = true;
    public ArrayList looseFiles = new ArrayList();
    public ArrayList folders = new ArrayList();

    public FileLoadTask(FilesFragment fragment) {
        super((byte) 0);
        this.fragment = fragment;
    }

    @Override
    public final void onPrepareTask() {
        if (fragment.progressDialog != null && fragment.isAdded()) {
            fragment.progressDialog.setMessage(fragment.getString(R.string.loading));
            fragment.progressDialog.show();
        }
    }

    @Override
    public final void start() {
        try {
            looseFiles = new ArrayList(fragment.daoSession.getFileDao().activeQueryBuilder()
                    .where(FileDao.Properties.FolderId.isNull())
                    .orderAsc(FileDao.Properties.Position).list());
            folders = Folder.getFoldersOfType(fragment.daoSession, 5);
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
            success = false;
        }
    }

    @Override
    public final void onStart() {
        if (success) {
            fragment.fileItems = looseFiles;
            fragment.filteredFiles = folders;
            ArrayList rows = fragment.files;
            HashMap children = fragment.fileSummaries;
            rows.clear();
            children.clear();
            for (Object object : folders) {
                Folder folder = (Folder) object;
                rows.add(new TreeNode(-1, folder));
                folder.resetFiles();
                ArrayList folderFiles = folder.getFiles();
                if (folderFiles != null && !folderFiles.isEmpty()) {
                    ArrayList folderRows = new ArrayList();
                    for (Object item : FileItem.buildItems(folderFiles, false, FilesFragment.buildFileSummaries(fragment.appContext, folderFiles), fragment.appContext)) {
                        folderRows.add(fileRow((FileItem) item));
                    }
                    children.put(folder, folderRows);
                }
            }
            for (Object item : FileItem.buildItems(looseFiles, false, fragment.buildFileSummaries(looseFiles), fragment.appContext)) {
                rows.add(fileRow((FileItem) item));
            }
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            if (fragment.binding != null) {
                fragment.binding.emptyLayout.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
        DialogUtils.dismissDialogSafely(fragment.progressDialog);
    }

    /** A file row: a click opens the file (FolderClickHandler 9). */
    private TreeNode fileRow(FileItem item) {
        TreeNode node = new TreeNode(5, item);
        node.onSave = new FolderClickHandler(fragment, item, (byte) 9, false);
        return node;
    }
}
