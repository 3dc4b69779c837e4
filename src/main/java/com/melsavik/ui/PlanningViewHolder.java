package com.melsavik.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that adds nothing to RecyclerView.ViewHolder.
 */
public final class PlanningViewHolder extends RecyclerView.ViewHolder {

    public PlanningViewHolder(View itemView) {
        super(itemView);
    }
}
