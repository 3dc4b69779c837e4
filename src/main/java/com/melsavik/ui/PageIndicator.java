package com.melsavik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, with the selected page's dot drawn solid. UiTask (kind 26) posts
 * setSelectedPage(0) to put it back on the first page.
 */
public class PageIndicator extends View {
    public int pageCount;
    public int selectedPage;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        requestLayout();
        invalidate();
    }

    public void setSelectedPage(int page) {
        this.selectedPage = page;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 0) {
            return;
        }
        float radius = getHeight() / 2f;
        float step = radius * 3f;
        float start = (getWidth() - step * (pageCount - 1)) / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setAlpha(i == selectedPage ? 255 : 80);
            canvas.drawCircle(start + step * i, radius, radius, paint);
        }
    }
}
