/*
 * A RecyclerView view holder that keeps the ActionBarOptionsBinding whose root view is the row.
 */
package com.melsavik.ui;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ActionBarOptionsBinding binding;

    public BindingViewHolder(ActionBarOptionsBinding bindings) {
        // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
        super((LinearLayout) bindings.root);
        binding = bindings;


    }
}
