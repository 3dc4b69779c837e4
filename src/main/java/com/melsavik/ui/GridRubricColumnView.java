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

import com.melsavik.additio.R;

/**
 * The header of one level (RubricColumn) of the rubric grid: its title, wrapped and centred, and
 * below it the level's mark. Drawn on white with the grid's right and top borders.
 */
public final class GridRubricColumnView extends View {

    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint();
    public final TextPaint headerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint markPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public int width;
    public int height;
    public final int borderRightWidth;
    public final int borderTopWidth;
    public String headerText = "";
    public String markText = "";

    public GridRubricColumnView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.WHITE);
        borderPaint.setColor(context.getColor(R.color.grid_background));
        borderRightWidth = (int) context.getResources().getDimension(R.dimen.grid_cell_margin_right);
        borderTopWidth = (int) context.getResources().getDimension(R.dimen.grid_cell_margin_top);
        headerPaint.setColor(Color.BLACK);
        markPaint.setColor(Color.BLACK);
        markPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText != null ? headerText : "";
    }

    public void setHeaderTextColor(int color) {
        headerPaint.setColor(color);
    }

    public void setHeaderTextSize(int size) {
        headerPaint.setTextSize(size);
    }

    public void setHeaderTypeface(Typeface typeface) {
        headerPaint.setTypeface(typeface);
    }

    public String getMarkText() {
        return markText;
    }

    public void setMarkText(String markText) {
        this.markText = markText != null ? markText : "";
    }

    public void setMarkTextColor(int color) {
        markPaint.setColor(color);
    }

    public void setMarkTextSize(int size) {
        markPaint.setTextSize(size);
    }

    public void setMarkTypeface(Typeface typeface) {
        markPaint.setTypeface(typeface);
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
        canvas.drawRect(0, 0, w, h, backgroundPaint);
        canvas.drawRect(w - borderRightWidth, 0, w, h, borderPaint);
        canvas.drawRect(0, 0, w, borderTopWidth, borderPaint);
        int inner = w - borderRightWidth;
        // The mark sits on the bottom line; the title takes the space above it, centred.
        float markHeight = markText.isEmpty() ? 0 : markPaint.descent() - markPaint.ascent();
        if (!markText.isEmpty()) {
            canvas.drawText(markText, inner / 2f, h - markPaint.descent() - borderTopWidth, markPaint);
        }
        int padding = borderRightWidth * 2;
        if (!headerText.isEmpty() && inner - 2 * padding > 0) {
            StaticLayout layout = StaticLayout.Builder.obtain(headerText, 0, headerText.length(), headerPaint, inner - 2 * padding)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            float top = Math.max(borderTopWidth, (h - markHeight - layout.getHeight()) / 2f);
            canvas.save();
            canvas.clipRect(0, borderTopWidth, inner, h - markHeight);
            canvas.translate(padding, top);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
