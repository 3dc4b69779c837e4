package com.melsavik.ui;

import android.view.View;

public final class SectionViewHolder extends BaseViewHolder {

    /**
     * stableId may be null. viewType starts at 0.
     */
    public Long stableId;
    public int viewType;

    public SectionViewHolder(View itemView) {
        super(itemView);
    }
}
