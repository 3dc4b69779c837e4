/*
 * Row holder for a category list: it keeps the adapter and binding, and tags the root view with
 * itself. It wires clicks on the whole row and on the action icon to listener objects.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {

    public final PlanningListAdapter parentAdapter;
    public final CategoryItemBinding binding;

    public ItemViewHolder2(
            final PlanningListAdapter adapter,
            final CategoryItemBinding binding) {
        super((LinearLayout) binding.root);
        this.parentAdapter = adapter;
        this.binding = binding;

        final View itemView = (LinearLayout) binding.root;
        // Lets code that only has the row view get back to this holder.
        itemView.setTag(this);
        itemView.setOnClickListener(new ActionClickListener4(this, (byte) 7));

        ((AppCompatImageView) binding.actionIcon).setOnClickListener(
                new AlertActionListener(this, binding, (byte) 6));
    }
}
