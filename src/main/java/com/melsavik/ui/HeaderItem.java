package com.melsavik.ui;

/**
 * Plain mutable holder. timestamp is boxed, so it may be null, unlike count.
 */
public final class HeaderItem {
   public String name;
   public int count;
   public Long timestamp;
   public HeaderItem() {
   }
}
