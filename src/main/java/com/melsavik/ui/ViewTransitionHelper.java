/*
 * Property adapter for transition animators, with kind choosing what is animated. Kinds 0 to 4
 * move view bounds from a PointF and are write-only, so get returns null for them. Kind 5 drives
 * the SwitchCompat thumb, kind 6 transition alpha, and any other kind the clip bounds. Kinds 0 and
 * 1 share a ViewOffsetState: each writes one corner and bumps its own counter, and the bounds are
 * applied only when both counters are equal.
 */
package com.melsavik.ui;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

// View attribute animated by transitions; kind selects the attribute.
public final class ViewTransitionHelper extends Property {

   /**
    * Values 5 and 6 have their own cases; every value above 6 falls to the clip-bounds default in
    * both get and set.
    */
   public final byte kind;

   public ViewTransitionHelper(Class clazz, String name, byte kind) {
      super(clazz, name);
      this.kind = kind;
   }


   @Override
   public final Object get(Object obj) {
      switch (this.kind) {
         case 0:
            return null;
         case 1:
            return null;
         case 2:
            return null;
         case 3:
            return null;
         case 4:
            return null;
         case 5:
            // Returns SwitchCompat's W field, the counterpart read of the thumb position that set
            // writes for kind 5.
            return ((SwitchCompat) obj).W;
         case 6:
            return ((View) obj).getTransitionAlpha();
         default:
            return ((View) obj).getClipBounds();
      }
   }

   @Override
   public final void set(Object target, Object value) {
      switch (this.kind) {
         // Stores the top-left corner: x goes to layoutTop and rounded y becomes the top used
         // below.
         case 0: {
            ViewOffsetState state = (ViewOffsetState) target;
            PointF point = (PointF) value;
            Float x = Float.valueOf(point.x);
            state.layoutTop = Math.round(x);
            Float y = Float.valueOf(point.y);
            int top = Math.round(y);
            state.layoutLeft = top;
            int pendingTop = ++state.pendingTopOffset;
            int pendingLeft = state.pendingLeftOffset;
            // Bounds are applied only once both corners have been updated the same number of
            // times. For example, the first kind 0 call makes the counters 1 and 0, so nothing
            // happens. The following kind 1 call makes them 1 and 1, applies all four edges, and
            // resets both counters.
            if (pendingTop == pendingLeft) {
               View view = state.view;
               int left = state.layoutTop;
               int right = state.offsetTop;
               int bottom = state.offsetLeft;
               ViewTransitionHelper viewProperty = ViewUtilsHolder.sharedProperty;
               view.setLeftTopRightBottom(left, top, right, bottom);
               // Resetting both counters to 0 starts the next pairing of a kind 0 and a kind 1
               // update.
               state.pendingTopOffset = 0;
               state.pendingLeftOffset = 0;
            }
            return;
         }
         // Stores the bottom-right corner in offsetTop and offsetLeft, then applies the bounds
         // under the same counter rule as kind 0.
         case 1: {
            ViewOffsetState state = (ViewOffsetState) target;
            PointF point = (PointF) value;
            Float x = Float.valueOf(point.x);
            state.offsetTop = Math.round(x);
            Float y = Float.valueOf(point.y);
            int bottom = Math.round(y);
            state.offsetLeft = bottom;
            int pendingLeft = ++state.pendingLeftOffset;
            int pendingTop = state.pendingTopOffset;
            if (pendingTop == pendingLeft) {
               View view = state.view;
               int left = state.layoutTop;
               int top = state.layoutLeft;
               int right = state.offsetTop;
               ViewTransitionHelper viewProperty = ViewUtilsHolder.sharedProperty;
               view.setLeftTopRightBottom(left, top, right, bottom);
               state.pendingTopOffset = 0;
               state.pendingLeftOffset = 0;
            }
            return;
         }
         // Moves only the bottom-right corner, keeping the current left and top.
         case 2: {
            View view = (View) target;
            PointF point = (PointF) value;
            int left = view.getLeft();
            Float x = Float.valueOf(point.x);
            int right = Math.round(x);
            int top = view.getTop();
            Float y = Float.valueOf(point.y);
            int bottom = Math.round(y);
            ViewTransitionHelper viewProperty = ViewUtilsHolder.sharedProperty;
            view.setLeftTopRightBottom(left, top, right, bottom);
            return;
         }
         // Moves only the top-left corner, keeping the current right and bottom.
         case 3: {
            View view = (View) target;
            PointF point = (PointF) value;
            Float x = Float.valueOf(point.x);
            int left = Math.round(x);
            Float y = Float.valueOf(point.y);
            int top = Math.round(y);
            int right = view.getRight();
            int bottom = view.getBottom();
            ViewTransitionHelper viewProperty = ViewUtilsHolder.sharedProperty;
            view.setLeftTopRightBottom(left, top, right, bottom);
            return;
         }
         // Moves the whole view while keeping its size. For example, the point (10.4, 20.6) on a
         // 100 by 50 view gives left 10, top 21, right 110 and bottom 71.
         case 4: {
            View view = (View) target;
            PointF point = (PointF) value;
            Float x = Float.valueOf(point.x);
            int left = Math.round(x);
            Float y = Float.valueOf(point.y);
            int top = Math.round(y);
            int width = view.getWidth();
            int right = left + width;
            int height = view.getHeight();
            int bottom = top + height;
            ViewTransitionHelper viewProperty = ViewUtilsHolder.sharedProperty;
            view.setLeftTopRightBottom(left, top, right, bottom);
            return;
         }
         case 5: {
            float position = ((Float) value).floatValue();
            ((SwitchCompat) target).setThumbPosition(position);
            return;
         }
         case 6: {
            float alpha = ((Float) value).floatValue();
            ((View) target).setTransitionAlpha(alpha);
            return;
         }
         // Any kind other than 0 to 6 sets the clip bounds, and value must be a Rect.
         default:
            ((View) target).setClipBounds((Rect) value);
      }
   }
}
