package com.melsavik.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Date;
import java.util.UUID;

/**
 * Attaching files to a group, a student, a note or a magic box cell. The attach menus and their permission
 * answers start the capture here, and the result comes back to the screen's onActivityResult under the
 * request codes the screens handle: 81 a photo taken by the camera (at the path capturePhoto returns, which
 * the screen keeps), 111 a picture picked from the gallery (85 is the "any file" picker of the
 * menus), 86 an audio recording (the recorder's "FileUriString"), 79 the name dialog of a new file
 * ("value", "isEditing": OK saves it, anything else discards the copy).
 */
public final class FileAttachHelper {
    public static final int REQUEST_CAPTURE_PHOTO = 81;
    public static final int REQUEST_PICK_GALLERY = 111;
    public static final int REQUEST_FILE_NAME = 79;

    private FileAttachHelper() {
    }

    /** Opens the camera for a photo written to a new picture file; returns its path (null without a camera app). */
    public static String capturePhoto(Context context, Fragment fragment) {
        java.io.File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        java.io.File photo = new java.io.File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            fragment.startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);
        } catch (ActivityNotFoundException e) {
            return null;
        }
        return photo.getAbsolutePath();
    }

    /** Opens the gallery for a picture. */
    public static void pickFromGallery(Context context, Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_GALLERY);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Shows the audio recorder; its saved recording comes back as request 86. */
    public static void recordAudio(Fragment fragment) {
        FragmentManager manager = fragment.getParentFragmentManager();
        // ResultForwarder 0 hands the recorder's answer to the fragment as request 86.
        manager.setFragmentResultListener("RequestKeyAudioRecord", fragment, new ResultForwarder(fragment, (byte) 0));
        new PlayerFragment().showSafely(manager);
    }

    /**
     * Copies the content at uri into the app's file storage as a new file (not saved yet) and asks for its
     * name; the dialog's answer comes back as request 79 with the file.
     */
    public static void importFile(Context context, Fragment fragment, Uri uri) {
        com.melsavik.model.File file = copyToStorage(context, uri);
        if (file == null) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.setFragmentResultListener("RequestKeyFileNameRecord", fragment,
                (key, bundle) -> forward(fragment, REQUEST_FILE_NAME, bundle));
        FileNameDialogFragment.newInstance(file, Boolean.FALSE).showSafely(manager);
    }

    /** Deletes the local copy of a file that was not kept. */
    public static void discardFile(com.melsavik.model.File file) {
        if (file == null || file.getPath() == null) {
            return;
        }
        java.io.File local = new java.io.File(file.getPath());
        if (local.exists()) {
            local.delete();
        }
    }

    public static com.melsavik.model.File copyToStorage(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String displayName = null;
        Long size = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(0);
                    size = cursor.isNull(1) ? null : cursor.getLong(1);
                }
            }
        }
        if (displayName == null) {
            displayName = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "file";
        }
        String name = displayName;
        String extension = "";
        int dot = displayName.lastIndexOf('.');
        if (dot > 0) {
            name = displayName.substring(0, dot);
            extension = displayName.substring(dot + 1).toLowerCase();
        } else {
            String fromMime = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            if (fromMime != null) {
                extension = fromMime;
            }
        }
        String guid = UUID.randomUUID().toString();
        java.io.File copy = CollectionUtils.saveUriToFile(context, CollectionUtils.getStorageDirectory(context, "AdditioFiles"), uri, guid, extension);
        if (copy == null) {
            return null;
        }
        com.melsavik.model.File file = new com.melsavik.model.File();
        file.setGuid(guid);
        file.setName(name);
        file.setExtension(extension);
        file.setPath(copy.getPath());
        file.setSize(size != null ? size : Long.valueOf(copy.length()));
        file.setType(com.melsavik.model.File.TYPE_DOCUMENT);
        file.setUpdatedAt(new Date());
        return file;
    }

    private static void forward(Fragment fragment, int requestCode, Bundle bundle) {
        fragment.onActivityResult(requestCode, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
    }

    /**
     * A file newly attached on a screen is sent to the server storage right away for a logged-in
     * user (the space comes from the user's licence), by FileUploader with the files sync's rules
     * (Wi-Fi, space left); otherwise the files sync sends it later. onUploaded runs on activity's
     * thread once the uploads have ended.
     */
    public static void uploadFiles(Context context, AppFlags session, java.util.List files, android.app.Activity activity, Runnable onUploaded) {
        if (session == null || !session.isLoggedIn() || files == null || files.isEmpty()) {
            return;
        }
        new FileUploader(context, session, (java.util.List<com.melsavik.model.File>) files, activity, onUploaded).start();
    }
}
