package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter {
   public final AdapterDataObservable cache;
   public boolean hasStableIds;
   public final RestorationPolicy restorationPolicy;

   public BaseRecyclerAdapter() {
      this.cache = new AdapterDataObservable();
      this.restorationPolicy = RestorationPolicy.ALLOW;
      this.hasStableIds = false;
   }

   public final void clearCache() {
      this.cache.notifyChanged();
   }

   public int getItemCount() {
      return 3;
   }

   public long getItemId(int position) {
      return -1L;
   }

   public int getItemViewType(int position) {
      return 0;
   }

   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
   }

   public abstract void onBindViewHolder(BaseViewHolder holder, int position);

   public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      int flags = SimpleViewHolder.DEFAULT_FLAGS;
      FrameLayout itemView = new FrameLayout(parent.getContext());
      itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      itemView.setId(View.generateViewId());
      itemView.setSaveEnabled(false);
      BaseViewHolder holder = new SimpleViewHolder(itemView);
      return holder;
   }

   public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
   }

   public boolean onFailedToRecycleView(BaseViewHolder holder) {
      return false;
   }

   public void onViewAttachedToWindow(BaseViewHolder holder) {
   }

   public void onViewDetachedFromWindow(BaseViewHolder holder) {
   }
}
