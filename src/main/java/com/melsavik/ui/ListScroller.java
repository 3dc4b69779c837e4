/*
 * Scrolls the fragment's column list when run: mode 0 jumps to the last column and any other mode
 * jumps to the first. Both modes read the binding at run time.
 */
package com.melsavik.ui;

import android.widget.ListView;

public final class ListScroller implements Runnable {
   public final byte mode;
   public final SeatingPlanColumnSelectorFragment fragment;

   public ListScroller(SeatingPlanColumnSelectorFragment f, byte mode) {
       super();
       this.mode = mode;
       this.fragment = f;
   }

   @Override
   public final void run() {
      byte currentMode = mode;
      SeatingPlanColumnSelectorFragment target = fragment;
      switch(currentMode) {
         case 0:
            ((ListView)target.binding.listView).setSelection(target.columns.size() - 1);
            break;
         default:
            ((ListView)target.binding.listView).setSelection(0);
      }

   }
}
