/*
 * Keeps one Dropbox API client for the app, built from an OAuth token saved in preferences, and
 * moves backup files between local storage and the remote folder. The constructor runs initClient,
 * which stores the token from the completed Auth flow when none is saved and then creates the
 * static client once. Requests go over OkHttp, or through LocalDropboxRequestor when a
 * local-folder preference is set. Listing, download and upload all use that static client, so an
 * instance must exist first. After each transfer the local modification time and remote revision
 * are written to a separate preferences file, keyed by path.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.android.Auth;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.melsavik.stubs.dropbox.LocalDropboxRequestor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Dropbox 网盘备份
 */
public final class BackupManager {

    /**
     * Shared by every instance and created at most once by initClient; stays null while no token
     * is known.
     */
    public static DbxClientV2 client;
    public static BackupManager instance;
    /**
     * Holds the application context, so the long-lived static instance does not keep a reference
     * to the caller's context.
     */
    public final Context context;

    /** The shared manager, created on first use (as BackupsListFragment does). */
    public static BackupManager getInstance(Context context) {
        if (instance == null) {
            instance = new BackupManager(context);
        }
        return instance;
    }

    public BackupManager(Context context1) {
        this.context = context1.getApplicationContext();
        initClient();
    }

    /**
     * Pages through the root folder with listFolder and then listFolderContinue using the returned
     * cursor. It stops when hasMore is false or after 1000 pages, and returns each entry's
     * lower-cased path in listing order.
     */
    public static String[] listFilePaths() throws DbxException {
        List<Metadata> metadataList = new ArrayList<>();
        List<String> arrayList = new ArrayList<>();

        ListFolderResult result = client.files().listFolder("");
        //可下载更多的文件(最多 1000 页)
        boolean ok = false;
        for (int page = 0; page < 1000 && !ok; page++) {
            for (Metadata m : result.getEntries()) {
                metadataList.add(m);
                arrayList.add(m.getPathLower());
            }
            if (!result.getHasMore()) {
                ok = true;
            } else {
                result = client.files().listFolderContinue(result.getCursor());
            }
        }

        return arrayList.toArray(new String[arrayList.size()]);
    }

    public final void downloadFile(File targetFile, String remoteFile) throws DbxException, IOException {
        FileOutputStream outputStream = new FileOutputStream(targetFile);
        client.files().download(remoteFile).download(outputStream);

        // The download call blocks until the body is written, so lastModified reflects the new
        // local copy; the stored revision for this path is reset to an empty string.
        saveModifiedTime(remoteFile, "" + targetFile.lastModified());
        saveRevision(remoteFile, "");
    }

    /**
     * Writes the key MODIFIED plus path into the dropbox preferences file; commit saves
     * synchronously before returning.
     */
    public final void saveModifiedTime(String path, String modifiedTime) {
        SharedPreferences preferences = context.getSharedPreferences("dropbox", 0);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("MODIFIED" + path, modifiedTime);
        prefsEditor.commit();
    }

    /**
     * Same pattern as saveModifiedTime, under the key REV plus path.
     */
    public final void saveRevision(String path, String rev) {
        SharedPreferences preferences = context.getSharedPreferences("dropbox", 0);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("REV" + path, rev);
        prefsEditor.commit();
    }

    /**
     * SneakyThrows lets file-not-found and Dropbox errors propagate even though the method
     * declares no checked exceptions.
     */
    @SneakyThrows
    public final void uploadFile(File targetFile, String remoteFile) {
        FileInputStream in = new FileInputStream(targetFile);
        // The remote path gets a leading slash while the bookkeeping keys use remoteFile as given:
        // uploading notes.db writes to /notes.db and stores the key REVnotes.db.
        FileMetadata metadata = client.files()
                .uploadBuilder("/" + remoteFile)
                .uploadAndFinish(in);

        Log.i("DropBoxController", "The uploaded file's rev is: " + metadata.getRev());

        saveRevision(remoteFile, metadata.getRev());
        saveModifiedTime(remoteFile, "" + targetFile.lastModified());
    }

    /**
     * Counts as linked only when the static client exists and a token is saved in additio-dropbox.
     */
    public final boolean isLinked() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("additio-dropbox", 0);
        String accessToken = sharedPreferences.getString("access-token", null);
        return (client != null) && (accessToken != null);
    }

    public final void initClient() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("additio-dropbox", 0);
        String accessToken = sharedPreferences.getString("access-token", null);
        // With no saved token, the token from the finished Auth flow is taken and stored with
        // apply, which writes asynchronously.
        if (accessToken == null && !isLinked()) {
            accessToken = Auth.getOAuth2Token();
            sharedPreferences.edit().putString("access-token", accessToken).apply();
        } else if (accessToken == null) {
            return;
        }

        // Built once per process because client is static; later instances reuse it even if the
        // saved token changes.
        if (client == null && accessToken != null) {
            // Create Dropbox client
            // The "local-folder" setting points the backups at the local replacement of the Dropbox servers.
            String localFolder = sharedPreferences.getString("local-folder", null);
            DbxRequestConfig requestConfig = DbxRequestConfig.newBuilder("SampleApp")
                    .withHttpRequestor(localFolder != null ? new LocalDropboxRequestor(new File(localFolder))
                            : new OkHttp3Requestor(OkHttp3Requestor.defaultOkHttpClient())).build();
            client = new DbxClientV2(requestConfig, accessToken);
        }
    }
}
