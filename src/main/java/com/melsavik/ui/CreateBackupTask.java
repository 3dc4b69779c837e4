package com.melsavik.ui;

import android.app.ProgressDialog;
import android.os.StrictMode;
import android.view.WindowManager;

import com.dropbox.core.DbxException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The backups screen's "create backup" (BackupsListFragment, ConfirmListener 6), the mirror of
 * RestoreBackupTask: the database file and a version.txt (app version; the user of the last sync,
 * which the restore compares) are zipped and uploaded to Dropbox as "android_yyyy-MM-dd HH_mm_ss.zip"
 * (the name ParsedEntry shows as date and time), then the list is loaded again.
 * Result codes as the restore's: 0 saved, -2 Dropbox failure, -3 any other failure.
 */
public final class CreateBackupTask extends AbstractAndroidBackend {
    public final BackupsListFragment owner;
    public final ProgressDialog progressDialog;
    public String errorMessage = "";
    public int resultCode;
    public File zipFile;
    public File versionFile;

    public CreateBackupTask(BackupsListFragment owner) {
        super((byte) 0);
        this.owner = owner;
        this.progressDialog = new ProgressDialog(owner.context, R.style.ProgressDialog);
    }

    @Override
    public final void onPrepareTask() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(owner.getString(R.string.creating_backup));
        if (!owner.self.isRemoving() && owner.self.isAdded()) {
            progressDialog.show();
            owner.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public final void start() {
        try {
            AppCommons appCommons = (AppCommons) owner.context.getApplicationContext();
            String dbPath = appCommons.getDaoSession().getDatabase().getPath();
            File zipDir = new File(owner.context.getFilesDir(), "zipFiles");
            zipDir.mkdirs();

            versionFile = new File(zipDir, "version.txt");
            String versionName = appCommons.getPackageManager().getPackageInfo(appCommons.getPackageName(), 0).versionName;
            String lastSyncUser = AppFlags.getInstance2().getLastSyncUser();
            FileWriter writer = new FileWriter(versionFile);
            try {
                writer.write((versionName != null ? versionName : "") + "\n" + (lastSyncUser != null ? lastSyncUser : "") + "\n");
            } finally {
                writer.close();
            }

            String name = "android_" + new SimpleDateFormat("yyyy-MM-dd HH_mm_ss", Locale.US).format(new Date()) + ".zip";
            zipFile = new File(zipDir, name);
            ZipHelper.zipFiles(zipFile.getPath(), new String[]{dbPath, versionFile.getPath()});
            owner.backupManager.uploadFile(zipFile, name);
            resultCode = 0;
        } catch (Exception e) {
            // uploadFile rethrows Dropbox's checked exceptions undeclared.
            errorMessage = e.getLocalizedMessage();
            FirebaseCrashlytics.getInstance().recordException(e);
            resultCode = e instanceof DbxException ? -2 : -3;
        }
    }

    @Override
    public final void onStart() {
        DialogUtils.dismissDialogSafely(progressDialog);
        if (owner.getActivity() != null) {
            owner.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (zipFile != null) {
            zipFile.delete();
        }
        if (versionFile != null) {
            versionFile.delete();
        }
        if (!owner.isAdded()) {
            return;
        }
        AlertDialogBuilder alert = new AlertDialogBuilder(owner.self, null);
        switch (resultCode) {
            case -2:
                owner.showDropboxError(errorMessage);
                break;
            case -3:
                alert.showMessage(owner.getString(R.string.unknown_error));
                break;
            default:
                owner.backups = new ArrayList<ParsedEntry>();
                new DataLoadTask(owner.self).execute();
                alert.showMessage(owner.getString(R.string.dropbox_finished_creating));
                break;
        }
    }
}
