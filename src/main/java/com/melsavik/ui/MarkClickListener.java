package com.melsavik.ui;

import android.view.View;

/**
 * Clicks on a file row of ContactGroupsAdapter: the link text (kind 0) and the arrow (kind 1) hand the
 * row's file id (its ValueHolder4) to the adapter's item listener, which opens the file's actions.
 */
public final class MarkClickListener implements View.OnClickListener {
    public final ContactGroupsAdapter adapter;
    public final ValueHolder4 holder;
    public final byte kind;

    public MarkClickListener(ContactGroupsAdapter adapter, ValueHolder4 holder, byte kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            listener.onItemClick(view, Long.valueOf(holder.value));
        }
    }
}
