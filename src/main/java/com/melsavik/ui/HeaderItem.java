package com.melsavik.ui;

/**
 * Plain mutable holder. timestamp is boxed, so it may be null, unlike count.
 */
public final class HeaderItem {
   public String name;
   public int count;
   public Long timestamp;
   /** The work-group header row of MultiTypeListAdapter (kind 8): its id, title and colour. */
   public Long id;
   public String title;
   public int color;
   public HeaderItem() {
   }
}
