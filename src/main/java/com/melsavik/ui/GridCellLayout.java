/*
 * Draws a cell as a LinearLayout with a coloured band across its top and routes every touch to a
 * GestureDetector. The band is painted with the real background colour and, when an overlay colour
 * is set, painted again with the overlay colour on top. Width and height are held in fields and
 * applied together as new layout parameters whenever either setter runs.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsavik.additio.R;

public abstract class GridCellLayout extends LinearLayout {
    /**
     * The cast runs during construction, so any subclass that is not a ClickableItemView fails
     * there with a ClassCastException.
     */
    public final ClickableItemView castSelf = (ClickableItemView) this;
    public final Context context;
    public final Resources resources;
    public GestureDetector gestureDetector;
    public int height;
    public Paint overlayPaint;
    public Integer overlayBackgroundColor;
    public Paint realPaint;
    public Integer realBackgroundColor;
    public int width;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public GridCellLayout(Context context) {
        super(context, null, 0);
        this.context = context;
        this.resources = context.getResources();
        castSelf.realPaint = new Paint(1);
        castSelf.overlayPaint = new Paint(1);
        castSelf.gestureDetector = new GestureDetector(castSelf.context, new GestureListener(castSelf, (byte)1));
        // These calls replace the paints made just above with fresh ones carrying the colour, and
        // because neither colour is null the overlay is drawn from the start.
        castSelf.setRealBackgroundColor(-1);
        castSelf.setOverlayBackgroundColor(-1);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float f = this.width;
        Context context = this.context;
        // The band height comes from the grid_titles_category_height dimension, truncated to int,
        // not from the height field.
        canvas.drawRect(0.0f, 0.0f, f, (int) context.getResources().getDimension(R.dimen.grid_titles_category_height), this.realPaint);
        if (this.overlayBackgroundColor != null) {
            canvas.drawRect(0.0f, 0.0f, this.width, (int) this.context.getResources().getDimension(R.dimen.grid_titles_category_height), this.overlayPaint);
        }
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // super.onTouchEvent is never called, so View's built-in click and long-click handling
        // never runs.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public void setHeight(int i) {
        this.height = i;
        super.setLayoutParams(new ViewGroup.LayoutParams(this.width, this.height));
    }

    @Override // android.view.View
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override // android.view.View
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.longClickListener = onLongClickListener;
    }

    public void setOverlayBackgroundColor(Integer num) {
        this.overlayBackgroundColor = num;
        // A null colour leaves the old paint in place but stops onDraw from drawing the overlay.
        if (num != null) {
            Paint paint = new Paint();
            this.overlayPaint = paint;
            paint.setColor(this.overlayBackgroundColor.intValue());
        }
    }

    public void setRealBackgroundColor(Integer num) {
        this.realBackgroundColor = num;
        if (num != null) {
            Paint paint = new Paint();
            this.realPaint = paint;
            paint.setColor(this.realBackgroundColor.intValue());
        }
    }

    public void setWidth(int i) {
        this.width = i;
        super.setLayoutParams(new ViewGroup.LayoutParams(this.width, this.height));
    }
}
