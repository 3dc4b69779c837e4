/*
 * Listener that runs when swipe-to-dismiss animations end. Each ended animation decrements the
 * owner's shared count of running animations. The listener that brings the count to zero sorts the
 * pending rows, notifies the list's dismiss callback, restores each row's view, and empties the
 * pending list.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

public final class ViewRestoreAnimatorListener extends TransitionListenerAdapter {
   public final SwipeDismissTouchListener owner;
   public final int size;

   public ViewRestoreAnimatorListener(SwipeDismissTouchListener owner, int size) {
      this.owner = owner;
      this.size = size;
   }

   // Once the last running animation ends, the pending views get their alpha, offset and height back
   @Override
   public final void onTransitionEnd(TransitionAnimation animation) {
      SwipeDismissTouchListener listener = this.owner;
      // The count is shared by every animation in one batch; only the call that brings it to 0
      // does the cleanup.
      int remaining = listener.dismissAnimationRefCount - 1;
      listener.dismissAnimationRefCount = remaining;
      if (remaining == 0) {
         ArrayList pending = listener.pendingDismisses;
         // Pending items are sorted by their comparable order before their order values are read.
         Collections.sort(pending);
         int[] positions = new int[pending.size()];

         for(int i = pending.size() - 1; i >= 0; --i) {
            positions[i] = ((ViewOrderComparable)pending.get(i)).order;
         }

         // The callback is optional; with none set, the views are still restored.
         DismissCallback callback = listener.listView.dismissCallback;
         if (callback != null) {
            callback.onDismiss();
         }

         int index = 0;

         for(int count = pending.size(); index < count; ++index) {
            ViewOrderComparable item = (ViewOrderComparable)pending.get(index);
            View view = item.view;
            if (view != null) {
               if (ViewPropertyTarget.NEEDS_PROXY) {
                  ViewPropertyTarget.wrap(view).setAlpha(1.0F);
               } else {
                  view.setAlpha(1.0F);
               }

               FileAttachHelper.setTranslationX(view, 0.0F);
               ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
               // size is the height given at construction, e.g. a size of 120 sets each collapsed
               // row's layout height back to 120.
               layoutParams.height = this.size;
               view.setLayoutParams(layoutParams);
            }
         }

         // Clearing the list lets the next batch of dismisses start empty.
         pending.clear();
      }

   }
}
