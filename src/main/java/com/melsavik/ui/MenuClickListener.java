package com.melsavik.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceEditText;

/**
 * The mark list screen's clicks: kind 0 is the floating add button, which offers a new mark type or
 * a new folder (ActionMenuListener kind 14); kind 1 is the search box's cancel text, which drops the
 * search box's focus as the other list screens do.
 */
public final class MenuClickListener extends DebouncedClickListener {
    public final MarkListFragment fragment;
    public final byte kind;

    public MenuClickListener(MarkListFragment fragment, byte kind) {
        super(kind == 1 ? 999 : 0);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (kind) {
            case 0: {
                PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), view);
                popupMenu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 14));
                popupMenu.inflate(R.menu.folder_add_actions);
                popupMenu.show();
                break;
            }
            case 1:
                ((TypefaceEditText) fragment.binding.primaryView).clearFocus();
                break;
            default:
                throw new IllegalStateException("MenuClickListener kind " + kind);
        }
    }
}
