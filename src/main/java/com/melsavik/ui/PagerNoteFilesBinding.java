package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of pager_note_files, the note editor's files page (NoteFilesFragment): the search field, the files list and
 * the empty text.
 */
public final class PagerNoteFilesBinding {
    public final RelativeLayout rootView;
    public final TypefaceEditText searchField;
    public final RecyclerView recyclerView;
    public final TypefaceTextView emptyText;

    private PagerNoteFilesBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        this.searchField = required(rootView, R.id.edt_search);
        this.recyclerView = required(rootView, R.id.rv_folder_list_items);
        this.emptyText = required(rootView, R.id.txt_no_items);
    }

    /** Inflates pager_note_files for the container, without attaching it. */
    public static PagerNoteFilesBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new PagerNoteFilesBinding((RelativeLayout) inflater.inflate(R.layout.pager_note_files, container, false));
    }

    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
