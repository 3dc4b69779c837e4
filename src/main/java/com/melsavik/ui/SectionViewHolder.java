package com.melsavik.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {

    /**
     * stableId may be null. viewType starts at 0.
     */
    public Long stableId;
    public int viewType;

    public SectionViewHolder(View itemView) {
        super(itemView);
    }
}
