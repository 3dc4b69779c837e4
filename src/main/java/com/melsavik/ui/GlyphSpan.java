/*
 * Draws one glyph from a glyph repository in place of a text range, scaled to the line's font
 * height. getSize reads the paint's font metrics, derives a scale from rasterizer metadata and
 * stores the scaled glyph width. It also copies the metrics out so the line keeps its height. draw
 * picks a paint, fills the background colour over that width if one is set, and draws two chars of
 * the repository's glyph text in the repository typeface.
 */
package com.melsavik.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class GlyphSpan extends ReplacementSpan {

    public final GlyphRasterizer rasterizer;
    /**
     * Reused buffer that receives the paint's metrics on every getSize call.
     */
    public final Paint.FontMetricsInt fontMetrics;
    /**
     * Cached paint for draw calls that must merge other character styles; it is created on first
     * need and overwritten on each such call.
     */
    public TextPaint textPaint;
    /**
     * Scaled glyph width set by getSize; it holds -1 until getSize has run.
     */
    public short glyphWidth;
    public float scale;

    public GlyphSpan(GlyphRasterizer imageRasterizer) {
        this.fontMetrics = new Paint.FontMetricsInt();
        this.glyphWidth = -1;
        this.scale = 1.0f;
        CollectionUtils.checkNotNull(imageRasterizer, "rasterizer cannot be null");
        rasterizer = imageRasterizer;
    }

    @Override
    public void draw(Canvas canvas, 
                     CharSequence text, 
                     int start, 
                     int end, 
                     float x, 
                     int top, 
                     int y, 
                     int bottom, 
                     Paint paint) {
        TextPaint paintOnDraw = null;

        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            CharacterStyle[] spans = spanned.getSpans(start, end, CharacterStyle.class);

            // Other character styles on the range are applied to a copy of the paint
            if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                paintOnDraw = textPaint;
                if (paintOnDraw == null) {
                    paintOnDraw = new TextPaint();
                    textPaint = paintOnDraw;
                }

                // The copy starts from the incoming paint, so the styles are layered onto it
                // without changing the paint the caller passed in.
                paintOnDraw.set(paint);

                int index = 0;
                while (index < spans.length) {
                    CharacterStyle span = spans[index];
                    span.updateDrawState(paintOnDraw);
                    index++;
                }
            } else if (paint instanceof TextPaint) {
                TextPaint textPaint = (TextPaint) paint;
                paintOnDraw = textPaint;
            }
        } else if (paint instanceof TextPaint) {
            TextPaint textPaint = (TextPaint) paint;
            paintOnDraw = textPaint;
        }

        // A background colour of 0 means none, so the rect is skipped. The colour and style
        // changed for the fill are put back before the glyph is drawn.
        if (paintOnDraw != null && paintOnDraw.bgColor != 0) {
            float right = x + (float) glyphWidth;
            int previousColor = paintOnDraw.getColor();
            Paint.Style style = paintOnDraw.getStyle();

            paintOnDraw.setColor(paintOnDraw.bgColor);
            paintOnDraw.setStyle(Paint.Style.FILL);

            canvas.drawRect(x, (float) top, right, (float) bottom, paintOnDraw);

            paintOnDraw.setStyle(style);
            paintOnDraw.setColor(previousColor);
        }

        Paint drawPaint;

        EmojiSupport.getInstance();
        
        if (paintOnDraw == null) {
            drawPaint = paint;
        } else {
            drawPaint = paintOnDraw;
        }

        GlyphRasterizer raster = rasterizer;
        GlyphRepository repository = raster.repository;

        Typeface previousTf = drawPaint.getTypeface();
        // The typeface is swapped only for this drawText and restored afterwards, since drawPaint
        // may be the caller's own paint.
        drawPaint.setTypeface((Typeface) repository.typeface);

        // Each glyph takes two consecutive chars, so index 3 draws chars 6 and 7.
        int index = raster.index * 2;
        
        canvas.drawText((char[]) repository.glyphChars, index, 2, x, (float) y, drawPaint);
        drawPaint.setTypeface(previousTf);
    }

    @Override
    public int getSize(Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt defaultFontMetrics = fontMetrics;
        paint.getFontMetricsInt(defaultFontMetrics);

        Paint.FontMetricsInt fontMetrics = defaultFontMetrics;
        // Line height from the metrics, where ascent is negative: ascent -40 and descent 10 give
        // 50.
        int defaultFontMetricCalc = Math.abs(fontMetrics.descent - fontMetrics.ascent);

        float defaultFontSize = 1.0f * (float) defaultFontMetricCalc;

        GlyphRasterizer raster = rasterizer;
        GlyphMetadata table = raster.getMetadata();

        int offset = table.fieldOffset(14);
        // scale is the line height divided by metadata field 14. An offset of 0 means the field is
        // absent, and 0 is used in its place. With height 50 and a field value of 100, scale is
        // 0.5.
        scale = defaultFontSize / (offset != 0 ? ((ByteBuffer) table.buffer).getShort(offset + table.position) : (short) 0);

        table = raster.getMetadata();
        offset = table.fieldOffset(14);
        if (offset != 0) {
            ((ByteBuffer) table.buffer).getShort(offset + table.position);
        }

        table = raster.getMetadata();
        offset = table.fieldOffset(12);
        // Field 12 is scaled the same way and truncated to a short. At scale 0.5, a value of 120
        // gives 60, which getSize returns and draw uses as the background width.
        short defaultGlyphWidth = offset != 0 ? ((ByteBuffer) table.buffer).getShort(offset + table.position) : (short) 0;

        short i = (short) ((int) (defaultGlyphWidth * scale));
        glyphWidth = i;

        // Copying the paint's metrics into fm keeps the line's ascent, descent, top and bottom
        // those of the surrounding text.
        if (fm != null) {
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }

        return i;
    }
}
