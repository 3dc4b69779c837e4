/*
 * Long-click handler driven by clickAction: 0, 1 and 2 do nothing, any other value starts a drag
 * carrying the view as local state and hides it. Every path returns false, leaving the long click
 * unconsumed.
 */
package com.melsavik.ui;

import android.content.ClipData;
import android.view.View;

public final class DragOnLongClickListener implements View.OnLongClickListener {
   public final byte clickAction;

   public DragOnLongClickListener(byte clickAction) {
      this.clickAction = clickAction;
   }

   @Override
   public final boolean onLongClick(View view) {
      switch(this.clickAction) {
      case 0:
         break;
      case 1:
         break;
      case 2:
         break;
      default:
         view.startDrag(ClipData.newPlainText("Student", "Drag"), new View.DragShadowBuilder(view), view, 0);
         // The view keeps its layout space while its shadow is dragged.
         view.setVisibility(View.INVISIBLE);
      }

      return false;
   }
}
