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
 * One Runnable that dispatches on kind to one of many unrelated jobs; target holds the object that
 * job works on and is cast to a kind-specific type in run(), so a target whose type does not match
 * kind fails with ClassCastException when run.
 */
public final class SurfaceRenderTask implements Runnable {
    public final byte kind;

    public Object target;

    /**
     * The boolean is not read; this constructor always builds kind 12, which flushes the holder's
     * controller.
     */
    public SurfaceRenderTask(UploadControllerHolder holder, boolean flag) {
        this.kind = 12;// 0xc
        this.target = holder;
    }

    @Override
    public final void run() {
        // Each case returns on its own; kinds above 21 fall to the default branch, which treats
        // target as a BackendWrapper.
        switch (this.kind) {
            case 0: {
                // The fragment result is set before the dialog is dismissed, so the parent
                // listening on "RequestKeyWorkGroup" receives ResultCode -1 even though the dialog
                // goes away right after.
                Bundle result = WindowUtils.createResultBundle(-1, "ResultCode");
                WorkGroupDialogFragment fragment = ((DialogClickHandler) this.target).fragment;
                fragment.getChildFragmentManager().setFragmentResult("RequestKeyWorkGroup", result);
                fragment.dismiss();
                return;
            }
            case 1: {
                SurfaceTextureWorker worker = (SurfaceTextureWorker) this.target;
                SpreadsheetView spreadsheetView = worker.owner;
                // This loop keeps the thread busy until the worker's running flag is cleared; it
                // polls needsRedraw without sleeping, so stopping the worker is the only way out.
                while (worker.running.get()) {
                    if (spreadsheetView.needsRedraw.get()) {
                        // The flag is cleared before drawing, so a redraw requested while a frame
                        // is being drawn is not lost and triggers another pass.
                        spreadsheetView.needsRedraw.set(false);
                        boolean hasContent = true;
                        // Frames repeat while the scroller is still animating, so a fling is drawn
                        // frame by frame without new redraw requests.
                        while (hasContent) {
                            Canvas canvas = spreadsheetView.lockCanvas();
                            // lockCanvas can return null when the surface is not available; the
                            // pass then ends without posting anything.
                            if (canvas != null) {
                                ExcelSheetView excelSheetView = (ExcelSheetView) spreadsheetView;
                                HashMap layoutCache = excelSheetView.layoutCache;
                                HashSet dirtyKeys = excelSheetView.dirtyKeys;
                                Rect rect = excelSheetView.clipBounds;
                                Boolean firstRowIsTitle = excelSheetView.firstRowIsTitle;
                                // Before the view is ready the frame is posted as is, and the
                                // inner loop stops.
                                if (excelSheetView.ready) {
                                    // computeScrollOffset advances the fling before reading the
                                    // position, so each frame shows the next step of the
                                    // animation.
                                    excelSheetView.scroller.computeScrollOffset();
                                    int offsetX = excelSheetView.scroller.getCurrX();
                                    int offsetY = excelSheetView.scroller.getCurrY();
                                    // viewRight and viewBottom are the far edges of the visible
                                    // area in content coordinates, used for culling below.
                                    int viewRight = excelSheetView.getMeasuredWidth() + offsetX;
                                    int viewBottom = excelSheetView.getMeasuredHeight() + offsetY;
                                    // -1 is opaque white, so each frame starts from a blank
                                    // surface.
                                    canvas.drawColor(-1);
                                    float zoom = excelSheetView.zoom;
                                    // Scale comes before translate, so offsets are in unscaled
                                    // content units and later drawing can use content coordinates
                                    // directly.
                                    canvas.scale(zoom, zoom);
                                    canvas.translate(-offsetX, -offsetY);
                                    // Every cached layout key is first marked dirty; drawCellText
                                    // is expected to drop keys it reuses, and whatever is still in
                                    // the set after the frame is evicted from layoutCache at the
                                    // end.
                                    dirtyKeys.addAll(layoutCache.keySet());
                                    // -3355444 is the grid line gray reused for header borders and
                                    // freeze separators.
                                    excelSheetView.paint.setColor(-3355444);

                                    // vertical grid lines
                                    for (int column = 0; column < excelSheetView.columnPositions.length; column++) {
                                        int x = excelSheetView.columnPositions[column];
                                        int freezeColumns = excelSheetView.freezeColumns;
                                        // Lines up to and including the freeze boundary are pinned
                                        // by adding the scroll offset so they stay fixed on
                                        // screen; later lines shift by freezeShadowX.
                                        if (column <= freezeColumns) {
                                            x += offsetX;
                                        } else {
                                            x += excelSheetView.freezeShadowX;
                                        }
                                        // Unfrozen lines that would fall under the frozen columns
                                        // are skipped so they do not draw over the pinned area.
                                        int featherWidth = column <= freezeColumns ? 0 : excelSheetView.frozenWidth;
                                        if (featherWidth + offsetX <= x && x <= viewRight) {
                                            // Each line is density wide and ends at x, so it sits
                                            // just left of the boundary.
                                            canvas.drawRect(x - excelSheetView.density, 0.0F, x,
                                                    excelSheetView.contentHeight, excelSheetView.paint);
                                        }
                                    }

                                    // horizontal grid lines
                                    for (int row = 0; row < excelSheetView.rowPositions.length; row++) {
                                        int y = excelSheetView.rowPositions[row];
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
                                        for (int row = 0; row < excelSheetView.sheet.getRows(); row++) {
                                            // Rows above titleRowIndex are never drawn, and when
                                            // the first row is a title that row is left to the
                                            // column headers.
                                            if (excelSheetView.titleRowIndex <= row
                                                    && (!firstRowIsTitle || row != excelSheetView.titleRowIndex)) {
                                                Cell cell = excelSheetView.sheet.getCell(column, row);
                                                CellFormat cellFormat = cell.getCellFormat();
                                                int left = excelSheetView.columnPositions[column];
                                                int[] rowPositions = excelSheetView.rowPositions;
                                                int titleRowIndex = excelSheetView.titleRowIndex;
                                                int top;
                                                int bottom;
                                                if (firstRowIsTitle) {
                                                    // With a title row, positions are shifted one back
                                                    // because the title row has no entry of its own; for
                                                    // titleRowIndex 0 and row 1, top is rowPositions[0]
                                                    // and bottom rowPositions[1].
                                                    top = rowPositions[row - 1 - titleRowIndex];
                                                    bottom = rowPositions[row - titleRowIndex];
                                                } else {
                                                    top = rowPositions[row - titleRowIndex];
                                                    bottom = rowPositions[row + 1 - titleRowIndex];
                                                }
                                                int cellHeight = bottom - top;
                                                int cellWidth = excelSheetView.columnPositions[column + 1] - left;
                                                // Zero-sized columns or rows are treated as hidden
                                                // and skipped.
                                                if (cellWidth != 0 && cellHeight != 0) {
                                                    int freezeColumns = excelSheetView.freezeColumns;
                                                    int cellX;
                                                    if (column < freezeColumns) {
                                                        cellX = left + offsetX;
                                                    } else {
                                                        cellX = left + excelSheetView.freezeShadowX;
                                                    }
                                                    int cellY = row < excelSheetView.freezeRows
                                                            ? top + offsetY
                                                            : top + excelSheetView.freezeShadowY;
                                                    // Both axes must be visible; isInVisibleRange also
                                                    // accounts for the frozen region so cells hidden
                                                    // behind it are culled.
                                                    if (SpreadsheetView.isInVisibleRange(cellX, cellWidth, offsetX,
                                                            column < freezeColumns, viewRight, excelSheetView.frozenWidth)
                                                            && SpreadsheetView.isInVisibleRange(cellY, cellHeight, offsetY,
                                                            row < excelSheetView.freezeRows, viewBottom,
                                                            excelSheetView.frozenHeight)) {
                                                        ArrayList mergedRanges = excelSheetView.mergedRanges;
                                                        int size = mergedRanges.size();
                                                        boolean notMerged = true;
                                                        int index = 0;
                                                        boolean isMergeTopLeft = false;
                                                        // Every merged range is checked for every visible
                                                        // cell, so the cost grows with the number of merges
                                                        // times visible cells.
                                                        while (index < size) {
                                                            Object item = mergedRanges.get(index);
                                                            index++;
                                                            Range merged = (Range) item;
                                                            Cell topLeft = merged.getTopLeft();
                                                            Cell bottomRight = merged.getBottomRight();
                                                            // Identity comparison: it works only if the sheet
                                                            // returns the same Cell instance for the top-left
                                                            // position as the range holds.
                                                            if (cell == topLeft) {
                                                                // The top-left cell takes the size of the whole
                                                                // merged block, measured from its on-screen origin.
                                                                cellWidth = excelSheetView.columnPositions[bottomRight.getColumn() + 1]
                                                                        - cellX;
                                                                int[] mergedRowPositions = excelSheetView.rowPositions;
                                                                int mergedBottom = firstRowIsTitle
                                                                        ? mergedRowPositions[bottomRight.getRow()
                                                                        - excelSheetView.titleRowIndex]
                                                                        : mergedRowPositions[bottomRight.getRow() + 1
                                                                        - excelSheetView.titleRowIndex];
                                                                isMergeTopLeft = true;
                                                                cellHeight = mergedBottom - cellY;
                                                            } else if (column >= topLeft.getColumn()
                                                                    && column <= bottomRight.getColumn()
                                                                    && row >= topLeft.getRow()
                                                                    && row <= bottomRight.getRow()) {
                                                                // Any other cell inside a merged block is not drawn,
                                                                // so the block's top-left alone paints over that
                                                                // area.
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
                                                            // A scrolling cell that overlaps the frozen strip is
                                                            // clipped so it cannot paint over pinned rows or
                                                            // columns; fully frozen or fully clear cells skip
                                                            // the save.
                                                            if ((isFrozenCol || cellX - offsetX >= frozenWidth)
                                                                    && (isFrozenRow || cellY - offsetY >= frozenHeight)) {
                                                                restoreCount = 0;
                                                                clipped = false;
                                                            } else {
                                                                restoreCount = canvas.save();
                                                                rect.set(column < excelSheetView.freezeColumns ? 0 : excelSheetView.frozenWidth,
                                                                        row < excelSheetView.freezeRows ? 0 : excelSheetView.frozenHeight,
                                                                        excelSheetView.getMeasuredWidth(),
                                                                        excelSheetView.getMeasuredHeight());
                                                                // The clip rectangle is built in screen space and
                                                                // shifted by the scroll offset to match the
                                                                // translated canvas.
                                                                rect.offset(offsetX, offsetY);
                                                                canvas.clipRect(rect);
                                                                clipped = true;
                                                            }
                                                            // Merged blocks get a white fill first to hide the
                                                            // grid lines that cross them.
                                                            if (isMergeTopLeft) {
                                                                excelSheetView.paint.setColor(-1);
                                                                float density = excelSheetView.density;
                                                                canvas.drawRect(cellX, cellY, cellX + cellWidth - density,
                                                                        cellY + cellHeight - density, excelSheetView.paint);
                                                            }
                                                            if (cellFormat != null) {
                                                                RGB rgb = cellFormat.getBackgroundColour().getDefaultRGB();
                                                                int color = Color.rgb(rgb.getRed(), rgb.getGreen(),
                                                                        rgb.getBlue());
                                                                // -1 is white in Color form; white backgrounds are
                                                                // skipped since the canvas is already white.
                                                                if (color != -1) {
                                                                    excelSheetView.paint.setColor(color);
                                                                    float density = excelSheetView.density;
                                                                    // The fill reaches density beyond the left and top
                                                                    // edges so it covers the grid line between cells.
                                                                    canvas.drawRect(cellX - density, cellY - density,
                                                                            cellX + cellWidth, cellY + cellHeight,
                                                                            excelSheetView.paint);
                                                                }
                                                            }
                                                            if (cell.getContents() != null) {
                                                                if (cell.getType() == CellType.DATE) {
                                                                    DateCell dateCell = (DateCell) cell;
                                                                    // The date is formatted in GMT so the cell's stored
                                                                    // date is shown without a shift from the device time
                                                                    // zone.
                                                                    TimeZone gmt = TimeZone.getTimeZone("GMT");
                                                                    DateFormat dateFormat = (SimpleDateFormat) android.text.format.DateFormat
                                                                            .getDateFormat(excelSheetView.getContext());
                                                                    dateFormat.setTimeZone(gmt);
                                                                    String text = dateFormat.format(dateCell.getDate());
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
                                                            if (clipped) {
                                                                // restoreToCount undoes only the clip saved for this
                                                                // cell.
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
                                        for (int row = 0; row < excelSheetView.sheet.getRows(); row++) {
                                            int titleRowIndex = excelSheetView.titleRowIndex;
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
                                                        CellFormat cellFormat = excelSheetView.sheet.getCell(column, row)
                                                                .getCellFormat();
                                                        if (cellFormat != null) {
                                                            boolean isFrozenCol = column < excelSheetView.freezeColumns;
                                                            boolean isFrozenRow = row < excelSheetView.freezeRows;
                                                            int frozenWidth = excelSheetView.frozenWidth;
                                                            int frozenHeight = excelSheetView.frozenHeight;
                                                            int restoreCount;
                                                            boolean clipped;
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
                                                            // The four edges are drawn as density-thick strips:
                                                            // left, top, right at cellX + cellWidth, bottom at
                                                            // cellY + cellHeight, each starting density before
                                                            // the cell origin.
                                                            excelSheetView.drawBorder((float) cellX - excelSheetView.density,
                                                                    (float) cellY - excelSheetView.density,
                                                                    excelSheetView.density,
                                                                    (float) cellHeight + excelSheetView.density,
                                                                    cellFormat.getBorderLine(Border.LEFT),
                                                                    cellFormat.getBorderColour(Border.LEFT), canvas);
                                                            excelSheetView.drawBorder((float) cellX - excelSheetView.density,
                                                                    (float) cellY - excelSheetView.density,
                                                                    (float) cellWidth + excelSheetView.density,
                                                                    excelSheetView.density,
                                                                    cellFormat.getBorderLine(Border.TOP),
                                                                    cellFormat.getBorderColour(Border.TOP), canvas);
                                                            excelSheetView.drawBorder((float) cellX - excelSheetView.density + (float) cellWidth,
                                                                    (float) cellY - excelSheetView.density,
                                                                    excelSheetView.density,
                                                                    (float) cellHeight + excelSheetView.density,
                                                                    cellFormat.getBorderLine(Border.RIGHT),
                                                                    cellFormat.getBorderColour(Border.RIGHT), canvas);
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
                                        int cellWidth = columnPositions[next] - left;
                                        int freezeColumns = excelSheetView.freezeColumns;
                                        int cellX = column < freezeColumns ? left + offsetX : left + excelSheetView.freezeShadowX;
                                        boolean isFrozenColumn = column < freezeColumns;
                                        if (SpreadsheetView.isInVisibleRange(cellX, cellWidth, offsetX, isFrozenColumn,
                                                viewRight, excelSheetView.frozenWidth)) {
                                            excelSheetView.paint.setColor(-3355444);
                                            canvas.drawRect(cellX - excelSheetView.density, offsetY, cellX + cellWidth,
                                                    excelSheetView.headerHeight + offsetY, excelSheetView.paint);
                                            // -789517 is the light header fill drawn inside the
                                            // gray border; -16777216 is opaque black for header
                                            // text.
                                            excelSheetView.paint.setColor(-789517);
                                            canvas.drawRect(cellX, offsetY + excelSheetView.density,
                                                    cellX + cellWidth - excelSheetView.density,
                                                    excelSheetView.headerHeight + offsetY - excelSheetView.density,
                                                    excelSheetView.paint);
                                            excelSheetView.paint.setColor(-16777216);
                                            String key = SpreadsheetView.cellKey(column, -1);
                                            int headerHeight = excelSheetView.headerHeight;
                                            String contents;
                                            if (!firstRowIsTitle) {
                                                // spreadsheet-style column letters (A, B, ..., Z, AA, ...)
                                                contents = "";
                                                // Bijective base-26: the remainder 0 is taken as Z
                                                // and borrows one from the next digit. For next 28,
                                                // letter 2 gives B and next becomes 1, giving AB;
                                                // for 26 the loop is skipped and the result is Z.
                                                while (next > 26) {
                                                    int letter = next % 26;
                                                    if (letter == 0) {
                                                        letter = 26;
                                                    }
                                                    next = (next - letter) / 26;
                                                    // Index 0 of the table is a placeholder so letters 1
                                                    // to 26 map to A to Z.
                                                    contents = "0ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(letter) + contents;
                                                }
                                                if (next != 0) {
                                                    contents = "0ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(next) + contents;
                                                }
                                            } else {
                                                // In title mode the header text comes from rowTitles
                                                // by column index.
                                                contents = (String) excelSheetView.rowTitles.get(column);
                                            }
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
                                            int cellY = row < freezeRows ? top + offsetY : top + excelSheetView.freezeShadowY;
                                            boolean isFrozenRow = row < freezeRows;
                                            if (SpreadsheetView.isInVisibleRange(cellY, cellHeight, offsetY, isFrozenRow,
                                                    viewBottom, excelSheetView.frozenHeight)) {
                                                excelSheetView.paint.setColor(-3355444);
                                                canvas.drawRect(offsetX, cellY - excelSheetView.density,
                                                        excelSheetView.headerWidth + offsetX, cellY + cellHeight,
                                                        excelSheetView.paint);
                                                excelSheetView.paint.setColor(-789517);
                                                canvas.drawRect(offsetX + excelSheetView.density, cellY,
                                                        excelSheetView.headerWidth + offsetX - excelSheetView.density,
                                                        cellY + cellHeight - excelSheetView.density, excelSheetView.paint);
                                                excelSheetView.paint.setColor(-16777216);
                                                if (firstRowIsTitle) {
                                                    String key = SpreadsheetView.cellKey(-1, row);
                                                    // The row number is appended to the key so row
                                                    // header keys are distinct from the column header
                                                    // key built from cellKey(-1, row).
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
                                    // The corner cell is drawn last so it covers where the row and
                                    // column headers cross.
                                    canvas.drawRect(offsetX, offsetY, excelSheetView.headerWidth + offsetX,
                                            excelSheetView.headerHeight + offsetY, excelSheetView.paint);
                                    excelSheetView.paint.setColor(-789517);
                                    canvas.drawRect(offsetX + excelSheetView.density, offsetY + excelSheetView.density,
                                            excelSheetView.headerWidth + offsetX - excelSheetView.density,
                                            excelSheetView.headerHeight + offsetY - excelSheetView.density,
                                            excelSheetView.paint);
                                    excelSheetView.paint.setColor(-3355444);
                                    if (excelSheetView.freezeColumns > 0) {
                                        int frozenWidth = excelSheetView.frozenWidth;
                                        // The vertical separator spans the gap from the frozen
                                        // width to freezeShadowX and runs to the bottom of the
                                        // view.
                                        canvas.drawRect(frozenWidth + offsetX - excelSheetView.density, offsetY,
                                                frozenWidth + excelSheetView.freezeShadowX + offsetX, viewBottom,
                                                excelSheetView.paint);
                                    }
                                    if (excelSheetView.freezeRows > 0) {
                                        int frozenHeight = excelSheetView.frozenHeight;
                                        canvas.drawRect(offsetX, frozenHeight + offsetY - excelSheetView.density,
                                                viewRight, frozenHeight + excelSheetView.freezeShadowY + offsetY,
                                                excelSheetView.paint);
                                    }
                                    // Keys still marked dirty were not used this frame and are
                                    // evicted from the layout cache.
                                    for (String key : (HashSet<String>) dirtyKeys) {
                                        layoutCache.remove(key);
                                    }
                                    dirtyKeys.clear();
                                    // A collection is requested after every frame, which runs on
                                    // the render thread for each animation step.
                                    System.gc();
                                    hasContent = !excelSheetView.scroller.isFinished();
                                } else {
                                    hasContent = false;
                                }
                                spreadsheetView.unlockCanvasAndPost(canvas);
                            } else {
                                hasContent = false;
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                AvailabilityRequest request = (AvailabilityRequest) this.target;
                Context context = request.context;
                // getAndSet makes this run once per process even if several requests arrive.
                if (!PlayServicesUtil.startupLogged.getAndSet(true)) {
                    try {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                        if (notificationManager != null) {
                            // 10436 is the notification id this code cancels.
                            notificationManager.cancel(10436);
                        }
                    } catch (SecurityException e) {
                        Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e);
                    }
                }
                return;
            }
            case 3:
                ((ClientConnection) this.target).disconnect();
                return;
            case 4: {
                ConnectionLogger connectionLogger = ((ClientConnection) ((ListHolder) this.target).payload).logger;
                connectionLogger.log(connectionLogger.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 5:
                ((SignInConnectionListener) this.target).signInManager.deliver(new ConnectionResult(4, null, null));
                return;
            case 6:
                return;
            case 7: {
                LockedHolder lockedHolder = (LockedHolder) this.target;
                // The lock is held around runLocked and released in finally even if it throws.
                Lock lock = (Lock) lockedHolder.guardLock;
                lock.lock();
                try {
                    LockedHolder.runLocked(lockedHolder);
                } finally {
                    lock.unlock();
                }
                return;
            }
            case 8: {
                RepositoryFacade driver = (RepositoryFacade) this.target;
                try {
                    SQLiteDatabase database = driver.getDatabase();
                    ContentValues values = new ContentValues();
                    // Clears elapsed_time on every row of raw_events; a null where clause updates
                    // all rows.
                    values.put("elapsed_time", Long.valueOf(0L));
                    database.update("raw_events", values, null, null);
                } catch (SQLiteException e2) {
                    ClockSource clockSource = ((BackendWrapper) driver.backend).clock;
                    BackendWrapper.checkInitialized(clockSource);
                    clockSource.errorLog.logValue(e2, "Failed to remove elapsed times from raw events table");
                }
                return;
            }
            case 9: {
                BillingHolder billingHolder = (BillingHolder) this.target;
                BillingConnection billingConnection = billingHolder.client;
                // State is reset before the timeout status is published so listeners see the
                // connection as idle.
                billingConnection.setState(0);
                billingConnection.setStatus(StatusCodes.TIMEOUT, ExecutionMode.EXECUTE_ASYNC_TIMEOUT);
                billingHolder.notifyStatus(StatusCodes.TIMEOUT);
                return;
            }
            case 10: {
                TimeoutFuture timeoutFuture = (TimeoutFuture) this.target;
                if (timeoutFuture != null) {
                    CallbackFuture callbackFuture = timeoutFuture.inner;
                    if (callbackFuture != null) {
                        // target is cleared first so a second run of this task does nothing.
                        this.target = null;
                        if (callbackFuture.isDone()) {
                            Object value = timeoutFuture.value;
                            if (value == null) {
                                // A finished inner future is copied directly; the CAS from null
                                // means a value set elsewhere first wins and cleanup runs only for
                                // the winner.
                                if (callbackFuture.isDone()) {
                                    Object futureValue = TimeoutFuture.getFutureValue(callbackFuture);
                                    if (FutureHelper.helper.casValue(timeoutFuture, null, futureValue)) {
                                        TimeoutFuture.cleanUp(timeoutFuture);
                                    }
                                    return;
                                }
                                SetFuture setFuture = new SetFuture(timeoutFuture, callbackFuture);
                                // If the outer future is still unset, a SetFuture is installed and
                                // attached as a listener to copy the inner result later.
                                if (FutureHelper.helper.casValue(timeoutFuture, null, setFuture)) {
                                    try {
                                        callbackFuture.addListener(setFuture, DirectExecutor.INSTANCE);
                                        return;
                                    } catch (Throwable th) {
                                        Failure failure;
                                        try {
                                            failure = new Failure(th);
                                        } catch (Exception | Error e) {
                                            failure = Failure.FALLBACK;
                                        }
                                        // If attaching the listener fails, the outer future is
                                        // failed, but only if it still holds this SetFuture.
                                        FutureHelper.helper.casValue(timeoutFuture, setFuture, failure);
                                        return;
                                    }
                                }
                                value = timeoutFuture.value;
                            }
                            // A cancelled outer future passes cancellation on to the inner one,
                            // keeping the interrupt flag.
                            if (value instanceof Cancellation) {
                                callbackFuture.cancel(((Cancellation) value).wasInterrupted);
                            }
                        } else {
                            try {
                                Delayed timeoutTask = timeoutFuture.timeoutTask;
                                timeoutFuture.timeoutTask = null;
                                String str = "Timed out";
                                String message;
                                try {
                                    if (timeoutTask != null) {
                                        // A delay past 10 ms means the timeout fired late, and the
                                        // amount is added to the message; e.g. a delay of -25
                                        // reads "timeout delayed by 25 ms".
                                        long abs = Math.abs(timeoutTask.getDelay(TimeUnit.MILLISECONDS));
                                        if (abs > 10L) {
                                            str = "Timed out (timeout delayed by " + abs + " ms after scheduled time)";
                                        }
                                    }
                                    message = str + ": " + callbackFuture.toString();
                                } catch (Throwable th) {
                                    if (FutureHelper.helper.casValue(timeoutFuture, null, new Failure(new TimeoutCause(str)))) {
                                        TimeoutFuture.cleanUp(timeoutFuture);
                                    }
                                    throw th;
                                }
                                if (FutureHelper.helper.casValue(timeoutFuture, null, new Failure(new TimeoutCause(message)))) {
                                    TimeoutFuture.cleanUp(timeoutFuture);
                                }
                            } finally {
                                // The inner future is always cancelled with interruption once the
                                // timeout fires.
                                callbackFuture.cancel(true);
                            }
                        }
                    }
                }
                return;
            }
            case 11: {
                ExecutorCallback executorCallback = (ExecutorCallback) this.target;
                // The delegate runs while holding the callback's lock.
                synchronized (executorCallback.lock) {
                    ((Delegate) executorCallback.delegate).execute();
                }
                return;
            }
            case 12:
                ((UploadController) ((UploadControllerHolder) this.target).controller).flush();
                return;
            case 13: {
                MeasurementService measurementService = ((ServiceHolder) this.target).service;
                Context context = ((BackendWrapper) measurementService.backend).context;
                measurementService.disconnect(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            }
            case 14: {
                MeasurementService measurementService = ((ServiceHolder) ((BackgroundTask) this.target).holder).service;
                BackendWrapper backendWrapper = (BackendWrapper) measurementService.backend;
                // The service work is posted to the backend task rather than run on this thread.
                BackendWrapper.checkInitialized(backendWrapper.backendTask);
                backendWrapper.backendTask.execute(new ServiceRunnable(measurementService, (byte) 0));
                return;
            }
            case 15: {
                ScheduledTask scheduledTask = (ScheduledTask) this.target;
                AppBackgroundTracker appBackgroundTracker = (AppBackgroundTracker) scheduledTask.owner.payload;
                appBackgroundTracker.flush();
                BackendWrapper backendWrapper = (BackendWrapper) appBackgroundTracker.backend;
                ClockSource clockSource = backendWrapper.clock;
                Context context = backendWrapper.context;
                BackendWrapper.checkInitialized(clockSource);
                clockSource.logger.log("Application going to the background");
                // The background flag is set in app settings before inBackground so later reads
                // agree.
                BackendWrapper.checkReady(backendWrapper.appSettings);
                backendWrapper.appSettings.backgroundFlag.set(true);
                appBackgroundTracker.flush();
                appBackgroundTracker.inBackground = true;
                AppConfig appConfig = backendWrapper.config;
                // Engagement is recorded and its listener cancelled only when the config is not
                // enabled; endMillis is the end time passed along.
                if (!appConfig.isEnabled()) {
                    long j = scheduledTask.endMillis;
                    UserEngagementTracker userEngagementTracker = appBackgroundTracker.engagement;
                    userEngagementTracker.recordEngagement(false, false, j);
                    userEngagementTracker.listener.cancel();
                }
                long j2 = scheduledTask.startMillis;
                BackendWrapper.checkInitialized(clockSource);
                clockSource.backgroundLog.logValue(j2, "Application backgrounded at: timestamp_millis");
                TriggerContext triggerContext = backendWrapper.triggers;
                BackendWrapper.requireInitialized(triggerContext);
                triggerContext.flush();
                BackendWrapper triggerBackend = (BackendWrapper) triggerContext.backend;
                triggerContext.checkRunning();
                MeasurementService service = triggerBackend.getMeasurementService();
                service.check();
                service.prepare();
                // The schedule is posted unless the service is ready and its config version is
                // below 242600; breaking out skips the post.
                postSchedule: {
                    if (service.isReady()) {
                        ConfigReader configReader = ((BackendWrapper) service.backend).configReader;
                        BackendWrapper.checkReady(configReader);
                        if (configReader.getVersion() < 242600) {
                            break postSchedule;
                        }
                    }
                    MeasurementService service2 = triggerBackend.getMeasurementService();
                    service2.check();
                    service2.prepare();
                    service2.post(new ServiceTask(service2, service2.getSchedule(true), (byte) 1));
                }
                if (appConfig.isFlagEnabled(null, FlagKeys.SGTM_ENABLED)) {
                    ConfigReader configReader = backendWrapper.configReader;
                    BackendWrapper.checkReady(configReader);
                    long j3;
                    // Allowed packages use a fixed 1000 ms latency; others take BATCH_LATENCY from
                    // config.
                    if (configReader.isPackageAllowed(context.getPackageName(), appConfig.appId)) {
                        j3 = 1000L;
                    } else {
                        j3 = appConfig.getLongValue(context.getPackageName(), FlagKeys.BATCH_LATENCY);
                    }
                    BackendWrapper.checkInitialized(clockSource);
                    clockSource.debugLog.logValue(j3, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    BackendWrapper.checkInit(backendWrapper.batchUploader);
                    backendWrapper.batchUploader.schedule(j3);
                }
                return;
            }
            case 16: {
                // One-time startup: each part is built and initialised in order before being
                // stored, then completeness is checked.
                UploadController uploadController = (UploadController) this.target;
                uploadController.getTaskRunner().checkRunning();
                uploadController.secondaryUploader = new ListHolder(uploadController);
                RepositoryFacade databaseFacade = new RepositoryFacade(uploadController);
                databaseFacade.init();
                uploadController.repository = databaseFacade;
                NetworkConfig networkConfig = uploadController.networkConfig;
                AppConfig appConfig = uploadController.getAppConfig();
                // networkConfig must be non-null before it becomes the app config.
                Preconditions.checkNotNull(networkConfig);
                appConfig.config = networkConfig;
                SecondaryUploader secondaryUploader = new SecondaryUploader(uploadController);
                secondaryUploader.init();
                uploadController.secondaryLoop = secondaryUploader;
                TimerUploader timerUploader = new TimerUploader(uploadController);
                timerUploader.init();
                uploadController.timerUploader = timerUploader;
                NetworkUploader networkUploader = new NetworkUploader(uploadController, (byte) 1);
                networkUploader.init();
                uploadController.networkUploader = networkUploader;
                ReportUploader reportUploader = new ReportUploader(uploadController);
                reportUploader.init();
                uploadController.reportUploader = reportUploader;
                uploadController.holder = new UploadControllerHolder(uploadController);
                // A count mismatch is logged but startup still goes on and marks the controller
                // initialised.
                if (uploadController.uploadInitCount != uploadController.uploadInitExpected) {
                    uploadController.getLogger().errorLog.logValues("Not all upload components initialized", uploadController.uploadInitCount, uploadController.uploadInitExpected);
                }
                // initialized is set before pruning and flushing, which run after it.
                uploadController.initialized.set(true);
                uploadController.getLogger().debugLog.log("UploadController is now fully initialized");
                uploadController.getTaskRunner().checkRunning();
                RepositoryFacade repositoryFacade = uploadController.repository;
                UploadController.requireDatabase(repositoryFacade);
                repositoryFacade.prune();
                RepositoryFacade repositoryFacade2 = uploadController.repository;
                UploadController.requireDatabase(repositoryFacade2);
                repositoryFacade2.checkRunning();
                repositoryFacade2.checkNotNull();
                if (repositoryFacade2.hasTriggerTable()) {
                    // A TRIGGER_WINDOW of 0 turns off stale trigger deletion.
                    if (((Long) FlagKeys.TRIGGER_WINDOW.resolveValue(null)).longValue() != 0L) {
                        SQLiteDatabase database = repositoryFacade2.getDatabase();
                        BackendWrapper backendWrapper = (BackendWrapper) repositoryFacade2.backend;
                        // Rows whose timestamp is further than the window from now, in either
                        // direction, are deleted.
                        int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)",
                                new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(FlagKeys.TRIGGER_WINDOW.resolveValue(null))});
                        if (delete > 0) {
                            ClockSource clockSource = backendWrapper.clock;
                            BackendWrapper.checkInitialized(clockSource);
                            clockSource.debugLog.logValue(delete, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // A zero lastUpdate means it was never set, so it starts from now.
                if (uploadController.secondaryLoop.lastUpdate.getValue() == 0L) {
                    PersistedLong persistedLong = uploadController.secondaryLoop.lastUpdate;
                    persistedLong.setCachedValue(System.currentTimeMillis());
                }
                uploadController.flush();
                return;
            }
            case 17:
                // Thrown from the main handler so the failure surfaces on the main thread with the
                // original cause.
                throw new RuntimeException(((ExecutionException) this.target).getCause());
            case 18: {
                ComponentRegistry componentRegistry = (ComponentRegistry) this.target;
                try {
                    CollectionUtils2.awaitResult(componentRegistry);
                } catch (ExecutionException e3) {
                    // The failure is posted to the main thread as kind 17 rather than thrown on
                    // this worker thread.
                    SurfaceRenderTask rethrowTask = new SurfaceRenderTask(e3, (byte) 17);
                    CloseQuietly.getMainHandler().post(rethrowTask);
                }
                return;
            }
            case 19: {
                FlagUpdateListener flagUpdateListener = (FlagUpdateListener) this.target;
                try {
                    CollectionUtils2.awaitResult(flagUpdateListener);
                } catch (Exception e4) {
                    Log.w("PhFlagUpdateRegistry", "Failed to register flag update listener which may lead to stale flags.", e4);
                }
                return;
            }
            case 20: {
                StorageInfoListener storageInfoListener = (StorageInfoListener) this.target;
                try {
                    CollectionUtils2.awaitResult(storageInfoListener);
                } catch (Exception e5) {
                    // Level 3 is Log.DEBUG; the failure is logged only when debug logging is on
                    // for this tag.
                    if (Log.isLoggable("StorageInfoHandler", 3)) {
                        Log.d("StorageInfoHandler", "Failed to get storage info from GMS", e5);
                    }
                }
                return;
            }
            case 21: {
                BackendWrapper backendWrapper = (BackendWrapper) ((AppBroadcastReceiver) this.target).target;
                BackendWrapper.checkInit(backendWrapper.batchUploader);
                backendWrapper.batchUploader.schedule((Long) FlagKeys.BATCH_INTERVAL.resolveValue(null));
                return;
            }
            default: {
                BackendWrapper backendWrapper = (BackendWrapper) this.target;
                ConfigReader configReader = backendWrapper.configReader;
                TriggerContext triggerContext = backendWrapper.triggers;
                BackendWrapper.checkReady(configReader);
                configReader.flush();
                // Mode 1 allows registration: any pending trigger task is cancelled and a new
                // batch runs on a fresh thread.
                if (configReader.getMode() == 1L) {
                    BackendWrapper.requireInitialized(triggerContext);
                    triggerContext.flush();
                    TriggerTask triggerTask = triggerContext.trigger;
                    if (triggerTask != null) {
                        triggerTask.cancel();
                    }
                    BackendWrapper.requireInitialized(triggerContext);
                    BatchRunnable batchRunnable = new BatchRunnable(triggerContext, (byte) 3);
                    new Thread(batchRunnable).start();
                } else {
                    ClockSource clockSource = backendWrapper.clock;
                    BackendWrapper.checkInitialized(clockSource);
                    clockSource.warnLog.log("registerTrigger called but app not eligible");
                }
                return;
            }
        }
    }

    public SurfaceRenderTask(ConfigSource configSource, TaskPayload payload) {
        this.kind = (byte) 6;
        this.target = payload;
    }

    /**
     * General constructor; b selects the job in run() and obj must match the type that case
     * expects.
     */
    public SurfaceRenderTask(Object obj, byte b) {
        this.kind = (byte) b;
        this.target = obj;
    }

    /**
     * target stays null here; kind 10 then does nothing because it checks for null first.
     */
    public SurfaceRenderTask() {
        this.kind = (byte) 10;
    }

    public SurfaceRenderTask(UploadController controller, UploadSettings settings) {
        this.kind = (byte) 16;
        this.target = controller;
    }
}
