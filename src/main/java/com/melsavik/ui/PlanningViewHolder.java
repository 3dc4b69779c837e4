package com.melsavik.ui;

import android.view.View;

/**
 * A view holder that adds nothing to BaseViewHolder.
 */
public final class PlanningViewHolder extends BaseViewHolder {

    public PlanningViewHolder(View itemView) {
        super(itemView);
    }
}
