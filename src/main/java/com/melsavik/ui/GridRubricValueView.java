package com.melsavik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

/**
 * A cell of the rubric grid: the description of one level of one criterion (RubricValue), drawn
 * wrapped inside the cell. fillPaint paints the cell; the grid gives it the level's colour while the
 * value is the chosen mark of its criterion, white otherwise. Borders are drawn inside the cell.
 */
public final class GridRubricValueView extends View {

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderRightPaint = new Paint();
    public final Paint borderTopPaint = new Paint();
    public final Paint borderBottomPaint = new Paint();

    public int width;
    public int height;
    public int borderRightWidth;
    public int borderTopWidth;
    public int borderBottomWidth;
    public String text = "";

    public GridRubricValueView(Context context) {
        super(context);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRealBackgroundColor(int color) {
        fillPaint.setColor(color);
    }

    public void setBorderRight(int size) {
        this.borderRightWidth = size;
    }

    public void setBorderRightColor(int color) {
        borderRightPaint.setColor(color);
    }

    public void setBorderTop(int size) {
        this.borderTopWidth = size;
    }

    public void setBorderTopColor(int color) {
        borderTopPaint.setColor(color);
    }

    public void setBorderBottom(int size) {
        this.borderBottomWidth = size;
    }

    public void setBorderBottomColor(int color) {
        borderBottomPaint.setColor(color);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    public void setTextTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (width > 0 && height > 0) {
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = width > 0 ? width : getWidth();
        int h = height > 0 ? height : getHeight();
        canvas.drawRect(0, 0, w, h, fillPaint);
        if (borderRightWidth > 0) {
            canvas.drawRect(w - borderRightWidth, 0, w, h, borderRightPaint);
        }
        if (borderTopWidth > 0) {
            canvas.drawRect(0, 0, w, borderTopWidth, borderTopPaint);
        }
        if (borderBottomWidth > 0) {
            canvas.drawRect(0, h - borderBottomWidth, w, h, borderBottomPaint);
        }
        // The description wraps inside the cell, with a padding of twice the right border, and is
        // cut at the cell's bottom edge.
        int padding = Math.max(borderRightWidth, borderTopWidth) * 2;
        int textWidth = w - borderRightWidth - 2 * padding;
        if (text.isEmpty() || textWidth <= 0) {
            return;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        canvas.save();
        canvas.clipRect(0, borderTopWidth, w - borderRightWidth, h - borderBottomWidth);
        canvas.translate(padding, borderTopWidth + padding);
        layout.draw(canvas);
        canvas.restore();
    }
}
