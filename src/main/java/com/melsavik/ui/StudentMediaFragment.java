package com.melsavik.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceEditText;

/**
 * StudentFilesFragment's header buttons: kind 0 the search's cancel text (the search field loses
 * its focus, as FilesFragment's cancel does), kind 1 the add button (the student file actions
 * menu, answered by ActionMenuListener 23).
 */
public final class StudentMediaFragment extends DebouncedClickListener {

    public final StudentFilesFragment fragment;
    public final byte kind;

    public StudentMediaFragment(StudentFilesFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View v) {
        if (kind == 1) {
            PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), v);
            popupMenu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 23));
            popupMenu.inflate(R.menu.student_file_actions);
            popupMenu.show();
        } else {
            ((TypefaceEditText) fragment.binding.searchEdit).clearFocus();
        }
    }
}
