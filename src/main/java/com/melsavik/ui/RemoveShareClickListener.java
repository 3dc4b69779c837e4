package com.melsavik.ui;

import android.view.View;

import com.melsavik.dto.UserBasic;

/**
 * Kind 2 (the only one the tree creates): the remove button of a shared user's row (MarkRangeAdapter
 * mode 3). It marks the user for removal (a non-zero delete mark: the row goes grey and its access
 * can no longer be changed) or, pressed again, takes the mark back; the share dialog's save sends
 * the list.
 */
public final class RemoveShareClickListener extends DebouncedClickListener {
    public final MarkRangeAdapter adapter;
    public final int position;
    public final UserBasic user;
    public final byte kind;

    public RemoveShareClickListener(MarkRangeAdapter adapter, int position, UserBasic user, byte kind) {
        super(999L);
        this.adapter = adapter;
        this.position = position;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View view) {
        if (kind != 2) {
            throw new IllegalStateException("RemoveShareClickListener kind " + kind + " has no opener");
        }
        user.setDisabled(user.getDisabled() != 0 ? 0 : 1);
        adapter.notifyDataSetChanged();
    }
}
