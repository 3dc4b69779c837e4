/*
 * Draws a header cell on a white rectangle sized by setWidth and setHeight, with a mark string on
 * the right and a header string on the left. Each string is drawn by laying out a fresh TextView
 * inside a throwaway layout and drawing that layout onto the canvas, offset by the padding. The
 * header's width is reduced by the mark's measured width, so the header ellipsizes before it
 * reaches the mark. The setters only store values and update the paints; nothing here calls
 * invalidate, so callers must trigger a redraw.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;

public final class HeaderMarkView extends View {

    public final Context context;

    public final Paint backgroundPaint;

    public final TextPaint headerPaint;

    /**
     * In onDraw, markPaint is read only to measure the mark text when computing the header width.
     */
    public final TextPaint markPaint;

    public Typeface headerTypeface;

    public String headerText;

    public int headerTextColor;

    public int headerTextSize;

    public Typeface markTypeface;

    public String markText;

    public int markTextColor;

    public int markTextSize;

    /**
     * The drawing size comes from these fields as set by setHeight and setWidth, not from the
     * view's measured size; both start at 0.
     */
    public int height;

    /**
     * The default of 5 is replaced in the constructor by the grid_column_padding dimension,
     * truncated to whole pixels.
     */
    public int padding = 5;

    public int width;

    public HeaderMarkView(Context context) {
        super(context, null, 0);
        this.context = context;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getContext().getColor(R.color.white));
        headerPaint = new TextPaint(1);
        markPaint = new TextPaint(1);
        padding = (int) context.getResources().getDimension(R.dimen.grid_column_padding);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0.0F, 0.0F, width, height, backgroundPaint);
        String mark = markText;
        int inset = padding;
        Context viewContext = context;
        // The mark box spans the full width minus padding on both sides and the full height. Right
        // gravity, single-line mode and end ellipsizing keep the mark on one line against the
        // right edge.
        if (mark != null) {
            int markWidth = width - inset * 2;
            int markHeight = height;
            TextView textView = new TextView(viewContext);
            textView.setVisibility(View.VISIBLE);
            textView.setText(markText);
            textView.setTypeface(markTypeface);
            textView.setTextColor(markTextColor);
            textView.setTextSize(2, markTextSize);
            textView.setGravity(5);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setHorizontallyScrolling(false);
            textView.setLayoutParams(new ViewGroup.LayoutParams(markWidth, markHeight));
            LinearLayout linearLayout = new LinearLayout(viewContext);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(textView);
            // Measuring with UNSPECIFIED specs and then calling layout with the fixed box sizes
            // the TextView without attaching it to a window.
            linearLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            linearLayout.layout(0, 0, markWidth, markHeight);
            // The canvas is shifted by the padding for this draw and shifted back, so the header
            // pass starts from the same origin.
            canvas.translate(inset, inset);
            linearLayout.draw(canvas);
            canvas.translate(-inset, -inset);
        }
        if (headerText != null) {
            int available = width - inset * 2;
            // The header gets the width that the mark text leaves free.
            Rect markBounds = new Rect();
            if (markText != null) {
                markPaint.getTextBounds(markText, 0, markText.length(), markBounds);
            }
            // Example: width 200, padding 5 and a mark measuring 40 px give available 190 and
            // headerWidth 190 - 40 - 5 = 145, leaving a 5 px gap before the mark. With no mark the
            // bounds stay empty and the header gets 185.
            int headerWidth = available - markBounds.width() - inset;
            int headerHeight = height;
            TextView headerView = new TextView(viewContext);
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(headerText);
            headerView.setTypeface(headerTypeface);
            headerView.setTextColor(headerTextColor);
            headerView.setTextSize(2, headerTextSize);
            // Gravity 3 aligns the header to the left, opposite the right-aligned mark.
            headerView.setGravity(3);
            headerView.setSingleLine(true);
            headerView.setEllipsize(TextUtils.TruncateAt.END);
            headerView.setHorizontallyScrolling(false);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(headerWidth, headerHeight));
            RelativeLayout relativeLayout = new RelativeLayout(viewContext);
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            relativeLayout.addView(headerView);
            relativeLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            relativeLayout.layout(0, 0, headerWidth, headerHeight);
            canvas.translate(inset, inset);
            relativeLayout.draw(canvas);
            canvas.translate(-inset, -inset);
        }
    }

    public void setHeaderText(String text) {
        headerText = text;
    }

    public void setHeaderTextColor(int color) {
        headerTextColor = color;
        headerPaint.setColor(headerTextColor);
    }

    public void setHeaderTextSize(int size) {
        headerTextSize = size;
        headerPaint.setTextSize((float) headerTextSize);
    }

    public void setHeaderTypeface(Typeface typeface) {
        headerTypeface = typeface;
        headerPaint.setTypeface(headerTypeface);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMarkText(String text) {
        markText = text;
    }

    public void setMarkTextColor(int color) {
        markTextColor = color;
        markPaint.setColor(markTextColor);
    }

    public void setMarkTextSize(int size) {
        markTextSize = size;
        markPaint.setTextSize((float) markTextSize);
    }

    public void setMarkTypeface(Typeface typeface) {
        markTypeface = typeface;
        markPaint.setTypeface(markTypeface);
    }

    /**
     * Applies one colour to both texts; setTextTypeface does the same for the typefaces.
     */
    public void setTextColor(int color) {
        setHeaderTextColor(color);
        setMarkTextColor(color);
    }

    public void setTextTypeface(Typeface typeface) {
        setHeaderTypeface(typeface);
        setMarkTypeface(typeface);
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
