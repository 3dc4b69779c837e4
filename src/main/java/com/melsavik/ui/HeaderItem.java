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

   /** A row of MultiTypeListAdapter kind 8: a header row as it is, a work group's row (WorkGroupItem) as its header. */
   public static HeaderItem of(Object item) {
      if (!(item instanceof WorkGroupItem)) {
         return (HeaderItem) item;
      }
      WorkGroupItem workGroup = (WorkGroupItem) item;
      HeaderItem header = new HeaderItem();
      header.id = workGroup.id;
      header.title = workGroup.name;
      header.color = workGroup.color;
      return header;
   }
}
