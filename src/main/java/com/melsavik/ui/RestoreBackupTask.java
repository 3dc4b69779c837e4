/*
 * Restores a backup archive into the app database in three steps that depend on each other's
 * fields. onPrepareTask shows a progress dialog and sets dbDir, zipDir and zipFile. start
 * downloads the archive through the fragment's backupManager, unzips it, checks an optional
 * version.txt against the session's last sync user and moves the database file in. onStart
 * dismisses the dialog and reports the result. resultCode carries the outcome: 0 for success, -2
 * for a Dropbox error, -3 for any other failure and -4 for a sync-user mismatch. errorMessage
 * carries the text shown for -2.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.ProgressDialog;
import android.os.StrictMode;
import android.view.WindowManager;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioOpenHelper;
import com.melsavik.model.DaoMaster;
import com.melsavik.model.SyncStatus;
import com.melsavik.model.SyncStatusDao;
import com.dropbox.core.DbxException;

import de.greenrobot.dao.AbstractDao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * The Async Task to restore the backup.
 */
public final class RestoreBackupTask extends AbstractAndroidBackend {
    /**
     * Name of the backup file.
     */
    public final String fileName;
    /**
     * Progress dialog to show while downloading and decompressing backup file.
     */
    public final ProgressDialog progressDialog;
    /**
     * Message of the error that has occurred.
     */
    public String errorMessage;
    /**
     * Result code for task.
     */
    public int resultCode;
    /**
     * Zip file for backup.
     */
    public File zipFile;
    /**
     * Directory the backup is unzipped to.
     */
    public String zipDir;
    /**
     * Database files path.
     */
    public String dbDir;
    /**
     * Supplies the context, the backupManager and the dialogs used by every step. Its activity may
     * be null, so onStart checks it before using it.
     */
    public final BackupsListFragment owner;
    /**
     * Constructor class that receives by parameters the owner fragment and file name for
     * destination file.
     *
     * @param fileName Name for destination file.
     */
    public RestoreBackupTask(BackupsListFragment owner, String fileName) {
        super((byte) 0);
        this.owner = owner;
        this.fileName = fileName;
        this.progressDialog = new ProgressDialog(owner.context, R.style.ProgressDialog);
        this.errorMessage = "";
    }

    /**
     * Leaves its outcome only in resultCode and errorMessage. onStart reads them afterwards.
     */
    @Override
    public final void start() {
        BackupsListFragment owner = this.owner;
        try {
            owner.backupManager.downloadFile(zipFile, fileName);
            ZipHelper.unzip(zipFile.getPath(), zipDir);
            File directory = new File(zipDir);
            String dbFile = "";
            // Starts true, so the backup is accepted when there is no usable version file or
            // zipDir is not a directory.
            boolean versionOk = true;

            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                boolean isVersionFileVersionOk = false;
                boolean thereIsVersionFile = false;
                for (File file : files) {
                    // Each entry other than version.txt overwrites dbFile. When several exist, the
                    // last one listFiles returns is restored.
                    if (!file.getName().equals("version.txt")) {
                        dbFile = file.getPath();
                    } else {
                        // read and compare version file
                        StringBuilder text = new StringBuilder();
                        String line;
                        try {
                            BufferedReader br = new BufferedReader(new FileReader(file));
                            while ((line = br.readLine()) != null) {
                                text.append(line);
                                text.append('\n');
                            }
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String fileLastSyncUser = "";

                        // Only the second line is compared. Contents "x\nu1\n" split to
                        // ["x","u1"], giving "u1". A one-line file leaves the value empty and
                        // skips the check.
                        String[] splitted = text.toString().split("\n");

                        if (splitted.length > 1) {
                            fileLastSyncUser = splitted[1];
                        }

                        AppFlags sessionFlags = AppFlags.getInstance2();
                        String lastSyncUser = sessionFlags.getLastSyncUser();
                        // The check applies only when both the session's and the file's users are
                        // non-empty. Then "u1" against "u1" passes, while "u2" against "u1" ends
                        // in -4.
                        if (lastSyncUser != null && !lastSyncUser.isEmpty() &&
                                !fileLastSyncUser.isEmpty()) {
                            thereIsVersionFile = true;
                            isVersionFileVersionOk = lastSyncUser.equals(fileLastSyncUser);
                        }
                    }
                }

                if (thereIsVersionFile) {
                    versionOk = isVersionFileVersionOk;
                }
            }

            if (!versionOk) {
                this.resultCode = -4;
            } else {
                ((AppCommons) owner.context.getApplicationContext()).closeDatabase();

                // The database was closed just above, so the extracted file can be moved into
                // dbDir under its own name.
                File dataBaseFile = new File(dbFile);
                // If the move fails, the old file is reopened and the task reports a failure.
                boolean moved = dataBaseFile.renameTo(new File(dbDir + dataBaseFile.getName()));

                // Runs on both outcomes of the move. Helper, database, DaoMaster and session are
                // each built from the previous one, so this order is fixed.
                AppCommons appCommons = (AppCommons) owner.context.getApplicationContext();
                appCommons.helper = new AdditioOpenHelper(appCommons, "additio-db", null);
                appCommons.db = appCommons.helper.getWritableDatabase();
                appCommons.daoMaster = new DaoMaster(appCommons.db);
                appCommons.daoSession = appCommons.daoMaster.newSession();
                this.resultCode = moved ? 0 : -3;
            }

        } catch (DbxException dbe) {
            // The Dropbox message is kept for showDropboxError in onStart and reported to
            // Crashlytics.
            this.errorMessage = dbe.getLocalizedMessage();
            FirebaseCrashlytics.getInstance().recordException(dbe);
            resultCode = -2;
        } catch (FileNotFoundException e) {
            // Reported to Crashlytics. This clause has to precede the general Exception clause.
            this.errorMessage = e.getLocalizedMessage();
            FirebaseCrashlytics.getInstance().recordException(e);
            resultCode = -3;
        } catch (Exception e) {
            // Any other exception is only printed. onStart shows the generic unknown-error text
            // for -3, not this message.
            this.errorMessage = e.getLocalizedMessage();
            e.printStackTrace();
            this.resultCode = -3;
        }
    }

    /**
     * Always dismisses the dialog and clears the keep-screen-on flag before choosing a message.
     * The default branch covers 0 and every code other than -2, -3 and -4.
     */
    @Override
    public final void onStart() {
        DialogUtils.dismissDialogSafely(this.progressDialog);
        BackupsListFragment owner = this.owner;
        if (owner.getActivity() != null) {
            owner.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        AlertDialogBuilder alert = new AlertDialogBuilder(owner.self, null);

        switch (this.resultCode) {
            case -4:
                alert.showMessage(owner.context.getString(R.string.backups_list_fail_restoring_db_not_same_last_sync_user));
                break;
            case -3:
                alert.showMessage(owner.context.getString(R.string.unknown_error));
                break;
            case -2:
                // If the activity is gone, a Dropbox failure shows nothing.
                if (owner.getActivity() != null) {
                    owner.showDropboxError(errorMessage);
                }
                break;
            default:
                // The unzip folder and downloaded archive are removed only on success.
                File dir = new File(zipDir);
                dir.delete();
                zipFile.delete();

                // The drawer is rebuilt only while an activity is attached, and that activity is
                // cast to MainActivity.
                MainActivity activity = (MainActivity) owner.getActivity();
                if (activity != null) {
                    activity.buildDrawerItems();
                }

                // The DAO comes from the application's current session, which start replaced.
                AbstractDao syncStatusDao = ((AppCommons) owner.context.getApplicationContext()).getDaoSession().getSyncStatusDao();

                List<SyncStatus> syncStatusGeneral = syncStatusDao.queryBuilder().where(
                        SyncStatusDao.Properties.Type.eq(0)).list();
                // For type 0 here and type 1 below, only the first matching row gets
                // counterLastsync -2. An empty result is skipped.
                if (!syncStatusGeneral.isEmpty()) {
                    SyncStatus syncStatus = syncStatusGeneral.get(0);
                    syncStatus.setCounterLastsync(-2);
                    syncStatusDao.update(syncStatus);
                }

                List<SyncStatus> syncStatusPhoto = syncStatusDao.queryBuilder().where(
                        SyncStatusDao.Properties.Type.eq(1)).list();
                if (!syncStatusPhoto.isEmpty()) {
                    SyncStatus syncStatus = syncStatusPhoto.get(0);
                    syncStatus.setCounterLastsync(-2);
                    syncStatusDao.update(syncStatus);
                }

                // The success message comes last, after both sync rows are updated.
                alert.showMessage(owner.context.getString(R.string.dropbox_finished_restoring));
        }
    }

    @Override
    public final void onPrepareTask() {
        // Lifts every StrictMode thread check on the calling thread before the database path is
        // read and the file is created below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        ProgressDialog progressDialog = this.progressDialog;
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.owner.getString(R.string.restoring_backup));
        BaseFragment2 self = this.owner.self;
        // Shown only while the fragment is added and not being removed. onStart dismisses it
        // either way.
        if (!self.isRemoving() && self.isAdded()) {
            progressDialog.show();
        }

        String dbPath = ((AppCommons) owner.context.getApplicationContext()).getDaoSession().getDatabase().getPath();
        // Keeps everything up to and including the last slash, so "/a/b/db" gives "/a/b/". start
        // appends the restored file's name to this.
        dbDir = dbPath.substring(0, dbPath.lastIndexOf("/") + 1);
        // The trailing slash lets zipDir serve directly as the unzip target directory.
        zipDir = owner.context.getFilesDir().getPath() + File.separator + "zipFiles/";
        // The archive is downloaded into the database folder under the backup's own name.
        zipFile = new File(dbDir, fileName);
        try {
            // Creates an empty file if none exists. A failure is only printed.
            zipFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
