package com.melsavik.ui;

import android.app.Activity;

import com.melsavik.additio.R;
import com.melsavik.model.AdditioEntity;
import com.melsavik.model.File;
import com.melsavik.model.FileRelation;
import com.melsavik.model.Folder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the files attached to a related object (RelatedFilesFragment): the files of its live
 * relations, by position, shown as one row per folder (its files as children, kept in itemsById)
 * followed by the files outside folders. The first load sets the count the dialog's result is
 * compared with; every load sets the current count. more: the rows stay shown while loading
 * (a refresh); otherwise they are cleared first.
 */
public final class LoadFilesTask extends AbstractAndroidBackend {
    public final RelatedFilesFragment fragment;
    public final boolean more;
    public boolean success = true;
    public ArrayList<File> loaded = new ArrayList<>();

    public LoadFilesTask(RelatedFilesFragment fragment, boolean more) {
        super((byte) 0);
        this.fragment = fragment;
        this.more = more;
    }

    @Override
    public final void onPrepareTask() {
        if (!more) {
            fragment.items.clear();
            fragment.itemsById.clear();
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
        Activity activity = fragment.getActivity();
        if (fragment.progressDialog != null && activity != null && !activity.isFinishing()) {
            fragment.progressDialog.setMessage(fragment.getString(R.string.loading));
            fragment.progressDialog.show();
        }
    }

    @Override
    public final void start() {
        try {
            String guid = ((AdditioEntity) fragment.relatedObject).getGuid();
            if (guid != null) {
                loaded = FileRelation.loadFiles(FileRelation.queryByOwner(fragment.context, guid));
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
            success = false;
        }
    }

    @Override
    public final void onStart() {
        if (success) {
            fragment.files = loaded;
            fragment.folders.clear();
            fragment.items.clear();
            fragment.itemsById.clear();
            HashMap<Folder, ArrayList> children = new HashMap<>();
            ArrayList looseRows = new ArrayList();
            for (Object object : FileItem.buildItems(loaded, fragment.isLocked, null, fragment.context)) {
                FileItem item = (FileItem) object;
                TreeNode row = new TreeNode(5, item);
                row.onSave = new FolderClickHandler(fragment, item, (byte) 8, false);
                File file = (File) com.melsavik.model.AdditioSuperClass.findById(loaded, item.id);
                Folder folder = file != null ? file.getFolder() : null;
                if (folder == null) {
                    looseRows.add(row);
                } else if (children.containsKey(folder)) {
                    children.get(folder).add(row);
                } else {
                    ArrayList folderRows = new ArrayList();
                    folderRows.add(row);
                    children.put(folder, folderRows);
                    fragment.folders.add(folder);
                    fragment.items.add(new TreeNode(-1, folder));
                }
            }
            fragment.itemsById.putAll(children);
            fragment.items.addAll(looseRows);
            if (!fragment.countsLoaded) {
                fragment.initialCount = loaded.size();
                fragment.countsLoaded = true;
            }
            fragment.currentCount = loaded.size();
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
        DialogUtils.dismissDialogSafely(fragment.progressDialog);
    }
}
