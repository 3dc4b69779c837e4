package com.melsavik.domain;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.melsavik.additio.R;
import com.melsavik.custom.CustomAlertDialog;

import java.io.File;
import java.util.Locale;

/**
 * The files of the resources list on disk: where a stored path points, and opening one in the app
 * the device has for its type, through the app's FileProvider.
 */
public class FileManager {

    /** Null for a missing or empty path. */
    public static File getFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        return new File(path);
    }

    /** Opens the file for viewing; without an app for its type the user is told it can't be opened. */
    public static void showResource(File file, String name, String extension, Context context, Fragment fragment) {
        String mimeType = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
        intent.putExtra(Intent.EXTRA_TITLE, name);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new CustomAlertDialog(fragment, null).showWarningDialog(context.getString(R.string.alert),
                    context.getString(R.string.file_notExists));
        }
    }
}
