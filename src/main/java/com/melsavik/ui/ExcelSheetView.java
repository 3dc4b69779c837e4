/*
 * Lays out a jxl Sheet for display, optionally treating one row as a title row. When that option
 * is on, the title row's cell texts are collected, and the title row and every row above it are
 * left out of the grid. setSheet sets up paints and density-based header sizes. It then builds
 * cumulative pixel offsets for columns and rows, where hidden ones take no space, and derives the
 * frozen pane size from the sheet's freeze settings. It also merges cells whose text overflows
 * into following empty cells. Finally it creates the scale, gesture and scroll helpers and marks
 * the view ready.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.Scroller;

import com.melsavik.additio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import jxl.Cell;
import jxl.Sheet;
import jxl.SheetSettings;
import jxl.biff.SheetRangeImpl;
import jxl.format.CellFormat;

public abstract class ExcelSheetView extends SpreadsheetView {

    public final int importColumnWidth;
    public final int importRowHeight;
    public Boolean firstRowIsTitle = false;
    /**
     * Rows before this index are skipped; with a title row it is the title row itself, otherwise
     * it is the first row shown.
     */
    public int titleRowIndex = 0;

    public final ArrayList<String> rowTitles = new ArrayList<>();

    public ExcelSheetView(final Context context, final Boolean firstRowIsTitle, final int titleRowIndex) {
        super(context);

        this.importColumnWidth = (int) (getResources()
                .getDimension(R.dimen.import_excel_column_width));
        this.importRowHeight = (int) (getResources()
                .getDimension(R.dimen.import_excel_row_width));

        this.firstRowIsTitle = firstRowIsTitle;
        this.titleRowIndex = titleRowIndex;
    }

    @Override
    public void setSheet(final Sheet sheet) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.textPaint = new TextPaint(this.paint);
        this.textPaint.setTextSize(18 * this.density);

        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        this.density = metrics.density;

        this.headerWidth = (int) (45 * this.density);
        this.headerHeight = (int) (25 * this.density);
        this.padding = (int) (2 * this.density);

        this.sheet = sheet;

        // With a title row the index must name a real row, at most rows minus one; without one it
        // may equal the row count, which leaves no data rows.
        if (this.firstRowIsTitle) {
            if (this.titleRowIndex > sheet.getRows() - 1) {
                this.titleRowIndex = sheet.getRows() - 1;
            }
            getRowTitle();
        } else {
            if (this.titleRowIndex > sheet.getRows()) {
                this.titleRowIndex = sheet.getRows();
            }
        }


        // Offsets start after the header strip, so entry 0 is the left edge of the first column.
        int xPosition = this.headerWidth;
        int yPosition = this.headerHeight;

        // The array has one more entry than there are columns, and the last entry is the right
        // edge. For example, with headerWidth 90, column width 100 and column 1 hidden, the
        // offsets are 90, 190, 190, 290.
        this.columnPositions = new int[sheet.getColumns() + 1];
        for (int i = 0; i < sheet.getColumns(); ++i) {
            this.columnPositions[i] = xPosition;
            if (!sheet.getColumnView(i).isHidden()) {
                xPosition += this.importColumnWidth;
            }
        }
        this.columnPositions[sheet.getColumns()] = xPosition;

        // For 10 rows and titleRowIndex 2, a title row gives 7 data rows plus an end edge, which
        // is 8 entries. Without a title row, rows 2 to 9 plus the edge give 9 entries.
        if (this.firstRowIsTitle) {
            this.rowPositions = new int[sheet.getRows() - this.titleRowIndex];
        } else {
            this.rowPositions = new int[sheet.getRows() + 1 - this.titleRowIndex];
        }

        for (int j = 0; j < sheet.getRows(); j++) {
            if (j < this.titleRowIndex) {
                continue;
            }

            if (!this.firstRowIsTitle) {
                this.rowPositions[j - this.titleRowIndex] = yPosition;
            } else {
                // Rows after the title shift down by one more, so the row just below the title
                // gets entry 0.
                if (j != this.titleRowIndex) {
                    this.rowPositions[j - 1 - this.titleRowIndex] = yPosition;
                } else {
                    continue;
                }
            }

            if (!sheet.getRowView(j).isHidden()) {
                yPosition += this.importRowHeight;
            }
        }

        if (this.firstRowIsTitle) {
            this.rowPositions[sheet.getRows() - 1 - this.titleRowIndex] = yPosition;
        } else {
            this.rowPositions[sheet.getRows() - this.titleRowIndex] = yPosition;
        }

        this.contentWidth = xPosition;
        this.contentHeight = yPosition;


        final SheetSettings settings = sheet.getSettings();
        this.freezeColumns = settings.getHorizontalFreeze();
        this.freezeRows = settings.getVerticalFreeze();

        this.frozenWidth = this.columnPositions[this.freezeColumns];
        // The freeze row count is mapped into rowPositions the same way, then clamped. For
        // example, freezeRows 1 with titleRowIndex 2 and no title row gives -1, which becomes 0
        // and so a frozen height equal to headerHeight.
        int frozenRowIndex = this.firstRowIsTitle ? this.freezeRows - 1 - this.titleRowIndex : this.freezeRows - this.titleRowIndex;
        this.frozenHeight = this.rowPositions[Math.max(0, Math.min(frozenRowIndex, this.rowPositions.length - 1))];
        this.freezeShadowX = this.freezeColumns == 0 ? 0 : (int) (3 * this.density);
        this.freezeShadowY = this.freezeRows == 0 ? 0 : (int) (3 * this.density);


        this.mergedRanges = new ArrayList<>();
        Collections.addAll(this.mergedRanges, sheet.getMergedCells());
        this.mergedKeys = new HashSet<>();

        // Merges cells whose text overflows into adjacent empty cells
        for (int col = 0; col < sheet.getColumns(); col++) {
            for (int row = 0; row < sheet.getRows(); row++) {
                if (row < this.titleRowIndex) continue;
                if (this.firstRowIsTitle && row == this.titleRowIndex) continue;
                final Cell cell = sheet.getCell(col, row);
                final String text = cell.getContents();
                // Empty cells and multi-line text are never extended into neighbours.
                if (StringUtils.isNullOrEmpty(cell.getContents()) || text.contains("\n")) {
                    continue;
                }
                final CellFormat format = cell.getCellFormat();
                // The paint takes the cell's format before measuring, so the width reflects that
                // cell's font.
                applyFormatToPaint(format);
                final float textWidth = this.textPaint.measureText(text);
                final int cellWidth = this.columnPositions[col + 1] - this.columnPositions[col];
                if (textWidth <= cellWidth) {
                    continue;
                }
                int lastMerged = col;
                // Neighbours are taken while the text is still wider than the span from col up to
                // next and the next cell is empty. For example, 250px text over 100px columns
                // takes col+1 and col+2, then stops at col+3 because 300 is at least 250.
                for (int next = col + 1; next < sheet.getColumns(); next++) {
                    int nextWidth = this.columnPositions[next] - this.columnPositions[col];
                    if (textWidth <= nextWidth) {
                        break;
                    }
                    if (!StringUtils.isNullOrEmpty(sheet.getCell(next, row).getContents())) {
                        break;
                    }
                    lastMerged = next;
                }
                if (lastMerged != col) {
                    this.mergedRanges.add(new SheetRangeImpl(sheet, col, row, lastMerged, row));
                    // The key records the origin cell of each overflow range added here.
                    this.mergedKeys.add(cellKey(col, row));
                }
            }
        }

        System.gc();
        this.scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this, (byte) 1));

        this.gestureDetector = new GestureDetector(getContext(), new GestureListener(this, (byte) 3));

        this.scroller = new Scroller(getContext());
        this.ready = true;
    }

    /**
     * Collects the text of every column in the title row, in column order; setSheet calls it once
     * the index has been clamped.
     */
    private void getRowTitle() {
        final Sheet sheet = this.sheet;
        String rowTitle;

        for (int i = 0; i < sheet.getColumns(); i++) {
            rowTitle = sheet.getCell(i, this.titleRowIndex).getContents();
            this.rowTitles.add(rowTitle);
        }
    }
}
