package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceEditText;

/**
 * The header buttons of the related-files dialog (RelatedFilesFragment): kind 0 opens the menu of
 * ways to add a file (ActionMenuListener kind 6 handles it, with this listener as its host), 1
 * closes the dialog and reports whether the files changed, 2 leaves the search field.
 */
public final class HeaderClickListener extends DebouncedClickListener {
    public final RelatedFilesFragment fragment;
    public final byte kind;

    public HeaderClickListener(RelatedFilesFragment fragment, byte kind) {
        super(999L);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        switch (kind) {
            case 0: {
                PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), view);
                popupMenu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 6));
                popupMenu.inflate(R.menu.student_file_actions);
                popupMenu.show();
                break;
            }
            case 1: {
                InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                fragment.sendResult();
                break;
            }
            default:
                ((TypefaceEditText) fragment.binding.searchInput).clearFocus();
                break;
        }
    }
}
