/*
 * Base for custom views that keeps the context, resources and a stored size. Subclasses finish
 * setup in initialize() and handle touches in handleTouch(). The size setters rebuild the layout
 * params from both stored dimensions.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class CustomViewBase extends View {

    public Context context;
    public Resources resources;
    public int width;
    public int height;
    /**
     * The cast runs during construction, so an instance that is not a BaseCustomView fails with
     * ClassCastException.
     */
    public final BaseCustomView self = (BaseCustomView) this;


    public OnCreateContextMenuListener contextMenuListener;
    public OnClickListener clickListener;

    public CustomViewBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.context = context;
        resources = context.getResources();
        // initialize() runs inside this constructor, before any subclass field initializers, so a
        // value it sets in such a field is overwritten afterwards.
        initialize();
    }

    public abstract void initialize();

    public abstract boolean handleTouch(MotionEvent event);

    public OnCreateContextMenuListener getOnCreateContextMenuListener() {
        return contextMenuListener;
    }

    public void setHeight(int height) {
        this.height = height;
        super.setLayoutParams(new ViewGroup.LayoutParams(width, this.height));
    }

    public void setWidth(int width) {
        this.width = width;
        super.setLayoutParams(new ViewGroup.LayoutParams(this.width, height));
    }
}
