/*
 * A seating-grid cell showing one student: name, photo or placeholder, an optional text or icon
 * mark, and tints taken from the group colour. Five state fields (hidden, magic, selected, marked
 * and groupColor) drive the views held in binding. Each setter stores its value and then calls the
 * helper that redraws the affected views. binding is never assigned in this class and must be set
 * before any setter runs. The listener setters attach wrapped listeners to the subjectNames and
 * container frames instead of to the cell itself.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.grid.GridColumnValueView;
import com.melsavik.widget.TypefaceTextView;

public final class StudentCellView extends RelativeLayout {
   public boolean hidden;
   public boolean magic;
   public boolean selected;
   public boolean marked;
   public int groupColor;
   public SelectItemsViews binding;

   /**
    * Both frames are hidden or shown together. Each call with true registers another layout
    * listener on countryNames. The colour filters are reapplied in both cases.
    */
   public final void setContentVisible(boolean visible) {
      SelectItemsViews views = this.binding;
      if (!visible) {
         ((FrameLayout) views.context).setVisibility(View.GONE);
         ((FrameLayout) views.dependencies).setVisibility(View.GONE);
      } else {
         ((FrameLayout) views.context).setVisibility(View.VISIBLE);
         ((FrameLayout) views.dependencies).setVisibility(View.VISIBLE);
         // the byte selects which layout callback the listener runs
         ((GridColumnValueView) views.countryNames).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, (byte) 3));
      }

      this.applyColorFilters();
   }

   /**
    * Clears all four filters before tinting, so the container background loses its tint when
    * marked becomes false. MULTIPLY scales each pixel by groupColor: white pixels become
    * groupColor and black stays black. roleNames is only cleared here; setPicture sets its tint.
    */
   public final void applyColorFilters() {
      SelectItemsViews views = this.binding;
      ((AppCompatImageView) views.schoolTypeNames).clearColorFilter();
      ImageView placeholderView = (ImageView) (AppCompatImageView) views.selectedCountry;
      placeholderView.clearColorFilter();
      ((ImageView) views.roleNames).clearColorFilter();
      ((FrameLayout) views.container).getBackground().clearColorFilter();
      PorterDuffColorFilter filter = new PorterDuffColorFilter(this.groupColor, PorterDuff.Mode.MULTIPLY);
      ((AppCompatImageView) views.schoolTypeNames).setColorFilter(filter);
      placeholderView.setColorFilter(filter);
      // Only a text mark sets marked, so only a text mark tints the container background.
      if (this.marked) {
         ((FrameLayout) views.container).getBackground().setColorFilter(this.groupColor, PorterDuff.Mode.MULTIPLY);
      }

   }

   public final void updateMagicVisibility() {
      SelectItemsViews views = this.binding;
      try {
         // Any exception, such as a null binding, is printed and swallowed instead of reaching the
         // caller.
         if (this.magic) {
            ((AppCompatImageView) views.schoolTypeNames).setVisibility(View.VISIBLE);
         } else {
            ((AppCompatImageView) views.schoolTypeNames).setVisibility(View.GONE);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Both the subjectNames background and the tint on the context frame follow selected: yellow
    * when selected, dark gray otherwise. contentFrame refers to the same view as views.context.
    */
   public final void updateSelectionBackground() {
      SelectItemsViews views = this.binding;
      FrameLayout contentFrame = (FrameLayout) views.context;
      ((FrameLayout) views.context).getBackground().clearColorFilter();
      PorterDuffColorFilter filter;
      if (this.selected) {
         ((FrameLayout) views.subjectNames).setBackgroundColor(this.getContext().getColor(R.color.background_seating_yellow));
         filter = new PorterDuffColorFilter(this.getContext().getColor(R.color.background_seating_yellow), PorterDuff.Mode.MULTIPLY);
         contentFrame.getBackground().setColorFilter(filter);
      } else {
         ((FrameLayout) views.subjectNames).setBackgroundColor(this.getContext().getColor(R.color.background_dark_gray));
         filter = new PorterDuffColorFilter(this.getContext().getColor(R.color.background_dark_gray), PorterDuff.Mode.MULTIPLY);
         contentFrame.getBackground().setColorFilter(filter);
      }

   }

   public int getGroupColor() {
      return this.groupColor;
   }

   @Override
   public final boolean isSelected() {
      return this.selected;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      // Skips normal drawing while the view is shown in an edit-mode preview.
      if (!this.isInEditMode()) {
         super.onDraw(canvas);
      }

   }

   /**
    * This colour is overwritten by the next updateSelectionBackground, which runs from setSelected
    * and setEditable.
    */
   public void setCustomBackgroundColor(int color) {
      ((FrameLayout) this.binding.subjectNames).setBackgroundColor(color);
   }

   /**
    * Refreshes the magic icon, the selection background and the hidden dimming from the stored
    * fields, then invalidates the view.
    */
   public void setEditable(boolean editable) {
      this.updateMagicVisibility();
      this.updateSelectionBackground();
      if (this.hidden) {
         ((FrameLayout) this.binding.stageNames).setAlpha(0.5F);
      } else {
         ((FrameLayout) this.binding.stageNames).setAlpha(1.0F);
      }

      this.invalidate();
   }

   /**
    * Storing the colour first matters, because applyColorFilters reads groupColor.
    */
   public void setGroupColor(int color) {
      this.groupColor = color;
      this.applyColorFilters();
      this.invalidate();
   }

   public void setHidden(boolean hidden) {
      this.hidden = hidden;
      // A hidden student is drawn at half opacity by dimming stageNames.
      if (this.hidden) {
         ((FrameLayout) this.binding.stageNames).setAlpha(0.5F);
      } else {
         ((FrameLayout) this.binding.stageNames).setAlpha(1.0F);
      }

   }

   public void setMagic(boolean magic) {
      this.magic = magic;
      this.updateMagicVisibility();
   }

   /**
    * Clears any earlier text or icon first. An icon mark leaves marked false, so the container is
    * not tinted, and passing null leaves the cell with no mark.
    */
   public void setMark(Integer iconResource) {
      SelectItemsViews views = this.binding;
      ((GridColumnValueView) views.countryNames).setText((String) null);
      ((GridColumnValueView) views.countryNames).setIconResource((Integer) null);
      this.marked = false;
      if (iconResource != null) {
         ((GridColumnValueView) views.countryNames).setIconResource(iconResource);
      }

      this.applyColorFilters();
   }

   /**
    * Text is drawn in white (-1 is 0xFFFFFFFF), and marked becomes true for any string, even null
    * or empty, so the container background is tinted.
    */
   public void setMark(String mark) {
      SelectItemsViews views = this.binding;
      ((GridColumnValueView) views.countryNames).setText((String) null);
      ((GridColumnValueView) views.countryNames).setIconResource((Integer) null);
      this.marked = false;
      ((GridColumnValueView) views.countryNames).setText(mark);
      ((GridColumnValueView) views.countryNames).setTextColor(-1);
      this.marked = true;
      this.applyColorFilters();
   }

   @Override
   public void setOnClickListener(View.OnClickListener listener) {
      // The same wrapper serves both frames, so a tap on either one reaches the listener together
      // with this cell. The cell's own listener slot is left unset.
      View.OnClickListener wrapper = new AlertActionListener(listener, this);
      ((FrameLayout) this.binding.subjectNames).setOnClickListener(wrapper);
      ((FrameLayout) this.binding.container).setOnClickListener(wrapper);
   }

   @Override
   public void setOnDragListener(View.OnDragListener listener) {
      View.OnDragListener wrapper = new DragListenerWrapper(listener, this);
      ((FrameLayout) this.binding.subjectNames).setOnDragListener(wrapper);
      ((FrameLayout) this.binding.container).setOnDragListener(wrapper);
   }

   @Override
   public void setOnLongClickListener(android.view.View.OnLongClickListener listener) {
      // As with the click and drag listeners, the wrapper is shared by both frames.
      android.view.View.OnLongClickListener wrapper = new LongClickWrapper(listener, this);
      ((FrameLayout) this.binding.subjectNames).setOnLongClickListener(wrapper);
      ((FrameLayout) this.binding.container).setOnLongClickListener(wrapper);
   }

   @Override
   public void setOnTouchListener(View.OnTouchListener listener) {
      // The wrapper receives the byte 1, this cell and the listener.
      View.OnTouchListener wrapper = new TouchDispatcher((byte) 1, this, listener);
      ((FrameLayout) this.binding.subjectNames).setOnTouchListener(wrapper);
      ((FrameLayout) this.binding.container).setOnTouchListener(wrapper);
   }

   /**
    * With a picture, the photo view is shown and the placeholder is made invisible. Without one,
    * the reverse applies. INVISIBLE keeps each view's layout space, so the cell does not resize.
    */
   public void setPicture(byte[] picture) {
      SelectItemsViews views = this.binding;
      if (picture != null) {
         ((AppCompatImageView) views.selectedCountry).setVisibility(View.INVISIBLE);
         ((ImageView) views.roleNames).setVisibility(View.VISIBLE);
      } else {
         ((AppCompatImageView) views.selectedCountry).setVisibility(View.VISIBLE);
         ((ImageView) views.roleNames).setVisibility(View.INVISIBLE);
      }

      // 90dp converted with the horizontal density
      int size = Math.round(this.getContext().getResources().getDisplayMetrics().xdpi / 160.0F * 90.0F);
      // For a screen with an xdpi of 320, size is round(320 / 160 × 90) = 180 pixels for both
      // width and height. A picture is decoded by BitmapLoadTask, and no picture loads a
      // placeholder through PlaceholderLoadTask.
      if (picture != null) {
         (new BitmapLoadTask((ImageView) views.roleNames, picture, size, size, this.groupColor)).start();
      } else {
         Context context = this.getContext();
         ImageView photoView = (ImageView) views.roleNames;
         (new PlaceholderLoadTask(photoView, context, size, size)).execute();
      }

      // Only the placeholder is tinted with the group colour; a real photo has its filter cleared
      // so it keeps its own colours.
      if (picture == null) {
         ImageView photoView = (ImageView) views.roleNames;
         PorterDuffColorFilter filter = new PorterDuffColorFilter(this.groupColor, PorterDuff.Mode.MULTIPLY);
         photoView.setColorFilter(filter);
      } else {
         ((ImageView) views.roleNames).setColorFilter(null);
      }

   }

   @Override
   public void setSelected(boolean selected) {
      // The field is set before updateSelectionBackground runs, because that method reads
      // selected.
      this.selected = selected;
      this.updateSelectionBackground();
   }

   public void setStudentName(String name) {
      ((TypefaceTextView) this.binding.regionNames).setText((CharSequence) name);
   }

   /**
    * The constructor does not assign binding.
    */
   public StudentCellView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
