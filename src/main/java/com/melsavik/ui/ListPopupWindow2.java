/*
 * Shows an adapter-backed drop-down list in an ExtendedPopupWindow anchored to anchorView. The
 * constructor reads offsets and the background from theme attributes. show() builds the
 * DropdownListView on first use and works out its height from background padding and the space
 * available. It then either resizes a window that is already showing or configures and shows a new
 * one. dismiss() drops the list so the next show() rebuilds it, and setAdapter2 keeps the one
 * data-set observer registered with whichever adapter is current. anchorView must be set before
 * show(), which reads it on every path.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class ListPopupWindow2 implements PopupInterface {
    
    public final Context context;
    public final ExtendedPopupWindow popupWindow;
    public final Handler handler;
    public ListAdapter adapter;
    public int horizontalOffset;
    public int verticalOffset;
    /**
     * Becomes true when an offset is given explicitly, through a nonzero theme value or
     * setVerticalOffset. While it is false, show() overwrites verticalOffset with the negated top
     * padding of the background.
     */
    public boolean verticalOffsetSet;
    /**
     * When false, the list is created non-modal, its selection is hidden on show, and
     * showDropDownRunnable is posted after the window appears.
     */
    public boolean modal;
    public DropdownListView dropDownList;
    /**
     * Fixed at -2 (ViewGroup.LayoutParams.WRAP_CONTENT); show() treats -1 as MATCH_PARENT and -2
     * as the measured list height.
     */
    public final int dropDownHeight;
    /**
     * A value of -2 means the anchor's width and -1 means MATCH_PARENT. Any other value is an
     * exact pixel width that includes the background's horizontal padding (see setContentWidth).
     */
    public int dropDownWidth;
    public View anchorView;
    public boolean overlapAnchor;
    public boolean overlapAnchorSet;
    public final short windowLayoutType;
    public int dropDownGravity;
    public final int maxHeight;
    public final PopupRunnable hideSelectorRunnable;
    public final PopupTouchInterceptor touchInterceptor;
    public final PopupScrollListener scrollListener;
    public final PopupRunnable showDropDownRunnable;
    /**
     * Scratch rect shared by show() and setContentWidth for background padding, so it is
     * meaningful only right after getPadding fills it.
     */
    public final Rect tempRect;
    public Rect epicenterBounds;
    public AdapterView.OnItemClickListener itemClickListener;
    public AdapterView.OnItemSelectedListener itemSelectedListener;
    /**
     * Created on the first setAdapter2 call and reused for every later adapter.
     */
    public ObservableAdapterObserver dataSetObserver;
    
    public ListPopupWindow2(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes) {
        this.dropDownHeight = -2;
        this.dropDownWidth = -2;
        this.windowLayoutType = 1002;
        this.dropDownGravity = 0;
        this.maxHeight = Integer.MAX_VALUE;
        this.hideSelectorRunnable = new PopupRunnable(this, (byte)1);
        this.touchInterceptor = new PopupTouchInterceptor(this, (byte)0);
        this.scrollListener = new PopupScrollListener(this);
        this.showDropDownRunnable = new PopupRunnable(this, (byte)0);
        this.tempRect = new Rect();
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
        // In LIST_POPUP_WINDOW, index 0 is the horizontal offset and index 1 the vertical offset;
        // both default to 0.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, StyleableAttrs.LIST_POPUP_WINDOW, defStyleAttr, 0);
        this.horizontalOffset = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        this.verticalOffset = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
        // A zero value cannot be told apart from an absent attribute, so only a nonzero offset
        // counts as set explicitly.
        if (this.verticalOffset != 0) {
            this.verticalOffsetSet = true;
        }
        obtainStyledAttributes.recycle();
        final ExtendedPopupWindow popupWindow = new ExtendedPopupWindow(context, set, defStyleAttr, 0);
        final TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(set, StyleableAttrs.POPUP_WINDOW, defStyleAttr, 0);
        // Overlap is applied only when the attribute is present; otherwise the window keeps its
        // own default.
        if (obtainStyledAttributes2.hasValue(2)) {
            popupWindow.setOverlapAnchor(obtainStyledAttributes2.getBoolean(2, false));
        }
        int resourceId;
        Drawable drawable;
        // A nonzero resource id is resolved through FontResultCallback.getDrawable. Otherwise the
        // raw drawable value is read, which may be null and then leaves the window without a
        // background.
        if (obtainStyledAttributes2.hasValue(0) && (resourceId = obtainStyledAttributes2.getResourceId(0, 0)) != 0) {
            drawable = FontResultCallback.getDrawable(context, resourceId);
        }
        else {
            drawable = obtainStyledAttributes2.getDrawable(0);
        }
        popupWindow.setBackgroundDrawable(drawable);
        obtainStyledAttributes2.recycle();
        (this.popupWindow = popupWindow).setInputMethodMode(1);
    }
    
    @Override
    public final boolean isShowing() {
        return this.popupWindow.isShowing();
    }
    
    public final void setVerticalOffset(final int verticalOffset) {
        this.verticalOffset = verticalOffset;
        this.verticalOffsetSet = true;
    }
    
    @Override
    public final void dismiss() {
        final ExtendedPopupWindow popupWindow = this.popupWindow;
        popupWindow.dismiss();
        // Clearing the content view and dropDownList makes the next show() build a fresh list.
        // Removing hideSelectorRunnable stops a pending post from running after dismissal.
        popupWindow.setContentView(null);
        this.dropDownList = null;
        this.handler.removeCallbacks(this.hideSelectorRunnable);
    }
    
    /**
     * Returns 0 until an offset is set explicitly, even after show() has replaced verticalOffset
     * with the background's negated top padding.
     */
    public final int getVerticalOffset() {
        int verticalOffset = 0;
        if (this.verticalOffsetSet) {
            verticalOffset = this.verticalOffset;
        }
        return verticalOffset;
    }
    
    @Override
    public final void show() {
        final Context context = this.context;
        // The list is built once and then reused. AdapterView keeps only the last item-selected
        // listener, so a supplied itemSelectedListener replaces the ItemSelectListener2 installed
        // just before it.
        if (this.dropDownList == null) {
            (this.dropDownList = this.createDropDownListView(context, !this.modal)).setAdapter(this.adapter);
            this.dropDownList.setOnItemClickListener(this.itemClickListener);
            this.dropDownList.setFocusable(true);
            this.dropDownList.setFocusableInTouchMode(true);
            this.dropDownList.setOnItemSelectedListener(new ItemSelectListener2(this, (byte)2));
            this.dropDownList.setOnScrollListener(this.scrollListener);
            final AdapterView.OnItemSelectedListener onItemSelectedListener = this.itemSelectedListener;
            if (onItemSelectedListener != null) {
                this.dropDownList.setOnItemSelectedListener(onItemSelectedListener);
            }
            this.popupWindow.setContentView(this.dropDownList);
        }
        else {
            final ViewGroup contentView = (ViewGroup)this.popupWindow.getContentView();
        }
        final Drawable background = this.popupWindow.getBackground();
        final Rect tempRect = this.tempRect;
        int height;
        int bottom;
        // bottom holds the background's total vertical padding. For example, padding top 8 and
        // bottom 6 gives 14, and with no explicit offset verticalOffset becomes -8.
        if (background != null) {
            background.getPadding(tempRect);
            bottom = tempRect.top + tempRect.bottom;
            if (!this.verticalOffsetSet) {
                this.verticalOffset = -tempRect.top;
            }
        }
        else {
            tempRect.setEmpty();
            bottom = 0;
        }
        final boolean showAboveAnchor = this.popupWindow.getInputMethodMode() == 2;
        // The available height depends on whether the input method mode is 2
        // (INPUT_METHOD_NOT_NEEDED).
        final int availableHeight = PopupPositioner.getMaxAvailableHeight(this.popupWindow, this.anchorView, this.verticalOffset, showAboveAnchor);
        // A height of -1 fills the available space plus background padding; any other height
        // measures the list instead.
        if (this.dropDownHeight == -1) {
            height = availableHeight + bottom;
        }
        else {
            int widthSpec;
            // Builds the width spec for measuring. WRAP_CONTENT gives AT_MOST (Integer.MIN_VALUE)
            // of screen width minus horizontal padding, MATCH_PARENT gives EXACTLY (1073741824) of
            // that same width, and a pixel width gives EXACTLY that width.
            switch (this.dropDownWidth) {
                case -2:
                    widthSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels - (tempRect.left + tempRect.right), Integer.MIN_VALUE);
                    break;
                case -1:
                    widthSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels - (tempRect.left + tempRect.right), 1073741824);
                    break;
                default:
                    widthSpec = View.MeasureSpec.makeMeasureSpec(this.dropDownWidth, 1073741824);
                    break;
            }
            final int listHeight = this.dropDownList.measureHeight(widthSpec, availableHeight);
            int padding;
            // Padding counts only for a non-empty list, so an empty list gives height 0. For
            // example, a list of 200 with list padding 4 and 4 and background padding 14 gives
            // 222.
            if (listHeight > 0) {
                padding = this.dropDownList.getPaddingTop() + this.dropDownList.getPaddingBottom() + bottom;
            }
            else {
                padding = 0;
            }
            height = listHeight + padding;
        }
        final boolean noInputMethod = this.popupWindow.getInputMethodMode() == 2;
        this.popupWindow.setWindowLayoutType(this.windowLayoutType);
        // When the window is already showing it is resized in place with update(). If the anchor
        // is no longer attached to a window, show() does nothing further.
        if (this.popupWindow.isShowing()) {
            if (this.anchorView.isAttachedToWindow()) {
                int width = this.dropDownWidth;
                if (width == -1) {
                    width = -1;
                }
                else if (width == -2) {
                    width = this.anchorView.getWidth();
                }
                int popupHeight = this.dropDownHeight;
                // For MATCH_PARENT height, the window's own width is set to -1 or 0 first and its
                // height to 0 with mode 2 or to -1 otherwise. The update height is then the
                // measured height with mode 2, and -1 otherwise.
                if (popupHeight == -1) {
                    if (noInputMethod) {
                        popupHeight = height;
                    }
                    else {
                        popupHeight = -1;
                    }
                    final int contentWidth = this.dropDownWidth;
                    if (noInputMethod) {
                        this.popupWindow.setWidth((contentWidth == -1) ? -1 : 0);
                        this.popupWindow.setHeight(0);
                    }
                    else {
                        this.popupWindow.setWidth((contentWidth == -1) ? -1 : 0);
                        this.popupWindow.setHeight(-1);
                    }
                }
                else if (popupHeight == -2) {
                    popupHeight = height;
                }
                this.popupWindow.setOutsideTouchable(true);
                // Any negative width or height is passed to update() as -1.
                this.popupWindow.update(this.anchorView, this.horizontalOffset, this.verticalOffset, (width < 0) ? -1 : width, (popupHeight < 0) ? -1 : popupHeight);
                return;
            }
        }
        else {
            // When the window is not showing, size, clipping, touch handling, overlap and
            // epicenter are set first, and then the window is shown below the anchor with the
            // stored offsets and gravity.
            int width;
            if ((width = this.dropDownWidth) == -1) {
                width = -1;
            }
            else if (width == -2) {
                width = this.anchorView.getWidth();
            }
            int popupHeight;
            if ((popupHeight = this.dropDownHeight) == -1) {
                popupHeight = -1;
            }
            else if (popupHeight == -2) {
                popupHeight = height;
            }
            this.popupWindow.setWidth(width);
            this.popupWindow.setHeight(popupHeight);
            PopupWindowHelper.applyClippedToScreen(this.popupWindow, true);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setTouchInterceptor(this.touchInterceptor);
            // overlapAnchor is applied only if it was set; otherwise the theme value applied in
            // the constructor stays.
            if (this.overlapAnchorSet) {
                this.popupWindow.setOverlapAnchor(this.overlapAnchor);
            }
            PopupWindowHelper.applyEpicenterBounds(this.popupWindow, this.epicenterBounds);
            this.popupWindow.showAsDropDown(this.anchorView, this.horizontalOffset, this.verticalOffset, this.dropDownGravity);
            // Clears any selection in the newly shown list.
            this.dropDownList.setSelection(-1);
            // The selection highlight is hidden for non-modal lists or in touch mode, and the list
            // is laid out again to reflect that.
            if (!this.modal || this.dropDownList.isInTouchMode()) {
                final DropdownListView list = this.dropDownList;
                if (list != null) {
                    list.setListSelectionHidden(true);
                    list.requestLayout();
                }
            }
            if (!this.modal) {
                // Posted on the main-looper handler, so the runnable runs after this call returns.
                this.handler.post(this.showDropDownRunnable);
            }
        }
    }
    
    public final Drawable getBackground() {
        return this.popupWindow.getBackground();
    }
    
    @Override
    public final DropdownListView getListView() {
        return this.dropDownList;
    }
    
    public final int getHorizontalOffset() {
        return this.horizontalOffset;
    }
    
    public final void setHorizontalOffset(final int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public void setAdapter2(final ListAdapter adapter) {
        // On later calls the observer is first unregistered from the previous adapter, so it stays
        // registered with at most one adapter. A null adapter only unregisters it.
        if (this.dataSetObserver == null) {
            this.dataSetObserver = new ObservableAdapterObserver(this, (byte)0);
        }
        else if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(this.dataSetObserver);
        }
        // Before the first show() there is no list yet; show() applies this.adapter when it builds
        // one.
        if (this.dropDownList != null) {
            this.dropDownList.setAdapter(this.adapter);
        }
    }
    
    public final void setPopupBackgroundDrawable(final Drawable drawable) {
        this.popupWindow.setBackgroundDrawable(drawable);
    }
    
    /**
     * Overridable factory; show() passes !modal as the flag.
     */
    public DropdownListView createDropDownListView(final Context context, final boolean nonModal) {
        return new DropdownListView(context, nonModal);
    }
    
    /**
     * Turns a content width into a window width by adding the background's left and right padding.
     * For example, 300 with padding 10 and 10 stores 320; without a background the value is stored
     * unchanged.
     */
    public final void setContentWidth(int left) {
        final Drawable background = this.popupWindow.getBackground();
        if (background != null) {
            background.getPadding(this.tempRect);
            left += this.tempRect.left + this.tempRect.right;
        }
        this.dropDownWidth = left;
    }

}
