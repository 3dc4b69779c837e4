/*
 * Base for RecyclerView scroll callbacks: subclasses must handle onScrolled, while state changes
 * do nothing by default.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollCallback
{
   public void onScrollStateChanged(int newState)
   {
   }

   public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
