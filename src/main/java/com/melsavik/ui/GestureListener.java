/*
 * Routes touch gestures from a GestureDetector to one of several view kinds, picked by the mode
 * byte fixed at construction, and casts the stored target to the matching class inside each
 * callback. Modes 3 and 4 turn scrolls into zoom-scaled scrolling. Mode 2 opens a context menu on
 * double tap and, on a confirmed single tap, a dialog chosen from the layout's mark type or
 * rubric. Modes 0 and 1 forward taps and long presses to the target's listeners, and any mode a
 * callback has no case for falls back to the superclass.
 */
package com.melsavik.ui;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.melsavik.grid.GridColumnValueView;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;

public final class GestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  /**
   * Must be an instance of the class the mode expects, or the casts in the callbacks throw
   * ClassCastException.
   */
  public final View target;
  // Selects which kind of target view this listener handles.
  public final byte mode;

  public GestureListener(final View target, final byte mode)
  {
    this.mode = mode;
    this.target = target;
  }

  private void ignoreEvent(final MotionEvent event)
  {
    // Do nothing.
  }

  @Override
  public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY)
  {
    final byte mode = this.mode;
    final View target = this.target;
    switch (mode)
    {
      case 3:
        final SpreadsheetView excelSheetView = (ExcelSheetView) target;
        final float zoom1 = excelSheetView.zoom;
        // Dividing by zoom turns the on-screen finger distance into content units, so distanceX 30
        // at zoom 1.5 scrolls by 20; the int cast truncates, so a move under one content unit
        // scrolls nothing.
        excelSheetView.scrollBy((int) (distanceX / zoom1), (int) (distanceY / zoom1));
        return super.onScroll(e1, e2, distanceX, distanceY);
      case 4:
        final SpreadsheetView spreadsheetView = (SpreadsheetView) target;
        final float zoom2 = spreadsheetView.zoom;
        // Same zoom scaling as mode 3.
        spreadsheetView.scrollBy((int) (distanceX / zoom2), (int) (distanceY / zoom2));
        return super.onScroll(e1, e2, distanceX, distanceY);
      default:
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
  }

  @Override
  public boolean onDoubleTap(final MotionEvent event)
  {
    switch (mode)
    {
      case 2:
        final SlidingLayout layout = (SlidingLayout)target;
        final View valueView = (GridColumnValueView) layout.valueView;
        final Resources resources = layout.getResources();
        final int x = (int) ((GridColumnValueView) layout.valueView).getX();
        // The menu is anchored a quarter of the value view's width in from its left edge and half
        // its height down from its top; getWidth() / 4 is integer division, so a width of 202 at x
        // 40 gives 50 + 40 = 90 before dpToPx converts it.
        final float menuX = ColorUtils.dpToPx(resources, ((GridColumnValueView) layout.valueView).getWidth() / 4 + x);
        final Resources resources1 = layout.getResources();
        final int y = (int) ((GridColumnValueView) layout.valueView).getY();
        valueView.showContextMenu(
          menuX,
          ColorUtils.dpToPx(resources1, ((GridColumnValueView) layout.valueView).getHeight() / 2 + y));
        // Reports the double tap as not consumed even though the menu was shown.
        return false;
      default:
        return super.onDoubleTap(event);
    }
  }

  @Override
  public boolean onSingleTapConfirmed(final MotionEvent event)
  {
    final byte mode = this.mode;
    final View target = this.target;
    switch (mode)
    {
      case 0:
        final CustomViewBase customViewBase = (CustomViewBase) target;
        // The click listener runs only when handleTouch did not claim the tap; either way the tap
        // counts as consumed.
        if (!customViewBase.handleTouch(event))
          if (customViewBase.clickListener != null)
            customViewBase.clickListener.onClick(customViewBase.self);
        return true;
      case 1:
        final GridCellLayout gridCellLayout = (GridCellLayout) target;
        if (gridCellLayout.clickListener != null)
          gridCellLayout.clickListener.onClick(gridCellLayout.castSelf);
        return true;
      case 2:
        final SlidingLayout slidingLayout = (SlidingLayout) target;
        // With tapping disabled the method returns false and no dialog opens.
        if (slidingLayout.tapEnabled)
        {
          int type;
          BaseDialogFragment fragment = null;

          // A non-null mark type takes precedence over the rubric; a mark type whose type is
          // outside 1 to 5 opens nothing but still consumes the tap.
          if (slidingLayout.markType != null)
          {
            type = slidingLayout.markType.getType();

            switch(type)
            {
              case 1:
              case 3:
                fragment = MarkTypePickerDialog.newInstance(
                  slidingLayout.group, slidingLayout.columnValue, slidingLayout.markType);
                // The result listener is registered on fragmentStore under the request key, tied
                // to the layout's fragment, before the dialog is shown.
                slidingLayout.fragmentStore.setFragmentResultListener(
                  "RequestKeyMagicBoxMarkTypePickerType", slidingLayout.fragment,
                  new MagicBoxResultListener(this, (byte)0));
                fragment.showSafely(slidingLayout.fragmentStore);
                break;
              case 4:
                fragment = MarkTypeIconPickerDialog.newInstance(
                  slidingLayout.group, slidingLayout.columnValue, slidingLayout.markType);
                slidingLayout.fragmentStore.setFragmentResultListener(
                  "RequestKeyMagicBoxIconPicker", slidingLayout.fragment,
                  new DialogResultDispatcher(this, (byte)25));
                fragment.showSafely(slidingLayout.fragmentStore);
                break;
              case 2:
              case 5:
                fragment = MarkTypeOpenDialog.newInstance(
                  slidingLayout.group, slidingLayout.columnValue, slidingLayout.markType);
                slidingLayout.fragmentStore.setFragmentResultListener(
                  "RequestKeyMagicBoxMarkTypeOpenType",
                  slidingLayout.fragment,
                  new DragHost(this, (byte)8));
                fragment.showSafely(slidingLayout.fragmentStore);
                break;
            }
          }
          else if (slidingLayout.rubric != null)
          {
            fragment = MagicBoxFragment.newInstance(slidingLayout.group, slidingLayout.columnValue, slidingLayout.rubric);
            slidingLayout.fragmentStore.setFragmentResultListener(
              "RequestKeyMagicBoxRubricGrid", slidingLayout.fragment,
              new MagicBoxResultListener(this, (byte)1));
            fragment.showSafely(slidingLayout.fragmentStore);
          }
          return true;
        }
        return false;
      default:
        return super.onSingleTapConfirmed(event);
    }
  }

  @Override
  public void onLongPress(final MotionEvent e)
  {
    switch (mode)
    {
      // Long presses are ignored here without calling the superclass.
      case 0:
        break;
      case 1:
        final GridCellLayout gridCellLayout = (GridCellLayout) target;

        if (gridCellLayout.longClickListener != null)
          gridCellLayout.longClickListener.onLongClick(gridCellLayout.castSelf);

        break;
      default:
        super.onLongPress(e);
    }
  }

  @Override
  public boolean onDown(final MotionEvent e)
  {
    switch (mode)
    {
      // Claiming the down event makes the detector report it as handled, so a view that returns
      // that result keeps receiving the rest of the gesture that the tap and long-press callbacks
      // depend on.
      case 1:
        return true;
      default:
        return super.onDown(e);
    }
  }
}
