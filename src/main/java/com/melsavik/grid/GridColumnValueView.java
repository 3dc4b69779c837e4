package com.melsavik.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.melsavik.additio.R;

/**
 * One cell of the gradebook grid (GridTwoDimensionalValueCellView), drawn in one pass: its
 * background (the row's stripe), the column's colour over it (or a highlight: overlay), the
 * dividers, the value as text or icon, and the marks of the value: a comment corner, an accessory
 * icon, attached files, an overwritten formula, the attendance summary icon. Also the Magic Box's
 * value cell and the seating plan's student cells.
 */
public class GridColumnValueView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private int width;
    private int height;
    private int padding;
    private int realBackgroundColor = Color.WHITE;
    private Integer overlayBackgroundColor;
    private int borderTop;
    private int borderTopColor;
    private int borderLeft;
    private int borderLeftColor;
    private int borderRight;
    private int borderRightColor;

    private String text;
    private String overwrittenText;
    private Integer iconResource;
    private Integer iconColorFilter;
    private boolean accessoryIcon;
    private Integer accessoryIconResource;
    private boolean comment;
    private Integer commentColor;
    private boolean fileIcon;
    private Integer fileIconColor;
    private boolean overwriteFormulaIcon;
    private Integer overwriteFormulaIconColor;
    private boolean attendanceSummaryIcon;
    private Integer attendanceSummaryIconColor;

    public GridColumnValueView(Context context) {
        super(context);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimension(R.dimen.grid_cell_text_size));
    }

    private void applySize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    public void setWidth(int width) {
        this.width = width;
        applySize();
    }

    public void setHeight(int height) {
        this.height = height;
        applySize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width > 0 ? width : getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                height > 0 ? height : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setRealBackgroundColor(int color) {
        this.realBackgroundColor = color;
    }

    /** The colour over the background; null shows the background alone. */
    public void setOverlayBackgroundColor(Integer color) {
        this.overlayBackgroundColor = color;
    }

    public void setBorderTop(int size) {
        this.borderTop = size;
    }

    public void setBorderTopColor(int color) {
        this.borderTopColor = color;
    }

    public void setBorderLeft(int size) {
        this.borderLeft = size;
    }

    public void setBorderLeftColor(int color) {
        this.borderLeftColor = color;
    }

    public void setBorderRight(int size) {
        this.borderRight = size;
    }

    public void setBorderRightColor(int color) {
        this.borderRightColor = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The value typed over a calculated one, shown small under the value. */
    public void setOverwrittenText(String overwrittenText) {
        this.overwrittenText = overwrittenText;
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

    /** The value as an icon (a drawable resource); null or 0 shows the text. */
    public void setIconResource(Integer iconResource) {
        this.iconResource = iconResource;
    }

    public void setIconColorFilter(int color) {
        this.iconColorFilter = color;
    }

    public void setAccessoryIcon(boolean accessoryIcon) {
        this.accessoryIcon = accessoryIcon;
    }

    public void setAccessoryIconResource(Integer accessoryIconResource) {
        this.accessoryIconResource = accessoryIconResource;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public void setCommentColor(Integer commentColor) {
        this.commentColor = commentColor;
    }

    /** The comment corner is drawn again with its colour. */
    public void refreshComment() {
        invalidate();
    }

    public void setFileIcon(boolean fileIcon) {
        this.fileIcon = fileIcon;
    }

    public void setFileIconColor(Integer fileIconColor) {
        this.fileIconColor = fileIconColor;
    }

    public void setOverwriteFormulaIcon(boolean overwriteFormulaIcon) {
        this.overwriteFormulaIcon = overwriteFormulaIcon;
    }

    public void setOverwriteFormulaIconColor(Integer overwriteFormulaIconColor) {
        this.overwriteFormulaIconColor = overwriteFormulaIconColor;
    }

    public void setAttendanceSummaryIcon(boolean attendanceSummaryIcon) {
        this.attendanceSummaryIcon = attendanceSummaryIcon;
    }

    public void setAttendanceSummaryIconColor(Integer attendanceSummaryIconColor) {
        this.attendanceSummaryIconColor = attendanceSummaryIconColor;
    }

    private void drawIcon(Canvas canvas, int resource, Integer tint, int left, int top, int right, int bottom) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resource);
        if (drawable == null) {
            return;
        }
        drawable = drawable.mutate();
        drawable.setColorFilter(tint != null ? new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN) : null);
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(realBackgroundColor);
        canvas.drawRect(0, 0, w, h, paint);
        if (overlayBackgroundColor != null) {
            paint.setColor(overlayBackgroundColor);
            canvas.drawRect(0, 0, w, h, paint);
        }
        if (borderTop > 0) {
            paint.setColor(borderTopColor);
            canvas.drawRect(0, 0, w, borderTop, paint);
        }
        if (borderLeft > 0) {
            paint.setColor(borderLeftColor);
            canvas.drawRect(0, 0, borderLeft, h, paint);
        }
        if (borderRight > 0) {
            paint.setColor(borderRightColor);
            canvas.drawRect(w - borderRight, 0, w, h, paint);
        }

        int left = borderLeft + padding;
        int top = borderTop + padding;
        int right = w - borderRight - padding;
        int bottom = h - padding;
        int side = Math.max(0, Math.min(right - left, bottom - top));
        int cx = (left + right) / 2;
        int cy = (top + bottom) / 2;
        int mark = Math.max(side / 4, 1);

        if (attendanceSummaryIcon) {
            drawIcon(canvas, R.drawable.summary, attendanceSummaryIconColor, cx - side / 3, cy - side / 3, cx + side / 3, cy + side / 3);
        } else if (iconResource != null && iconResource != 0) {
            drawIcon(canvas, iconResource, iconColorFilter, cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
        } else if (text != null && !text.isEmpty()) {
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, cx, baseline, textPaint);
        }
        if (overwrittenText != null && !overwrittenText.isEmpty()) {
            float size = textPaint.getTextSize();
            textPaint.setTextSize(size * 0.6f);
            canvas.drawText(overwrittenText, cx, bottom - textPaint.descent(), textPaint);
            textPaint.setTextSize(size);
        }
        if (accessoryIcon && accessoryIconResource != null && accessoryIconResource != 0) {
            drawIcon(canvas, accessoryIconResource, null, right - mark, top, right, top + mark);
        }
        if (comment) {
            // A triangle in the top right corner.
            paint.setColor(commentColor != null ? commentColor : Color.DKGRAY);
            path.reset();
            path.moveTo(w - borderRight - mark, borderTop);
            path.lineTo(w - borderRight, borderTop);
            path.lineTo(w - borderRight, borderTop + mark);
            path.close();
            canvas.drawPath(path, paint);
        }
        if (fileIcon) {
            // A dot in the bottom left corner.
            paint.setColor(fileIconColor != null ? fileIconColor : Color.DKGRAY);
            canvas.drawCircle(left + mark / 2f, bottom - mark / 2f, mark / 3f, paint);
        }
        if (overwriteFormulaIcon) {
            // "fx" in the bottom right corner.
            Paint fx = new Paint(textPaint);
            fx.setColor(overwriteFormulaIconColor != null ? overwriteFormulaIconColor : Color.DKGRAY);
            fx.setTextSize(Math.max(mark, 1));
            fx.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("fx", right, bottom - fx.descent(), fx);
        }
    }
}
