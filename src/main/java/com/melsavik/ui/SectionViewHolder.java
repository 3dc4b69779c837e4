package com.melsavik.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {

    /**
     * The planning section shown by the view (PlanningItemView.createOrBindSectionView): its id (may be null)
     * and its position in the planning's section list, starting at 0.
     */
    public Long sectionId;
    public int position;

    public SectionViewHolder(View itemView) {
        super(itemView);
    }
}
