/*
 * Draws a jxl Sheet on a TextureView with row and column headers, frozen panes, merged and
 * spilling cells, pinch zoom and scrolling. setSheet must run before drawing or touch handling: it
 * reads the display density, builds cumulative column and row pixel positions, the freeze sizes,
 * the merged ranges and the set of cells whose text spills into empty neighbours, then creates the
 * detectors and scroller and sets ready. drawBorder and drawCellText are the per-cell drawing
 * helpers, with text layouts cached per cellKey. Scroll, zoom and visibility changes set
 * needsRedraw.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import jxl.Cell;
import jxl.CellView;
import jxl.Sheet;
import jxl.biff.SheetRangeImpl;
import jxl.format.Alignment;
import jxl.format.BorderLineStyle;
import jxl.format.CellFormat;
import jxl.format.Colour;
import jxl.format.Font;
import jxl.format.RGB;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;

public abstract class SpreadsheetView extends TextureView {
    /**
     * Full sheet size in unzoomed pixels, headers included, taken from the last entry of each
     * position array.
     */
    public int contentWidth, contentHeight;
    public Sheet sheet;
    public float density = 0.0f;
    /**
     * Left edge of each column, starting at headerWidth; the extra last entry is the right edge of
     * the final column, so column i spans columnPositions[i] to columnPositions[i+1].
     */
    public int[] columnPositions;
    /**
     * Top edge of each row, starting at headerHeight, with the same extra final entry as the
     * columns.
     */
    public int[] rowPositions;
    public boolean ready = false;
    public int headerWidth;
    public int headerHeight;
    public int padding;
    public int freezeColumns;
    public int freezeRows;
    /**
     * Pixel edge where the frozen columns end, that is columnPositions[freezeColumns];
     * frozenHeight is the same for rows.
     */
    public int frozenWidth;
    public int frozenHeight;
    public int freezeShadowX;
    public int freezeShadowY;
    public Paint paint;
    public TextPaint textPaint;
    public final Rect clipBounds = new Rect();
    public float baseScale = 1f;
    public float zoom = 1f;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public Scroller scroller;
    public ArrayList mergedRanges;
    public HashSet mergedKeys;
    /**
     * Text layout per cellKey, reused on later frames; drawing a cell removes its key from
     * dirtyKeys.
     */
    public final HashMap layoutCache = new HashMap();
    public final HashSet dirtyKeys = new HashSet();
    /**
     * Starts true so the first frame is drawn.
     */
    public final AtomicBoolean needsRedraw = new AtomicBoolean(true);

    public SpreadsheetView(Context context) {
        super(context);
        new HashMap<>();
        new RectF();
        setSurfaceTextureListener(new SurfaceTextureWorker(this));
    }

    /**
     * Gives column then row joined by a colon, for example column 3 row 7 gives 3:7.
     */
    public static String cellKey(int col, int row) {
        return String.format(Locale.getDefault(), "%d:%d", col, row);
    }

    /**
     * True when value plus fromPosition reaches frozenPixel, plus nextFrozen unless frozen, and
     * fromPosition does not pass nProjectedPixel. With frozenPixel 70, nextFrozen 30 and frozen
     * false, value plus fromPosition must be at least 100.
     */
    public static boolean isInVisibleRange(int fromPosition, int value, int frozenPixel, boolean frozen, int nProjectedPixel, int nextFrozen) {
        return frozenPixel + (frozen ? 0 : nextFrozen) <= value + fromPosition && fromPosition <= nProjectedPixel;
    }

    /**
     * Content width minus the view width in content units, never below 0. Content 2000, view 1080
     * and zoom 2 give 2000 - 540 = 1460.
     */
    private int getMaxScrollX() {
        return (int) Math.max(0, contentWidth - getMeasuredWidth() / zoom);
    }

    private int getMaxScrollY() {
        return (int) Math.max(0, contentHeight - getMeasuredHeight() / zoom);
    }

    public final void drawBorder(float px, float py, float w, float h, BorderLineStyle style, Colour color, Canvas canvas) {
        if (style == BorderLineStyle.NONE) {
            return;
        }
        // Thin borders use the exact rect; other styles grow it by half a density unit on each
        // side.
        final float d = style == BorderLineStyle.THIN ? 0 : density / 2;
        // Colour value 64 is drawn black; every other colour uses its default RGB.
        if (color.getValue() == 64) {
            paint.setColor(Color.BLACK);
        } else {
            RGB rgb = color.getDefaultRGB();

            paint.setColor(Color.rgb(rgb.getRed(), rgb.getGreen(), rgb.getBlue()));
        }
        canvas.drawRect(px - d, py - d, px + w + d, py + h + d, paint);
    }

    public final void drawCellText(String cellKey, int px, int py, int w, int h, String text, boolean merged, CellFormat cellFormat, Canvas canvas) {
        // The text area leaves padding on each side, so a cell no wider or taller than twice the
        // padding draws nothing.
        final int contentWidth = w - padding * 2;
        final int contentHeight = h - padding * 2;
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // save and restoreToCount bracket the translate and clip, so neither carries over to the
        // next cell.
        final int saveCount = canvas.save();
        canvas.translate(px + padding, py + padding);
        // clipRect returns false when the clip is empty, and then nothing is drawn.
        if (canvas.clipRect(0, 0, contentWidth, contentHeight)) {
            applyFormatToPaint(cellFormat);
            Layout.Alignment textAlignment;
            int verticalAlignment = 0;
            // RIGHT, or GENERAL with a number or a number format, goes to the opposite edge;
            // CENTRE centres; anything else starts at the normal edge. Vertical is 0 top, 1
            // centre, 2 bottom. A cell with no format is centred both ways.
            if (cellFormat != null) {
                if (cellFormat.getAlignment() == Alignment.RIGHT) {
                    textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                } else if (cellFormat.getAlignment() == Alignment.GENERAL && isNumberOrFormatted(text, cellFormat)) {
                    textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                } else if (cellFormat.getAlignment() == Alignment.CENTRE) {
                    textAlignment = Layout.Alignment.ALIGN_CENTER;
                } else {
                    textAlignment = Layout.Alignment.ALIGN_NORMAL;
                }
                if (cellFormat.getVerticalAlignment() == VerticalAlignment.BOTTOM) {
                    verticalAlignment = 2;
                } else if (cellFormat.getVerticalAlignment() == VerticalAlignment.CENTRE) {
                    verticalAlignment = 1;
                }
            } else {
                textAlignment = Layout.Alignment.ALIGN_CENTER;
                verticalAlignment = 1;
            }
            Layout result = null;
            // Text overflowing into empty neighbour cells starts at the left edge.
            merged = merged && mergedKeys.contains(cellKey);
            if (merged) {
                textAlignment = Layout.Alignment.ALIGN_NORMAL;
            }
            // A cached layout is used as is; the text, width and alignment passed on this call are
            // ignored for that key.
            if (layoutCache.containsKey(cellKey)) {
                result = ((Layout) layoutCache.get(cellKey));
            } else {
                BoringLayout.Metrics boring = null;
                // Spilling cells whose text is one plain line use a BoringLayout; all others get a
                // StaticLayout wrapped to contentWidth.
                if (merged && (boring = BoringLayout.isBoring(text, textPaint)) != null) {
                    result = BoringLayout.make(text, textPaint, contentWidth, textAlignment, 1f, 0f, boring, false);
                }
                if (result == null) {
                    result = new StaticLayout(text, textPaint, contentWidth, textAlignment, 1f, 0f, false);
                }
                layoutCache.put(cellKey, result);
            }
            dirtyKeys.remove(cellKey);
            // Vertical shifts apply only when the layout fits; taller text stays at the top and
            // the clip cuts it. Area height 40 and layout height 20 with centring shift it down
            // 10.
            if (result != null && result.getHeight() <= contentHeight) {
                if (verticalAlignment == 1) {
                    canvas.translate(0, (contentHeight - result.getHeight()) / 2);
                } else if (verticalAlignment == 2) {
                    canvas.translate(0, contentHeight - result.getHeight());
                }
            }
            if (result != null) {
                result.draw(canvas);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    // General alignment puts numbers and cells with a number format on the right.
    private static boolean isNumberOrFormatted(String text, CellFormat cellFormat) {
        // Text that parses as a double counts as a number; otherwise a non-empty format string
        // counts, and any error while reading the format gives false.
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            try {
                return !StringUtils.isNullOrEmpty(cellFormat.getFormat().getFormatString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Size is point size times 1.25 times density, so 10 pt at density 2 gives 25 px; weight above
     * 400 is bold. With no format the text is black, regular, 12 times density.
     */
    public final void applyFormatToPaint(CellFormat cellFormat) {
        if (cellFormat != null) {
            Font font = cellFormat.getFont();
            RGB rgb = font.getColour().getDefaultRGB();

            textPaint.setColor(Color.rgb(rgb.getRed(), rgb.getGreen(), rgb.getBlue()));
            textPaint.setTextSize(font.getPointSize() * 1.25f * density);
            textPaint.setTypeface(font.getBoldWeight() > 400 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textPaint.setUnderlineText(font.getUnderlineStyle() != UnderlineStyle.NO_UNDERLINE);
        } else {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(12 * density);
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * The new zoom is baseScale times the factor, kept within 1 to 4; the scroll then keeps the
     * point at scrollX, scrollY in place. Going from zoom 1 to 2 at x 300 makes the factor 1, so
     * it scrolls by 300.
     */
    public final void zoomAt(float zoomFactor, float scrollX, float scrollY) {
        final float actualScale = zoom;
        zoom = baseScale * zoomFactor;
        if (zoom < 1f) {
            zoom = 1f;
        } else if (zoom > 4f) {
            zoom = 4f;
        }
        zoomFactor = zoom / actualScale - 1;
        scrollBy((int) (scrollX / actualScale * zoomFactor), (int) (scrollY / actualScale * zoomFactor));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // A new touch stops any running scroll first; both detectors get every event and the view
        // always consumes it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
        }
        gestureDetector.onTouchEvent(motionEvent);
        scaleDetector.onTouchEvent(motionEvent);
        return true;
    }

    @Override
    public void scrollBy(int dx, int dy) {
        // A zero-length scroll from 0,0 to the target clamped to 0 through the maximum;
        // computeScrollOffset finishes it at once, so getCurrX and getCurrY hold the new offset
        // right away.
        scroller.startScroll(0, 0, (int) Math.min(getMaxScrollX(), Math.max(0, (this.scroller.getCurrX() + dx))), (int) Math.min(getMaxScrollY(), Math.max(0, (this.scroller.getCurrY() + dy))), 0);
        this.scroller.computeScrollOffset();
        needsRedraw.set(true);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            needsRedraw.set(true);
        }
    }

    /**
     * Lays out the whole sheet and creates the detectors and scroller; ready is set last.
     */
    public void setSheet(Sheet sheet) {
        paint = new Paint();
        paint.setAntiAlias(true);
        textPaint = new TextPaint(paint);
        textPaint.setTextSize(18 * density);
        density = getContext().getResources().getDisplayMetrics().density;
        headerWidth = (int) (45 * density);
        headerHeight = (int) (25 * density);
        padding = (int) (2 * density);
        this.sheet = sheet;
        // jxl column widths and row heights become pixels by multiplying by density / 36.4 and
        // density / 14.75.
        final float scale = density / 36.4f;
        final float vScale = density / 14.75f;
        int position = headerWidth;
        columnPositions = new int[sheet.getColumns() + 1];
        for (int i = 0; i < sheet.getColumns(); i++) {
            columnPositions[i] = position;
            CellView cellView = sheet.getColumnView(i);
            // A hidden column gets a left edge equal to the next one, so its width is 0; hidden
            // rows do the same below.
            if (cellView.isHidden()) {
                continue;
            }
            position += (int) (cellView.getSize() * scale);
        }
        columnPositions[sheet.getColumns()] = position;
        position = headerHeight;
        rowPositions = new int[sheet.getRows() + 1];
        for (int i = 0; i < sheet.getRows(); i++) {
            rowPositions[i] = position;
            CellView cellView = sheet.getRowView(i);

            if (cellView.isHidden()) {
                continue;
            }
            position += (int) (cellView.getSize() * vScale);
        }
        rowPositions[sheet.getRows()] = position;
        contentWidth = columnPositions[sheet.getColumns()];
        contentHeight = rowPositions[sheet.getRows()];
        // Freeze counts are capped at the sheet size so they stay valid indexes into the position
        // arrays.
        freezeColumns = Math.min(sheet.getSettings().getHorizontalFreeze(), sheet.getColumns());
        freezeRows = Math.min(sheet.getSettings().getVerticalFreeze(), sheet.getRows());
        frozenWidth = columnPositions[freezeColumns];
        frozenHeight = rowPositions[freezeRows];
        // A 3 dp shadow is reserved only on an axis with frozen cells.
        freezeShadowX = freezeColumns == 0 ? 0 : (int) (3 * density);
        freezeShadowY = freezeRows == 0 ? 0 : (int) (3 * density);
        mergedRanges = new ArrayList<>();
        Collections.addAll(mergedRanges, sheet.getMergedCells());
        mergedKeys = new HashSet();
        // Single-line text wider than its column spills over the following empty cells.
        for (int col = 0; col < sheet.getColumns(); col++) {
            for (int row = 0; row < sheet.getRows(); row++) {
                Cell cell = sheet.getCell(col, row);
                final String content = cell.getContents();
                // Empty cells and text with a line break never spill.
                if (StringUtils.isNullOrEmpty(cell.getContents()) || content.contains("\n")) {
                    continue;
                }
                applyFormatToPaint(cell.getCellFormat());
                float measureText = textPaint.measureText(content);
                // The spill grows right while the text is wider than the span from this column's
                // left edge and the next cell is empty. Text of 250 px over 100 px columns with
                // two empty neighbours reaches col + 2, where the span is 300.
                if (measureText > columnPositions[col + 1] - columnPositions[col]) {
                    int cMax = col;

                    for (int c = col; c + 1 < sheet.getColumns() && measureText > columnPositions[c + 1] - columnPositions[col] && StringUtils.isNullOrEmpty(sheet.getCell(c + 1, row).getContents()); c++) {
                        cMax++;
                    }
                    // A spilling cell becomes a one-row merged range and is marked in mergedKeys,
                    // which drawCellText uses to left-align it.
                    if (cMax != col) {
                        mergedRanges.add(new SheetRangeImpl(sheet, col, row, cMax, row));
                        mergedKeys.add(cellKey(col, row));
                    }
                }
            }
        }
        System.gc();
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this, (byte) 2));
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this, (byte) 4));
        scroller = new Scroller(getContext());
        ready = true;
    }
}
