/*
 * Runs one of two jobs on another thread, chosen by the kind byte and applied to a target whose
 * type depends on that kind. Kind 0 sends a result through the dialog's parent fragment manager
 * and then dismisses the dialog. Kind 1 is a render loop: while the worker's running flag stays
 * set, each raised needsRedraw flag makes it draw the whole sheet onto the view's surface. Each
 * frame is drawn in layers: grid lines, cell backgrounds and text, borders, column and row
 * headers, the corner box and the freeze separators. Later layers paint over earlier ones, so the
 * order of the passes matters. At the end of a frame, layout-cache keys still marked dirty are
 * evicted, and frames keep coming while the scroller is animating.
 */
package com.melsavik.ui;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.Range;
import jxl.format.Border;
import jxl.format.CellFormat;
import jxl.format.RGB;

/**
 * One class serves both jobs, so run must not touch target until the kind byte has said which type
 * it holds.
 */
public final class SurfaceRenderTask implements Runnable {
    /**
     * Selects the case in run: 0 for the dialog result, 1 for the render loop. Any other value
     * makes run do nothing.
     */
    public final byte kind;

    /**
     * Cast in run to DialogClickHandler for kind 0 and to SurfaceTextureWorker for kind 1. A
     * mismatched object fails with ClassCastException when run executes.
     */
    public Object target;

    @Override
    public final void run() {
        // Each case returns on its own.
        switch (this.kind) {
            // Sends the dialog's result and closes it, in that order.
            case 0: {
                // The bundle is built by WindowUtils from the code -1 and the name "ResultCode". A
                // listener on the parent manager for "RequestKeyWorkGroup" receives it.
                Bundle result = WindowUtils.createResultBundle(-1, "ResultCode");
                WorkGroupDialogFragment fragment = ((DialogClickHandler) this.target).fragment;
                fragment.getParentFragmentManager().setFragmentResult("RequestKeyWorkGroup", result);
                // The result is set first, through the fragment's own parent manager, and the
                // dialog is dismissed after.
                fragment.dismiss();
                return;
            }
            case 1: {
                SurfaceTextureWorker worker = (SurfaceTextureWorker) this.target;
                SpreadsheetView spreadsheetView = worker.owner;
                // The loop ends only when another thread clears worker.running. While needsRedraw
                // stays false it just tests the flags again.
                while (worker.running.get()) {
                    if (spreadsheetView.needsRedraw.get()) {
                        // The flag is cleared before drawing, so a redraw asked for while this
                        // frame is being drawn sets it again and brings another pass.
                        spreadsheetView.needsRedraw.set(false);
                        boolean hasContent = true;
                        // Each turn draws and posts one frame. The loop repeats only while a
                        // scroll animation is still running.
                        while (hasContent) {
                            // lockCanvas gives null when the surface cannot be drawn on, and that
                            // ends this burst of frames.
                            Canvas canvas = spreadsheetView.lockCanvas();
                            if (canvas != null) {
                                // The owner must really be an ExcelSheetView: all sheet state used
                                // below is read from that subclass.
                                ExcelSheetView excelSheetView = (ExcelSheetView) spreadsheetView;
                                HashMap layoutCache = excelSheetView.layoutCache;
                                HashSet dirtyKeys = excelSheetView.dirtyKeys;
                                Rect rect = excelSheetView.clipBounds;
                                Boolean firstRowIsTitle = excelSheetView.firstRowIsTitle;
                                // When the view is not ready, the locked canvas is posted
                                // untouched and the inner loop stops.
                                if (excelSheetView.ready) {
                                    // computeScrollOffset moves the scroller to the current moment
                                    // of any fling or scroll, so getCurrX and getCurrY give this
                                    // frame's scroll offset.
                                    excelSheetView.scroller.computeScrollOffset();
                                    int offsetX = excelSheetView.scroller.getCurrX();
                                    int offsetY = excelSheetView.scroller.getCurrY();
                                    // viewRight and viewBottom are the far edges of the visible
                                    // area in content coordinates, used as the upper bounds of
                                    // every visibility test.
                                    int viewRight = excelSheetView.getMeasuredWidth() + offsetX;
                                    int viewBottom = excelSheetView.getMeasuredHeight() + offsetY;
                                    // -1 as an ARGB int is opaque white, the sheet's base colour.
                                    canvas.drawColor(-1);
                                    float zoom = excelSheetView.zoom;
                                    canvas.scale(zoom, zoom);
                                    // After scale and translate, drawing uses content coordinates.
                                    // Anything that must stay fixed on screen adds the offset
                                    // back; for example, with offsetX 300 a pinned item at x 50 is
                                    // drawn at 350 and so lands at 50.
                                    canvas.translate(-offsetX, -offsetY);
                                    // Every cached layout key is marked at the start of the frame.
                                    // Keys still marked when drawing ends are removed from
                                    // layoutCache further down.
                                    dirtyKeys.addAll(layoutCache.keySet());
                                    excelSheetView.paint.setColor(-3355444);

                                    // vertical grid lines
                                    for (int column = 0; column < excelSheetView.columnPositions.length; column++) {
                                        // columnPositions holds boundary positions, not widths.
                                        // The cell passes read index column + 1, so it needs one
                                        // more entry than the sheet has columns.
                                        int x = excelSheetView.columnPositions[column];
                                        int freezeColumns = excelSheetView.freezeColumns;
                                        // The test uses <=, so the boundary at index
                                        // freezeColumns, the right edge of the last frozen column,
                                        // also stays pinned. With freezeColumns 2, boundaries 0, 1
                                        // and 2 follow offsetX, and boundary 3 onward shifts by
                                        // freezeShadowX.
                                        if (column <= freezeColumns) {
                                            x += offsetX;
                                        } else {
                                            // Scrolled boundaries shift right by freezeShadowX,
                                            // the room taken by the separator band drawn after the
                                            // headers.
                                            x += excelSheetView.freezeShadowX;
                                        }
                                        int featherWidth = column <= freezeColumns ? 0 : excelSheetView.frozenWidth;
                                        // A scrolled line is skipped while it sits under the
                                        // frozen pane or past the right edge. With frozenWidth 120
                                        // and offsetX 300, a scrolled line at x 400 is hidden
                                        // because 400 < 420.
                                        if (featherWidth + offsetX <= x && x <= viewRight) {
                                            // The line is density wide and ends at x, so it covers
                                            // [x - density, x], the right edge of the column to
                                            // its left. It spans the full content height.
                                            canvas.drawRect(x - excelSheetView.density, 0.0F, x,
                                                    excelSheetView.contentHeight, excelSheetView.paint);
                                        }
                                    }

                                    // horizontal grid lines
                                    for (int row = 0; row < excelSheetView.rowPositions.length; row++) {
                                        int y = excelSheetView.rowPositions[row];
                                        // Mirrors the column pass: boundaries up to and including
                                        // freezeRows stay pinned by offsetY, and later ones shift
                                        // by freezeShadowY.
                                        int freezeRows = excelSheetView.freezeRows;
                                        if (row <= freezeRows) {
                                            y += offsetY;
                                        } else {
                                            y += excelSheetView.freezeShadowY;
                                        }
                                        int featherHeight = row <= freezeRows ? 0 : excelSheetView.frozenHeight;
                                        if (featherHeight + offsetY <= y && y <= viewBottom) {
                                            canvas.drawRect(0.0F, y - excelSheetView.density,
                                                    excelSheetView.contentWidth, y, excelSheetView.paint);
                                        }
                                    }

                                    // cell backgrounds and contents
                                    for (int column = 0; column < excelSheetView.sheet.getColumns(); column++) {
                                        // First pass over every cell, column by column:
                                        // backgrounds and text only. Borders wait for a later
                                        // pass.
                                        for (int row = 0; row < excelSheetView.sheet.getRows(); row++) {
                                            // Rows above titleRowIndex are never drawn. The title
                                            // row itself is skipped when firstRowIsTitle, because
                                            // its text goes into the column headers instead.
                                            if (excelSheetView.titleRowIndex <= row
                                                    && (!firstRowIsTitle || row != excelSheetView.titleRowIndex)) {
                                                Cell cell = excelSheetView.sheet.getCell(column, row);
                                                CellFormat cellFormat = cell.getCellFormat();
                                                int left = excelSheetView.columnPositions[column];
                                                int[] rowPositions = excelSheetView.rowPositions;
                                                int titleRowIndex = excelSheetView.titleRowIndex;
                                                int top;
                                                int bottom;
                                                // Maps the sheet row to a layout slot. With
                                                // titleRowIndex 2 and firstRowIsTitle, row 3 uses
                                                // rowPositions[0] and [1]. Without a title row, row
                                                // 2 uses those same slots.
                                                if (firstRowIsTitle) {
                                                    top = rowPositions[row - 1 - titleRowIndex];
                                                    bottom = rowPositions[row - titleRowIndex];
                                                } else {
                                                    top = rowPositions[row - titleRowIndex];
                                                    bottom = rowPositions[row + 1 - titleRowIndex];
                                                }
                                                int cellHeight = bottom - top;
                                                int cellWidth = excelSheetView.columnPositions[column + 1] - left;
                                                // A zero width or height means a hidden column or
                                                // row, which gets no background, text or clipping
                                                // work.
                                                if (cellWidth != 0 && cellHeight != 0) {
                                                    int freezeColumns = excelSheetView.freezeColumns;
                                                    int cellX;
                                                    // Cells use a strict <, unlike the grid lines: only
                                                    // columns with index below freezeColumns belong to
                                                    // the frozen pane.
                                                    if (column < freezeColumns) {
                                                        cellX = left + offsetX;
                                                    } else {
                                                        cellX = left + excelSheetView.freezeShadowX;
                                                    }
                                                    int cellY = row < excelSheetView.freezeRows
                                                            ? top + offsetY
                                                            : top + excelSheetView.freezeShadowY;
                                                    // The visibility test runs once per axis, with that
                                                    // axis's frozen flag and frozen extent, and both
                                                    // must pass.
                                                    if (SpreadsheetView.isInVisibleRange(cellX, cellWidth, offsetX,
                                                            column < freezeColumns, viewRight, excelSheetView.frozenWidth)
                                                            && SpreadsheetView.isInVisibleRange(cellY, cellHeight, offsetY,
                                                            row < excelSheetView.freezeRows, viewBottom,
                                                            excelSheetView.frozenHeight)) {
                                                        // Every merged range is checked, with no early exit.
                                                        // The results are whether this cell is a block's
                                                        // top-left and whether it lies hidden inside another
                                                        // block.
                                                        ArrayList mergedRanges = excelSheetView.mergedRanges;
                                                        int size = mergedRanges.size();
                                                        boolean notMerged = true;
                                                        int index = 0;
                                                        boolean isMergeTopLeft = false;
                                                        while (index < size) {
                                                            Object item = mergedRanges.get(index);
                                                            index++;
                                                            Range merged = (Range) item;
                                                            Cell topLeft = merged.getTopLeft();
                                                            Cell bottomRight = merged.getBottomRight();
                                                            // Cells are compared by reference, so a match needs
                                                            // the same Cell object that the range's getTopLeft
                                                            // returns.
                                                            if (cell == topLeft) {
                                                                // The top-left cell takes the size of the whole
                                                                // merged block, measured from its layout position.
                                                                cellWidth = excelSheetView.columnPositions[bottomRight.getColumn() + 1]
                                                                        - left;
                                                                // The top-left cell grows to the whole block. For a
                                                                // range from B2 to C3, cellWidth becomes
                                                                // columnPositions[3] minus B's left edge, and the
                                                                // height runs to the bottom of row 3 using the same
                                                                // slot mapping as above.
                                                                int[] mergedRowPositions = excelSheetView.rowPositions;
                                                                int mergedBottom = firstRowIsTitle
                                                                        ? mergedRowPositions[bottomRight.getRow()
                                                                        - excelSheetView.titleRowIndex]
                                                                        : mergedRowPositions[bottomRight.getRow() + 1
                                                                        - excelSheetView.titleRowIndex];
                                                                isMergeTopLeft = true;
                                                                cellHeight = mergedBottom - top;
                                                            } else if (column >= topLeft.getColumn()
                                                                    && column <= bottomRight.getColumn()
                                                                    && row >= topLeft.getRow()
                                                                    && row <= bottomRight.getRow()) {
                                                                // Any other cell inside a merged block is covered by
                                                                // its top-left cell, so it draws nothing.
                                                                notMerged = false;
                                                            }
                                                        }
                                                        if (notMerged) {
                                                            boolean isFrozenCol = column < excelSheetView.freezeColumns;
                                                            boolean isFrozenRow = row < excelSheetView.freezeRows;
                                                            int frozenWidth = excelSheetView.frozenWidth;
                                                            int frozenHeight = excelSheetView.frozenHeight;
                                                            int restoreCount;
                                                            boolean clipped;
                                                            // No clip is needed when, on each axis, the cell is
                                                            // frozen or starts at or beyond the frozen pane on
                                                            // screen. Otherwise a scrolled cell could paint over
                                                            // the frozen pane.
                                                            if ((isFrozenCol || cellX - offsetX >= frozenWidth)
                                                                    && (isFrozenRow || cellY - offsetY >= frozenHeight)) {
                                                                restoreCount = 0;
                                                                clipped = false;
                                                            } else {
                                                                restoreCount = canvas.save();
                                                                // The clip starts at 0 on a frozen axis and at the
                                                                // frozen extent on a scrolled one, and reaches the
                                                                // view's measured size.
                                                                rect.set(column < excelSheetView.freezeColumns ? 0 : excelSheetView.frozenWidth,
                                                                        row < excelSheetView.freezeRows ? 0 : excelSheetView.frozenHeight,
                                                                        excelSheetView.getMeasuredWidth(),
                                                                        excelSheetView.getMeasuredHeight());
                                                                // The clip rectangle is built in screen terms, then
                                                                // moved by the scroll offset into the translated
                                                                // canvas space.
                                                                rect.offset(offsetX, offsetY);
                                                                canvas.clipRect(rect);
                                                                clipped = true;
                                                            }
                                                            if (isMergeTopLeft) {
                                                                // The top-left of a merged block is first filled
                                                                // white, which wipes out the grid lines drawn
                                                                // earlier inside the block. The fill is inset by
                                                                // density on the right and bottom so the block's
                                                                // outer edge line stays.
                                                                excelSheetView.paint.setColor(-1);
                                                                float density = excelSheetView.density;
                                                                canvas.drawRect(cellX, cellY, cellX + cellWidth - density,
                                                                        cellY + cellHeight - density, excelSheetView.paint);
                                                            }
                                                            if (cellFormat != null) {
                                                                // Only the colour's default RGB is used, turned into
                                                                // an opaque Android colour.
                                                                RGB rgb = cellFormat.getBackgroundColour().getDefaultRGB();
                                                                int color = Color.rgb(rgb.getRed(), rgb.getGreen(),
                                                                        rgb.getBlue());
                                                                // Color.rgb(255, 255, 255) equals -1, so white
                                                                // backgrounds are not drawn, and the grid lines
                                                                // under them stay visible.
                                                                if (color != -1) {
                                                                    excelSheetView.paint.setColor(color);
                                                                    float density = excelSheetView.density;
                                                                    // The fill reaches density past the left and top
                                                                    // edges and so covers this cell's own grid lines
                                                                    // there. That overlap is why borders get a pass of
                                                                    // their own later.
                                                                    canvas.drawRect(cellX - density, cellY - density,
                                                                            cellX + cellWidth, cellY + cellHeight,
                                                                            excelSheetView.paint);
                                                                }
                                                            }
                                                            if (cell.getContents() != null) {
                                                                if (cell.getType() == CellType.DATE) {
                                                                    DateCell dateCell = (DateCell) cell;
                                                                    // The device's date format is used, set to GMT, so
                                                                    // the text shows the date as it falls in GMT rather
                                                                    // than in the device's time zone.
                                                                    TimeZone gmt = TimeZone.getTimeZone("GMT");
                                                                    DateFormat dateFormat = (SimpleDateFormat) android.text.format.DateFormat
                                                                            .getDateFormat(excelSheetView.getContext());
                                                                    dateFormat.setTimeZone(gmt);
                                                                    String text = dateFormat.format(dateCell.getDate());
                                                                    // The key cellKey(column, row) goes with the text to
                                                                    // drawCellText. A date cell passes its formatted
                                                                    // text instead of getContents.
                                                                    excelSheetView.drawCellText(SpreadsheetView.cellKey(column, row),
                                                                            cellX, cellY, cellWidth, cellHeight, text,
                                                                            isMergeTopLeft, cellFormat, canvas);
                                                                } else {
                                                                    excelSheetView.drawCellText(SpreadsheetView.cellKey(column, row),
                                                                            cellX, cellY, cellWidth, cellHeight,
                                                                            cell.getContents(), isMergeTopLeft, cellFormat,
                                                                            canvas);
                                                                }
                                                            }
                                                            // restoreToCount removes the clip set for this cell
                                                            // only, so the next cell starts without it.
                                                            if (clipped) {
                                                                canvas.restoreToCount(restoreCount);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // cell borders
                                    for (int column = 0; column < excelSheetView.sheet.getColumns(); column++) {
                                        // Second full pass: borders are drawn only after all
                                        // backgrounds. A later background, which reaches density
                                        // up and to the left, therefore cannot cover a border
                                        // already drawn.
                                        for (int row = 0; row < excelSheetView.sheet.getRows(); row++) {
                                            int titleRowIndex = excelSheetView.titleRowIndex;
                                            // Same row filter and slot mapping as the first pass,
                                            // so borders line up with the cells drawn there.
                                            if (titleRowIndex <= row && (row != titleRowIndex || !firstRowIsTitle)) {
                                                int left = excelSheetView.columnPositions[column];
                                                int[] rowPositions = excelSheetView.rowPositions;
                                                int titleRow = excelSheetView.titleRowIndex;
                                                int top;
                                                int bottom;
                                                if (firstRowIsTitle) {
                                                    top = rowPositions[row - 1 - titleRow];
                                                    bottom = rowPositions[row - titleRow];
                                                } else {
                                                    top = rowPositions[row - titleRow];
                                                    bottom = rowPositions[row + 1 - titleRow];
                                                }
                                                int cellHeight = bottom - top;
                                                int cellWidth = excelSheetView.columnPositions[column + 1] - left;
                                                if (cellWidth != 0 && cellHeight != 0) {
                                                    int freezeColumns = excelSheetView.freezeColumns;
                                                    int cellX = column < freezeColumns
                                                            ? left + offsetX
                                                            : left + excelSheetView.freezeShadowX;
                                                    int cellY = row < excelSheetView.freezeRows
                                                            ? top + offsetY
                                                            : top + excelSheetView.freezeShadowY;
                                                    boolean isFrozenColumn = column < freezeColumns;
                                                    if (SpreadsheetView.isInVisibleRange(cellX, cellWidth, offsetX,
                                                            isFrozenColumn, viewRight, excelSheetView.frozenWidth)
                                                            && SpreadsheetView.isInVisibleRange(cellY, cellHeight, offsetY,
                                                            row < excelSheetView.freezeRows, viewBottom,
                                                            excelSheetView.frozenHeight)) {
                                                        // The cell is read again here, because the first
                                                        // pass kept nothing. This pass does not check merged
                                                        // ranges.
                                                        CellFormat cellFormat = excelSheetView.sheet.getCell(column, row)
                                                                .getCellFormat();
                                                        if (cellFormat != null) {
                                                            boolean isFrozenCol = column < excelSheetView.freezeColumns;
                                                            boolean isFrozenRow = row < excelSheetView.freezeRows;
                                                            int frozenWidth = excelSheetView.frozenWidth;
                                                            int frozenHeight = excelSheetView.frozenHeight;
                                                            int restoreCount;
                                                            boolean clipped;
                                                            // Same clip rule as the first pass, written in
                                                            // negated form: clip when a scrolled axis would
                                                            // reach into the frozen pane.
                                                            if (!isFrozenCol && cellX - offsetX < frozenWidth
                                                                    || !isFrozenRow && cellY - offsetY < frozenHeight) {
                                                                restoreCount = canvas.save();
                                                                rect.set(column < excelSheetView.freezeColumns ? 0 : excelSheetView.frozenWidth,
                                                                        row < excelSheetView.freezeRows ? 0 : excelSheetView.frozenHeight,
                                                                        excelSheetView.getMeasuredWidth(),
                                                                        excelSheetView.getMeasuredHeight());
                                                                rect.offset(offsetX, offsetY);
                                                                canvas.clipRect(rect);
                                                                clipped = true;
                                                            } else {
                                                                restoreCount = 0;
                                                                clipped = false;
                                                            }
                                                            // Left edge: a strip density wide ending at cellX,
                                                            // over the left grid line, and one density taller
                                                            // than the cell so it joins the top border.
                                                            excelSheetView.drawBorder((float) cellX - excelSheetView.density,
                                                                    (float) cellY - excelSheetView.density,
                                                                    excelSheetView.density,
                                                                    (float) cellHeight + excelSheetView.density,
                                                                    cellFormat.getBorderLine(Border.LEFT),
                                                                    cellFormat.getBorderColour(Border.LEFT), canvas);
                                                            // Top edge: a strip density high over the top grid
                                                            // line, one density wider than the cell.
                                                            excelSheetView.drawBorder((float) cellX - excelSheetView.density,
                                                                    (float) cellY - excelSheetView.density,
                                                                    (float) cellWidth + excelSheetView.density,
                                                                    excelSheetView.density,
                                                                    cellFormat.getBorderLine(Border.TOP),
                                                                    cellFormat.getBorderColour(Border.TOP), canvas);
                                                            // Right edge: the same strip shifted by cellWidth,
                                                            // landing on the next column's grid line.
                                                            excelSheetView.drawBorder((float) cellX - excelSheetView.density + (float) cellWidth,
                                                                    (float) cellY - excelSheetView.density,
                                                                    excelSheetView.density,
                                                                    (float) cellHeight + excelSheetView.density,
                                                                    cellFormat.getBorderLine(Border.RIGHT),
                                                                    cellFormat.getBorderColour(Border.RIGHT), canvas);
                                                            // Bottom edge: the top strip shifted down by
                                                            // cellHeight.
                                                            excelSheetView.drawBorder((float) cellX - excelSheetView.density,
                                                                    (float) cellY - excelSheetView.density + (float) cellHeight,
                                                                    (float) cellWidth + excelSheetView.density,
                                                                    excelSheetView.density,
                                                                    cellFormat.getBorderLine(Border.BOTTOM),
                                                                    cellFormat.getBorderColour(Border.BOTTOM), canvas);
                                                            if (clipped) {
                                                                canvas.restoreToCount(restoreCount);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // column headers
                                    for (int column = excelSheetView.sheet.getColumns() - 1; column >= 0; column--) {
                                        int[] columnPositions = excelSheetView.columnPositions;
                                        int left = columnPositions[column];
                                        int next = column + 1;
                                        // next is read here for the width before the letter loop
                                        // below overwrites it.
                                        int cellWidth = columnPositions[next] - left;
                                        int freezeColumns = excelSheetView.freezeColumns;
                                        // Headers use the same horizontal placement as the cells
                                        // beneath them. Vertically they are pinned at offsetY, so
                                        // they stay at the top while the sheet scrolls.
                                        int cellX = column < freezeColumns ? left + offsetX : left + excelSheetView.freezeShadowX;
                                        boolean isFrozenColumn = column < freezeColumns;
                                        if (SpreadsheetView.isInVisibleRange(cellX, cellWidth, offsetX, isFrozenColumn,
                                                viewRight, excelSheetView.frozenWidth)) {
                                            excelSheetView.paint.setColor(-3355444);
                                            // A grid-coloured box is drawn first and a lighter
                                            // fill inset by density on top of it, which leaves a
                                            // one-density outline around each header.
                                            canvas.drawRect(cellX - excelSheetView.density, offsetY, cellX + cellWidth,
                                                    excelSheetView.headerHeight + offsetY, excelSheetView.paint);
                                            excelSheetView.paint.setColor(-789517);
                                            canvas.drawRect(cellX, offsetY + excelSheetView.density,
                                                    cellX + cellWidth - excelSheetView.density,
                                                    excelSheetView.headerHeight + offsetY - excelSheetView.density,
                                                    excelSheetView.paint);
                                            // -16777216 is opaque black, the colour for header
                                            // text.
                                            excelSheetView.paint.setColor(-16777216);
                                            // Row -1 in the key marks this as a column header
                                            // entry.
                                            String key = SpreadsheetView.cellKey(column, -1);
                                            int headerHeight = excelSheetView.headerHeight;
                                            String contents;
                                            if (!firstRowIsTitle) {
                                                // spreadsheet-style column letters (A, B, ..., Z, AA, ...)
                                                contents = "";
                                                // Turns the one-based column number into letters,
                                                // with 1 to 26 as A to Z. Index 0 of the letter
                                                // string is never picked, since letter is always 1
                                                // to 26.
                                                while (next > 26) {
                                                    int letter = next % 26;
                                                    // A remainder of 0 means the digit is Z. For column
                                                    // index 51, next is 52: letter 26 gives Z, next
                                                    // becomes 1, and the result is AZ.
                                                    if (letter == 0) {
                                                        letter = 26;
                                                    }
                                                    // For column index 27, next is 28: letter 2 gives B,
                                                    // next becomes 1, then A is prepended to make AB.
                                                    next = (next - letter) / 26;
                                                    contents = "0ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(letter) + contents;
                                                }
                                                if (next != 0) {
                                                    contents = "0ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(next) + contents;
                                                }
                                            } else {
                                                // With a title row, the header shows the text stored
                                                // in rowTitles at this column's index instead of a
                                                // letter.
                                                contents = (String) excelSheetView.rowTitles.get(column);
                                            }
                                            // Header text goes through drawCellText with no cell
                                            // format and no merge flag.
                                            excelSheetView.drawCellText(key, cellX, offsetY, cellWidth, headerHeight,
                                                    contents, false, null, canvas);
                                        }
                                    }

                                    // row headers
                                    for (int row = excelSheetView.sheet.getRows() - 1; row >= 0; row--) {
                                        if (excelSheetView.titleRowIndex <= row
                                                && (!firstRowIsTitle || row != excelSheetView.titleRowIndex)) {
                                            int[] rowPositions = excelSheetView.rowPositions;
                                            int titleRowIndex = excelSheetView.titleRowIndex;
                                            int top;
                                            int bottom;
                                            if (firstRowIsTitle) {
                                                top = rowPositions[row - 1 - titleRowIndex];
                                                bottom = rowPositions[row - titleRowIndex];
                                            } else {
                                                top = rowPositions[row - titleRowIndex];
                                                bottom = rowPositions[row + 1 - titleRowIndex];
                                            }
                                            int cellHeight = bottom - top;
                                            int freezeRows = excelSheetView.freezeRows;
                                            // Rows use the same placement as the cells, while the
                                            // header strip is pinned at offsetX so it stays at the
                                            // left edge.
                                            int cellY = row < freezeRows ? top + offsetY : top + excelSheetView.freezeShadowY;
                                            boolean isFrozenRow = row < freezeRows;
                                            if (SpreadsheetView.isInVisibleRange(cellY, cellHeight, offsetY, isFrozenRow,
                                                    viewBottom, excelSheetView.frozenHeight)) {
                                                excelSheetView.paint.setColor(-3355444);
                                                // The same outline-then-inset-fill drawing as the
                                                // column headers, turned sideways.
                                                canvas.drawRect(offsetX, cellY - excelSheetView.density,
                                                        excelSheetView.headerWidth + offsetX, cellY + cellHeight,
                                                        excelSheetView.paint);
                                                excelSheetView.paint.setColor(-789517);
                                                canvas.drawRect(offsetX + excelSheetView.density, cellY,
                                                        excelSheetView.headerWidth + offsetX - excelSheetView.density,
                                                        cellY + cellHeight - excelSheetView.density, excelSheetView.paint);
                                                excelSheetView.paint.setColor(-16777216);
                                                // Numbering starts at 1 on the first shown data row.
                                                // With titleRowIndex 2, a title row makes row 3 show
                                                // "1", and without one row 2 shows "1".
                                                if (firstRowIsTitle) {
                                                    String key = SpreadsheetView.cellKey(-1, row);
                                                    // The row index is appended to cellKey(-1, row) to
                                                    // form the cache key for this header's text.
                                                    excelSheetView.drawCellText(new StringBuilder(key).append(row).toString(),
                                                            offsetX, cellY, excelSheetView.headerWidth, cellHeight,
                                                            String.valueOf(row - excelSheetView.titleRowIndex), false, null,
                                                            canvas);
                                                } else {
                                                    String key = SpreadsheetView.cellKey(-1, row);
                                                    excelSheetView.drawCellText(new StringBuilder(key).append(row).toString(),
                                                            offsetX, cellY, excelSheetView.headerWidth, cellHeight,
                                                            String.valueOf(row + 1 - excelSheetView.titleRowIndex), false,
                                                            null, canvas);
                                                }
                                            }
                                        }
                                    }

                                    // top-left corner and freeze separators
                                    excelSheetView.paint.setColor(-3355444);
                                    // The corner box is drawn after both header strips, so it
                                    // covers the spot where they overlap at the top-left.
                                    canvas.drawRect(offsetX, offsetY, excelSheetView.headerWidth + offsetX,
                                            excelSheetView.headerHeight + offsetY, excelSheetView.paint);
                                    excelSheetView.paint.setColor(-789517);
                                    canvas.drawRect(offsetX + excelSheetView.density, offsetY + excelSheetView.density,
                                            excelSheetView.headerWidth + offsetX - excelSheetView.density,
                                            excelSheetView.headerHeight + offsetY - excelSheetView.density,
                                            excelSheetView.paint);
                                    excelSheetView.paint.setColor(-3355444);
                                    // The column separator is a grid-coloured band from density
                                    // before frozenWidth to freezeShadowX past it. That fills the
                                    // gap left by shifting scrolled columns, and it runs down to
                                    // viewBottom.
                                    if (excelSheetView.freezeColumns > 0) {
                                        int frozenWidth = excelSheetView.frozenWidth;
                                        canvas.drawRect(frozenWidth + offsetX - excelSheetView.density, offsetY,
                                                frozenWidth + excelSheetView.freezeShadowX + offsetX, viewBottom,
                                                excelSheetView.paint);
                                    }
                                    // The row separator is the matching band below the frozen
                                    // rows, across to viewRight.
                                    if (excelSheetView.freezeRows > 0) {
                                        int frozenHeight = excelSheetView.frozenHeight;
                                        canvas.drawRect(offsetX, frozenHeight + offsetY - excelSheetView.density,
                                                viewRight, frozenHeight + excelSheetView.freezeShadowY + offsetY,
                                                excelSheetView.paint);
                                    }
                                    // Evicts every cache entry whose key is still in dirtyKeys
                                    // after the whole frame has been drawn.
                                    for (String key : (HashSet<String>) dirtyKeys) {
                                        layoutCache.remove(key);
                                    }
                                    // Clearing the set leaves it empty for the next frame, which
                                    // refills it from the cache's keys.
                                    dirtyKeys.clear();
                                    System.gc();
                                    // While the scroller has not finished, another frame is drawn
                                    // at once, without waiting for needsRedraw.
                                    hasContent = !excelSheetView.scroller.isFinished();
                                } else {
                                    hasContent = false;
                                }
                                // Every canvas that was locked is posted, including the not-ready
                                // case, so the surface is never left locked.
                                spreadsheetView.unlockCanvasAndPost(canvas);
                            } else {
                                // With no canvas to draw on, this burst of frames stops. The next
                                // raised needsRedraw starts another.
                                hasContent = false;
                            }
                        }
                    }
                }
                // Reached only after worker.running has been cleared, which ends the render job.
                return;
            }
        }
    }

    /**
     * The byte is stored as given. Its value must match the type of obj, as described for target.
     */
    public SurfaceRenderTask(Object obj, byte b) {
        this.kind = (byte) b;
        this.target = obj;
    }
}
