/*
 * Debounced click handler for a NoteFilesFragment whose behaviour is chosen by actionType: 0
 * clears focus from the search field, 1 opens the student file actions popup, and any other value
 * calls the screen controller's onResume when a controller is set.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceEditText;

public final class StudentActionListener extends DebouncedClickListener {
    public final byte actionType;
    public final NoteFilesFragment screen;

    public StudentActionListener(NoteFilesFragment studentFileScreen) {
        // The one-argument form fixes action 0 with debounce value 999; the other form uses the
        // superclass default.
        super(999L);
        this.actionType = (byte) 0;
        this.screen = studentFileScreen;
    }

    public StudentActionListener(NoteFilesFragment studentFileScreen, byte b) {
        super();
        this.actionType = b;
        this.screen = studentFileScreen;
    }

    @Override
    public final void onDebouncedClick(View v) {
        TypefaceEditText typefaceEditText;
        switch (this.actionType) {
            case 0:
                typefaceEditText = (TypefaceEditText) this.screen.binding.searchField;
                typefaceEditText.clearFocus();
                break;
            case 1:
                PopupMenu popupMenu = new PopupMenu(this.screen.getContext(), v);
                // Menu item clicks go to an ActionMenuListener of kind 2 that holds this listener.
                popupMenu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 2));
                popupMenu.inflate(R.menu.student_file_actions);
                popupMenu.show();
                break;
            default:
                StateListener stateListener = this.screen.controller;
                if (stateListener != null) {
                    stateListener.onResume();
                    break;
                }
                break;
        }
    }
}
