package com.melsavik.ui;

import android.content.Context;

/**
 * The owner of a list of file rows whose click opens the file: StandardClickHandler 1 loads the
 * row's File and FolderClickHandler 29 (its default kind) opens it in the fragment (a local copy
 * with its viewer, an online one by its URL), telling the user when it does not exist. No screen
 * of the tree creates it yet.
 */
public final class FileOpenHelper {
    public final Context context;
    public final BaseFragment fragment;

    public FileOpenHelper(Context context, BaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }
}
