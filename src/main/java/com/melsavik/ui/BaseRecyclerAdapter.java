/*
 * Base RecyclerView adapter whose subclasses must supply only onBindViewHolder, since every other
 * callback has a default. Each new holder wraps an empty match-parent FrameLayout, so binding code
 * fills the frame's content. clearCache only forces a full rebind through notifyDataSetChanged.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final AdapterDataObservable cache;
   public boolean hasStableIds;
   public final StateRestorationPolicy restorationPolicy;

   public BaseRecyclerAdapter() {
      this.cache = new AdapterDataObservable();
      this.restorationPolicy = StateRestorationPolicy.ALLOW;
      this.hasStableIds = false;
   }

   public final void clearCache() {
      notifyDataSetChanged();
   }

   /**
    * Reports a fixed count of three unless a subclass overrides it.
    */
   public int getItemCount() {
      return 3;
   }

   /**
    * -1 equals RecyclerView.NO_ID, in line with hasStableIds starting false.
    */
   public long getItemId(int position) {
      return -1L;
   }

   public int getItemViewType(int position) {
      return 0;
   }

   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
   }

   public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      int flags = SimpleViewHolder.DEFAULT_FLAGS;
      FrameLayout itemView = new FrameLayout(parent.getContext());
      itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      // A generated id keeps each frame distinct, and with state saving off, recycled frames never
      // restore one another's view state.
      itemView.setId(View.generateViewId());
      itemView.setSaveEnabled(false);
      RecyclerView.ViewHolder holder = new SimpleViewHolder(itemView);
      return holder;
   }

   public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
   }

   public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
      return false;
   }

   public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
   }

   public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
   }
}
