/*
 * Draws a grid column header. It fills the whole view with a background colour, then an optional
 * overlay. It then draws a header and subheader, either centred near the bottom or rotated to read
 * from bottom to top, and can draw a tinted icon in the bottom-right corner. initialize builds the
 * paints, sizes and typeface, so it must run before onDraw or any colour or size setter, since
 * those write into the paints. The public setters only store state, and onDraw reads that state on
 * its next pass.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;

import com.melsavik.additio.R;

public abstract class BaseCustomView extends CustomViewBase {
    public TextPaint headerPaint, subheaderPaint;
    public String headerText, subheaderText;
    public Typeface headerTypeface, subheaderTypeface, textTypeface;
    public int columnPadding, headerTextSize, subheaderTextSize, defaultHeaderTextSize, defaultSubheaderTextSize;

    public Boolean isVertical = false;

    public Paint realBackgroundPaint, overlayPaint;
    public Integer overlayBackgroundColor;

    public int iconWidth, iconHeight, whiteColor;

    public int valueRangesIconColor;
    public boolean valueRangesIconVisible = false;

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag so the framework calls onDraw; if the view were left
        // flagged as not drawing, none of the background, text or icon would appear.
        setWillNotDraw(false);
    }

    @Override
    public void initialize() {

        // These inherited fields are read by every later step, so they are assigned first.
        resources = getResources();
        context = getContext();

        setOnClickListener(new ClickAction(this, (byte) 24));
        setOnCreateContextMenuListener(new MagicBoxContextMenuListener(this, (byte) 0));

        GestureDetector gestureDetector = new GestureDetector(this.context, new GestureListener(this, (byte) 0));

        // Cargamos los fonts
        Typeface regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_regular.ttf");
        textTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_light.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_bold.ttf");

        // Obtenemos las medidas
        defaultHeaderTextSize = resources.getDimensionPixelOffset(R.dimen.text_size_14);
        defaultSubheaderTextSize = resources.getDimensionPixelOffset(R.dimen.text_size_12);
        whiteColor = context.getColor(R.color.white);

        DimensionUtils.resolveDimension(resources, R.dimen.grid_standard_text_size);
        DimensionUtils.resolveDimension(resources, R.dimen.grid_skill_text_size);

        // Creamos los Paints

        realBackgroundPaint = new Paint();
        overlayPaint = new Paint();

        // realBackgroundPaint must exist before this call, because setRealBackgroundColor writes
        // into it rather than creating it.
        setRealBackgroundColor(Color.WHITE);
        setOverlayBackgroundColor(Color.WHITE);

        // Inicializamos los paint
        headerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        subheaderPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // Obtenemos las medidas
        columnPadding = (int) context.getResources().getDimension(R.dimen.grid_column_padding);

        // Creamos los paints con sus valores
        setOverlayBackgroundColor(whiteColor);

        setHeaderTextSize(defaultHeaderTextSize);
        setSubheaderTextSize(defaultSubheaderTextSize);

        // Stores one typeface for both texts; onDraw applies it to each paint at the start of
        // every draw.
        setTextTypeface(textTypeface);

        // The icon is square, with the same resource dimension used for both sides.
        iconWidth = (int) context.getResources().getDimension(R.dimen.grid_column_icon_size);
        iconHeight = iconWidth;

    }

    public Boolean getIsVertical() {
        return isVertical;
    }

    public int getSubHeaderPaddingRight() {
        return 0;
    }

    public Boolean getValueRangesIcon() {
        return valueRangesIconVisible;
    }

    public int getValueRangesIconColor() {
        return valueRangesIconColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The real background always covers the full view; the overlay is painted over it only
        // while its colour is non-null, so a translucent overlay tints it.
        canvas.drawRect(0, 0, width, height, realBackgroundPaint);
        if (overlayBackgroundColor != null) {
            canvas.drawRect(0, 0, width, height, overlayPaint);
        }

        if (headerText != null) {
            headerPaint.setTypeface(headerTypeface);
            if (isVertical) {
                headerPaint.setTextAlign(Paint.Align.LEFT);
                // The canvas is rotated 270 degrees about the baseline start so the text runs
                // upward from the bottom-left. The rotated line can use the view height minus both
                // paddings: with height 200 and padding 8, that is 184 px before ellipsizing.
                int startX = columnPadding + headerTextSize;
                int startY = height - columnPadding;
                canvas.save();
                canvas.rotate(270, startX, startY);
                CharSequence headerEllipsedText = TextUtils.ellipsize(headerText, headerPaint, height - (columnPadding * 2), TextUtils.TruncateAt.END);
                canvas.drawText(headerEllipsedText.toString(), startX, startY, headerPaint);
                canvas.restore();
            } else {
                headerPaint.setTextAlign(Paint.Align.CENTER);
                int startX = width / 2;
                // Places the header baseline above the subheader line: with height 100, padding 8
                // and subheader size 12, the baseline is at y = 100 − 8 − 12 − 8 = 72.
                int startY = height - columnPadding - subheaderTextSize - columnPadding;
                CharSequence headerEllipsedText = TextUtils.ellipsize(headerText, headerPaint, width - (columnPadding * 2), TextUtils.TruncateAt.END);
                canvas.drawText(headerEllipsedText.toString(), startX, startY, headerPaint);
            }
        }

        if (subheaderText != null) {
            subheaderPaint.setTypeface(subheaderTypeface);
            if (isVertical) {
                subheaderPaint.setTextAlign(Paint.Align.LEFT);
                // In vertical mode the subheader sits beside the header, shifted right by one more
                // padding plus both text sizes: with padding 8, header 14 and subheader 12, x =
                // 42.
                int startX = columnPadding + columnPadding + headerTextSize + subheaderTextSize;
                int startY = height - columnPadding;
                canvas.save();
                canvas.rotate(270, startX, startY);
                CharSequence subheaderEllipsedText = TextUtils.ellipsize(
                        subheaderText, subheaderPaint, height - (columnPadding * 2),
                        TextUtils.TruncateAt.END
                );
                canvas.drawText(subheaderEllipsedText.toString(), startX, startY, subheaderPaint);
                canvas.restore();
            } else {
                subheaderPaint.setTextAlign(Paint.Align.CENTER);
                int startX = width / 2;
                // The horizontal subheader baseline sits one padding above the bottom edge. Its
                // width is reduced by getSubHeaderPaddingRight, which is 0 here, so an overriding
                // subclass can reserve room on the right.
                int startY = height - columnPadding;
                CharSequence subheaderEllipsedText = TextUtils.ellipsize(
                        subheaderText, subheaderPaint,
                        width - (columnPadding * 2) - getSubHeaderPaddingRight(), TextUtils.TruncateAt.END
                );
                canvas.drawText(subheaderEllipsedText.toString(), startX, startY, subheaderPaint);
            }

        }

        if (valueRangesIconVisible) {
            // The drawable is looked up on every draw and given square bounds inset by one padding
            // from the right and bottom edges.
            Drawable icon = getContext().getDrawable(R.drawable.icon_value_range);
            int iconStartX = width - columnPadding - iconWidth;
            int iconStartY = height - columnPadding - iconHeight;
            int iconEndX = width - columnPadding;
            int iconEndY = height - columnPadding;
            icon.setBounds(iconStartX, iconStartY, iconEndX, iconEndY);
            // MULTIPLY multiplies each colour channel, so white parts of the icon take on
            // valueRangesIconColor and black parts stay black.
            PorterDuffColorFilter colorChanger = new PorterDuffColorFilter(valueRangesIconColor, PorterDuff.Mode.MULTIPLY);
            icon.setColorFilter(colorChanger);
            icon.draw(canvas);

        }
    }

    public void setHeaderText(String text) {
        headerText = text;
    }

    private void setHeaderTextColor(int color) {
        headerPaint.setColor(color);
    }

    private void setHeaderTextSize(int size) {
        headerTextSize = size;
        headerPaint.setTextSize(headerTextSize);
    }

    private void setHeaderTypeface(Typeface type) {
        headerTypeface = type;
    }

    public void setIsVertical(Boolean isVertical) {
        this.isVertical = isVertical;
    }

    /**
     * Null turns the overlay off, because onDraw checks the colour rather than the paint; any
     * non-null colour gets a fresh Paint.
     */
    public void setOverlayBackgroundColor(Integer overlayBackgroundColor) {
        this.overlayBackgroundColor = overlayBackgroundColor;
        if (this.overlayBackgroundColor != null) {
            overlayPaint = new Paint();
            overlayPaint.setColor(this.overlayBackgroundColor);
        }
    }

    /**
     * A null colour is ignored and leaves the previous background colour in place.
     */
    public void setRealBackgroundColor(Integer backgroundColor) {
        if (backgroundColor != null) {
            realBackgroundPaint.setColor(backgroundColor);
        }
    }

    public void setSubheaderText(String text) {
        subheaderText = text;
    }

    private void setSubheaderTextColor(int color) {
        subheaderPaint.setColor(color);
    }

    private void setSubheaderTextSize(int size) {
        subheaderTextSize = size;
        subheaderPaint.setTextSize(subheaderTextSize);
    }

    private void setSubheaderTypeface(Typeface type) {
        subheaderTypeface = type;
    }

    /**
     * The value goes straight to Paint.setColor, so it is used as a colour, not a resource id. One
     * call sets the header, subheader and icon tint together.
     */
    public void setTextColor(int textColorId) {
        setHeaderTextColor(textColorId);
        setSubheaderTextColor(textColorId);
        valueRangesIconColor = textColorId;

    }

    private void setTextTypeface(Typeface type) {
        setHeaderTypeface(type);
        setSubheaderTypeface(type);
    }

    public void setValueRangesIcon(Boolean value) {
        valueRangesIconVisible = value;
    }

    public void setValueRangesIconColor(int iconColor) {
        valueRangesIconColor = iconColor;
    }
}
