package com.melsavik.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that adds nothing to RecyclerView.ViewHolder.
 */
public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_FLAGS = 0;

    public SimpleViewHolder(View view) {
        super(view);
    }
}
