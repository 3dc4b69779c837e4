/*
 * Loads every File row of document type, ordered by Position and then Guid, and sorts them by
 * whether their local path exists on disk. onPrepareTask shows the host's progress dialog, start
 * runs the query and split, and onStart hands the results to the host. Documents without a local
 * file become the host's download list and the others its upload list. A transfer task is then
 * started when a network is connected, and otherwise the progress dialog is dismissed.
 */
package com.melsavik.ui;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melsavik.additio.R;
import com.melsavik.model.File;
import com.melsavik.model.FileDao;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;

public final class DocumentLoadTask extends AbstractAndroidBackend {
    public final FileSyncListDialog host;
    /**
     * Filled only in start, and copied into the host's download list in onStart.
     */
    public final ArrayList missingDocuments = new ArrayList();
    public final ArrayList existingDocuments = new ArrayList();
    /**
     * Stays TRUE unless start throws. onStart then skips all list handoff.
     */
    public Boolean success = Boolean.TRUE;

    public DocumentLoadTask(FileSyncListDialog host) {
        super((byte) 0);
        this.host = host;
    }

    @Override
    public final void start() {
        FileSyncListDialog host = this.host;

        try {
            FileDao fileDao = host.fileDao;
            WhereCondition condition = FileDao.Properties.Type.eq(File.TYPE_DOCUMENT);
            Query query = fileDao.queryBuilder().where(condition).orderAsc(FileDao.Properties.Position, FileDao.Properties.Guid).build();
            // The host's syncList is replaced with the full query result before the split, so it
            // holds both present and missing documents.
            host.syncList = new ArrayList(query.list());
            ArrayList<File> fileFiles = new ArrayList<>();
            ArrayList<File> fileNotFiles = new ArrayList<>();

            for (Object item : host.syncList) {
                File file = (File) item;
                // A null or empty path counts as missing, the same as a path whose file does not
                // exist.
                if (file.getPath() != null && !file.getPath().isEmpty()) {
                    if ((new java.io.File(file.getPath())).exists()) {
                        fileFiles.add(file);
                    } else {
                        fileNotFiles.add(file);
                    }
                } else {
                    fileNotFiles.add(file);
                }
            }

            // Each bucket is converted to list items; missing ones later feed downloads and
            // present ones feed uploads.
            this.missingDocuments.addAll(FileListItem.fromFiles(fileNotFiles));
            this.existingDocuments.addAll(FileListItem.fromFiles(fileFiles));
        } catch (Exception e) {
            // Any failure in querying or converting is printed and recorded in success rather than
            // rethrown.
            e.printStackTrace();
            this.success = Boolean.FALSE;
        }

    }

    @Override
    public final void onPrepareTask() {
        FileSyncListDialog host = this.host;
        host.progressDialog.setMessage(host.context.getString(R.string.loading));
        host.progressDialog.show();
    }


    @Override
    public final void onStart() {
        if (this.success) {
            FileSyncListDialog host = this.host;
            // Copies are handed over, so the host's lists do not share storage with this task's
            // fields.
            ArrayList queue = new ArrayList<>(this.missingDocuments);
            host.downloadFilesList = queue;
            queue = new ArrayList<>(this.existingDocuments);
            host.uploadFilesList = queue;
            FormulaFxBinding helper = host.transferHelper;
            Context context = (Context) helper.contextOrLayout;
            Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // When connected, the progress dialog is left showing here and a GridLoadTask is
            // started with the helper's context and prefix.
            if (NetworkUtils.isConnected((ConnectivityManager) service)) {
                GridLoadTask task = new GridLoadTask(helper, context, (String) helper.prefixOrProgressBar);
                task.execute();
            } else {
                DialogUtils.dismissDialogSafely(host.progressDialog);
            }
        } else {
            DialogUtils.dismissDialogSafely(this.host.progressDialog);
        }


    }
}
