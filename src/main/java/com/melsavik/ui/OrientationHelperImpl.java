/*
 * Answers axis-neutral layout questions by calling either the horizontal or the vertical
 * LayoutManager methods, as chosen by axis. The questions cover child edges and sizes, usable
 * space, padding and measure modes. Every method switches on axis: 0 selects left/right/width and
 * any other value selects top/bottom/height, except e and k, which read the opposite axis. The
 * child edge and size methods add margins from ExtendedMarginParams. o and p instead read a
 * transformed bounding box into a shared Rect.
 */
package com.melsavik.ui;

import android.graphics.Rect;
import android.view.View;

public final class OrientationHelperImpl extends eb1 {
   // 0 for the horizontal axis, anything else for the vertical axis
   public final byte axis;

   public OrientationHelperImpl(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, byte axis) {
      super(layoutManager);
      this.axis = axis;
   }

   /**
    * End edge of the child on this axis: decorated right plus right margin, or decorated bottom
    * plus bottom margin. Example: decorated right 300 with margin 8 gives 308.
    */
   @Override
   public final int c(View view) {
      int position;
      int margin;
      switch(this.axis) {
      case 0: {
         // Each child's layout params must be ExtendedMarginParams; any other type throws
         // ClassCastException in every child method here.
         ExtendedMarginParams params = (ExtendedMarginParams)view.getLayoutParams();
         ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getClass();
         position = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.c).getDecoratedRight(view);
         margin = params.rightMargin;
         break;
      }
      default: {
         ExtendedMarginParams params = (ExtendedMarginParams)view.getLayoutParams();
         ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getClass();
         position = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.c).getDecoratedBottom(view);
         margin = params.bottomMargin;
      }
      }

      return position + margin;
   }

   /**
    * Space the child takes along the axis: decorated measured width plus left and right margins,
    * or height plus top and bottom margins when vertical. Example: 100 + 8 + 8 = 116.
    */
   @Override
   public final int d(View view) {
      int size;
      int margin;
      switch(this.axis) {
      case 0: {
         ExtendedMarginParams params = (ExtendedMarginParams)view.getLayoutParams();
         ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getClass();
         size = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.c).getDecoratedMeasuredWidth(view) + params.leftMargin;
         margin = params.rightMargin;
         break;
      }
      default: {
         ExtendedMarginParams params = (ExtendedMarginParams)view.getLayoutParams();
         ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getClass();
         size = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.c).getDecoratedMeasuredHeight(view) + params.topMargin;
         margin = params.bottomMargin;
      }
      }

      return size + margin;
   }

   /**
    * Same sum as d but on the cross axis, so axis 0 measures height with top/bottom margins and
    * any other value measures width with left/right margins.
    */
   @Override
   public final int e(View view) {
      int size;
      int margin;
      switch(this.axis) {
      case 0: {
         ExtendedMarginParams params = (ExtendedMarginParams)view.getLayoutParams();
         ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getClass();
         size = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.c).getDecoratedMeasuredHeight(view) + params.topMargin;
         margin = params.bottomMargin;
         break;
      }
      default: {
         ExtendedMarginParams params = (ExtendedMarginParams)view.getLayoutParams();
         ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getClass();
         size = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.c).getDecoratedMeasuredWidth(view) + params.leftMargin;
         margin = params.rightMargin;
      }
      }

      return size + margin;
   }

   /**
    * Start edge minus the leading margin, so the margin counts as part of the child. Example:
    * decorated left 50 with left margin 8 gives 42.
    */
   @Override
   public final int f(View view) {
      int position;
      int margin;
      switch(this.axis) {
      case 0: {
         ExtendedMarginParams params = (ExtendedMarginParams)view.getLayoutParams();
         ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getClass();
         position = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.c).getDecoratedLeft(view);
         margin = params.leftMargin;
         break;
      }
      default: {
         ExtendedMarginParams params = (ExtendedMarginParams)view.getLayoutParams();
         ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getClass();
         position = ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.c).getDecoratedTop(view);
         margin = params.topMargin;
      }
      }

      return position - margin;
   }

   /**
    * Full width or height of the layout manager, padding included.
    */
   @Override
   public final int g() {
      switch(this.axis) {
      case 0:
         return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getWidth();
      default:
         return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getHeight();
      }
   }

   /**
    * End of the usable area, found by subtracting the end padding from the size. Example: width
    * 1080 minus right padding 16 gives 1064.
    */
   @Override
   public final int h() {
      int size;
      int padding;
      switch(this.axis) {
      case 0: {
         androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c;
         size = layoutManager.getWidth();
         padding = layoutManager.getPaddingRight();
         break;
      }
      default: {
         androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c;
         size = layoutManager.getHeight();
         padding = layoutManager.getPaddingBottom();
      }
      }

      return size - padding;
   }

   /**
    * End padding alone, without the size that h subtracts it from.
    */
   @Override
   public final int i() {
      switch(this.axis) {
      case 0:
         return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getPaddingRight();
      default:
         return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getPaddingBottom();
      }
   }

   /**
    * Measure mode along this axis.
    */
   @Override
   public final int j() {
      switch(this.axis) {
      case 0:
         return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getWidthMode();
      default:
         return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getHeightMode();
      }
   }

   /**
    * Measure mode of the cross axis: the height mode for axis 0, the width mode otherwise.
    */
   @Override
   public final int k() {
      switch(this.axis) {
      case 0:
         return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getHeightMode();
      default:
         return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getWidthMode();
      }
   }

   /**
    * Start padding, the counterpart of i.
    */
   @Override
   public final int l() {
      switch(this.axis) {
      case 0:
         return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getPaddingLeft();
      default:
         return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).getPaddingTop();
      }
   }

   /**
    * Usable size between both paddings. Example: width 1080 with 16 padding on each side gives
    * 1080 - 16 - 16 = 1048.
    */
   @Override
   public final int m() {
      int space;
      int padding;
      switch(this.axis) {
      case 0: {
         androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c;
         space = layoutManager.getWidth() - layoutManager.getPaddingLeft();
         padding = layoutManager.getPaddingRight();
         break;
      }
      default: {
         androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c;
         space = layoutManager.getHeight() - layoutManager.getPaddingTop();
         padding = layoutManager.getPaddingBottom();
      }
      }

      return space - padding;
   }

   /**
    * Unlike c, this reads the transformed bounding box, so view transforms are applied and
    * decoration insets are included (the true argument), but margins are not added.
    */
   @Override
   public final int o(View view) {
      switch(this.axis) {
      case 0: {
         androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c;
         // The rect in d is shared and overwritten on every call. Read the edge before
         // measuring another view.
         Rect rect = (Rect)this.d;
         layoutManager.getTransformedBoundingBox(view, true, rect);
         return rect.right;
      }
      default: {
         androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c;
         Rect rect = (Rect)this.d;
         layoutManager.getTransformedBoundingBox(view, true, rect);
         return rect.bottom;
      }
      }
   }

   /**
    * Start edge taken from the same transformed bounding box as o and written into the same Rect,
    * so each result must be read before the next call.
    */
   @Override
   public final int p(View view) {
      switch(this.axis) {
      case 0: {
         androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c;
         Rect rect = (Rect)this.d;
         layoutManager.getTransformedBoundingBox(view, true, rect);
         return rect.left;
      }
      default: {
         androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c;
         Rect rect = (Rect)this.d;
         layoutManager.getTransformedBoundingBox(view, true, rect);
         return rect.top;
      }
      }
   }

   /**
    * Passes amount to one of two layout-manager calls chosen by axis; nothing else changes in this
    * object.
    */
   @Override
   public final void q(int amount) {
      switch(this.axis) {
      case 0:
         ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).Z(amount);
         break;
      default:
         ((androidx.recyclerview.widget.RecyclerView.LayoutManager)this.c).a0(amount);
      }

   }

}
