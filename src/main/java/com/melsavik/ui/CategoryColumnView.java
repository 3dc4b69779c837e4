/*
 * Draws a grid column header's icons in its bottom-right corner and turns taps into clicks. onDraw
 * always draws a folder icon, closed for a folded category and open otherwise, then optionally an
 * activity icon and a value-ranges icon, each placed from the view's width, height and padding.
 * onTouchEvent claims every gesture, posts a delayed action on down and, on up, calls handleTouch
 * unless touchHandled is already set. handleTouch hit-tests getCategoryRect, which shares the
 * folder icon's left edge, to choose between the category listener and the column-config listener.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;

public final class CategoryColumnView extends BaseCustomView {

    /**
     * Passed as the clicked view to the listeners in handleTouch.
     */
    public final CategoryColumnView self = this;
    public ColumnConfig columnConfig;
    public OnClickListener activityClickListener;
    public OnClickListener formulaClickListener;
    public OnClickListener conditionalValuesClickListener;
    public OnClickListener categoryColumnClickListener;
    public OnClickListener columnConfigClickListener;
    /**
     * Set by setFileIcon and setValueRangesIcon; valueRangesIcon also shifts the folder icon and
     * the tap area left by one icon size plus half a padding.
     */
    public boolean showFileIcon = false;
    public boolean valueRangesIcon = false;
    public int padding;
    public int iconSize;
    public int fileIconWidth;
    public int fileIconHeight;
    public int categoryIconSize;
    /**
     * Kept by setTextColor to tint the activity and ranges icons; the folder icon is tinted with
     * iconColor instead.
     */
    public int textColor = Color.BLACK;
    public int iconColor;
    /**
     * Holds the last action code seen by onTouchEvent.
     */
    public int touchState = 0;
    /**
     * When true at ACTION_UP, that up does not call handleTouch; it is reset after every up so the
     * next gesture starts unhandled.
     */
    public boolean touchHandled = false;

    public CategoryColumnView(Context context) {
        super(context, null);
        setWillNotDraw(false);
    }

    @Override
    public void initialize() {
        super.initialize();

        // Dimensions are truncated to whole pixels; iconSize and categoryIconSize read the same
        // resource.
        padding = (int) (context.getResources().getDimension(R.dimen.grid_column_padding));
        iconSize = (int) (context.getResources().getDimension(R.dimen.grid_column_category_icon_size));
        categoryIconSize = (int) (context.getResources().getDimension(R.dimen.grid_column_category_icon_size));
        fileIconWidth = (int) (context.getResources().getDimension(R.dimen.grid_column_file_icon_width));
        fileIconHeight = (int) (context.getResources().getDimension(R.dimen.grid_column_file_icon_height));
    }

    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        this.textColor = textColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only a category column that is folded gets the closed folder; any other column, category
        // or not, gets the open one.
        int folderRes = columnConfig.isCategory() && columnConfig.isFolded() ? R.drawable.ic_folder : R.drawable.ic_folder_open;
        Drawable folderIcon = getContext().getDrawable(folderRes);

        // Example with width 200, padding 8, fileIconWidth 16 and iconSize 24: with ranges shown
        // left is 200 - 12 - 16 - 24 = 148, leaving the slot at 176 for the ranges icon; without,
        // left is 200 - 8 - 16 = 176.
        int left = valueRangesIcon ? width - (int)(padding * 1.5F) - fileIconWidth - iconSize
                : width - padding - fileIconWidth;

        // The folder is fileIconWidth wide and categoryIconSize tall, with its bottom edge one
        // padding above the view's bottom.
        folderIcon.setBounds(left, height - padding - categoryIconSize, left + fileIconWidth, height - padding);
        folderIcon.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
        folderIcon.draw(canvas);

        if(showFileIcon){
            Drawable crossIcon =  getContext().getDrawable(R.drawable.ic_activity_field);
            // The activity icon uses the shifted slot whatever valueRangesIcon is.
            left = width - (int)(padding * 1.5F) - fileIconWidth - iconSize;
            crossIcon.setBounds(left, height - padding - fileIconHeight, left + fileIconWidth, height - padding);
            crossIcon.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.MULTIPLY));
            crossIcon.draw(canvas);
        }

        if(valueRangesIcon){
            Drawable ranges =  getContext().getDrawable(R.drawable.ic_ranges);
            // The ranges icon takes the rightmost slot, the one the folder uses when ranges are
            // hidden.
            left = width - padding - fileIconWidth;
            ranges.setBounds(left, height - padding - fileIconHeight, left + fileIconWidth, height - padding);
            ranges.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.MULTIPLY));
            ranges.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on down keeps the rest of the gesture coming to this view; the runnable
        // is posted to run 500 ms later.
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN){
            touchState = MotionEvent.ACTION_DOWN;
            postDelayed(new ActionRunnable3(this, (byte)12), 500);
            return true;
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            touchState = MotionEvent.ACTION_UP;
            if(!touchHandled) handleTouch(event);
            touchHandled = false;
            return true;
        }

        // Any other action, such as a move or cancel, is only recorded; no click fires for it.
        touchState = event.getAction();

        return true;
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        RectF categoryRect = getCategoryRect();

        // Example: with left 148, height 60, padding 8 and iconSize 24 the rect spans x 148 to 178
        // and y 22 to 52, so a tap at (160, 40) goes to the category listener.
        if(categoryRect.contains(touchX, touchY)){
            if (categoryColumnClickListener != null) {
                categoryColumnClickListener.onClick(self);
            }
            return true;
        }

        // Any tap outside the rect goes to the column-config listener, and false is returned even
        // when it fired.
        if (columnConfigClickListener != null) {
            columnConfigClickListener.onClick(self);
        }

        return false;
    }

    public void setActivityClickListener(OnClickListener activityClickListener){
        this.activityClickListener = activityClickListener;
    }

    public void setFormulaClickListener(OnClickListener formulaClickListener){
        this.formulaClickListener = formulaClickListener;
    }

    public void setConditionalValuesClickListener(OnClickListener conditionalValuesClickListener){
        this.conditionalValuesClickListener = conditionalValuesClickListener;
    }

    public void setCategoryColumnClickListener(OnClickListener categoryColumnClickListener){
        this.categoryColumnClickListener = categoryColumnClickListener;
    }

    public void setColumnConfigClickListener(OnClickListener columnConfigClickListener) {
        this.columnConfigClickListener = columnConfigClickListener;
    }

    public void setFileIcon(boolean show){
        showFileIcon = show;
    }

    public void setValueRangesIcon(boolean show){
        valueRangesIcon = show;
    }

    public View.OnClickListener getActivityClickListener() {
        return activityClickListener;
    }

    public View.OnClickListener getFormulaClickListener() {
        return formulaClickListener;
    }

    public View.OnClickListener getConditionalValuesClickListener() {
        return conditionalValuesClickListener;
    }

    public View.OnClickListener getCategoryColumnClickListener() {
        return categoryColumnClickListener;
    }

    public OnClickListener getColumnConfigClickListener() {
        return columnConfigClickListener;
    }

    private RectF getCategoryRect(){
        int left = valueRangesIcon ? width - (int)(padding * 1.5F) - fileIconWidth - iconSize
                : width - padding - fileIconWidth;
        // The tap area is a square 1.25 icon sizes wide whose bottom matches the icons' bottom
        // edge.
        int top = (int)(height - padding - iconSize * 1.25F);
        int right = (int)(left + (iconSize * 1.25F));
        int bottom = height - padding;
        return new RectF(left, top, right, bottom);
    }
}
