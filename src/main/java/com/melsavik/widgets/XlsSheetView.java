/*
 * Renders a jxl Sheet as a scrollable, zoomable grid on a Canvas. It can skip a number of leading
 * rows and use the next row as column titles. setSheet must run first: it builds the cumulative
 * column and row offset arrays, reads frozen panes, collects merged ranges plus extra ranges for
 * overflowing text, and wires pinch and drag gestures, setting sheetReady only at the end.
 * drawSheet reads that shared state each frame. It draws grid lines, cell fills and text, borders,
 * the pinned row and column headers, the corner box and the freeze separators, and reports whether
 * a fling is still running.
 */
package com.melsavik.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Scroller;

import com.melsavik.additio.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.TimeZone;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.Range;
import jxl.Sheet;
import jxl.biff.SheetRangeImpl;
import jxl.format.Border;
import jxl.format.CellFormat;
import jxl.format.RGB;

import org.apache.commons.lang3.StringUtils;

public class XlsSheetView extends XlsView {


    /**
     * When true, the row at index rowsToOmit becomes the title row: its contents label the columns
     * and it gets no grid row. Rows before it are skipped in both modes.
     */
    private Boolean omitFirst = false;
    /**
     * Count of leading sheet rows left out of the grid. setSheet caps it at the sheet's row count,
     * or one less when omitFirst, so a title row still exists.
     */
    private int rowsToOmit = 0;

    /**
     * Column titles read from the title row, indexed by zero-based column; filled only when
     * omitFirst.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Width added to the running x offset for every visible column; hidden columns add nothing.
     */
    private int COLUMN_WIDTH = (int) getResources().getDimension(R.dimen.import_excel_column_width);
    /**
     * Height added to the running y offset for every visible grid row.
     */
    private int ROW_WIDTH = (int) getResources().getDimension(R.dimen.import_excel_row_width);


    public XlsSheetView(Context context) {
        super(context);
    }

    /**
     * Turns on title-row mode and sets how many leading rows to skip; the one-argument constructor
     * leaves both off.
     */
    public XlsSheetView(Context context, Boolean omitFirst, int rowsToOmit) {
        super(context);
        this.omitFirst = omitFirst;
        this.rowsToOmit = rowsToOmit;
    }

    @Override
    public void setSheet(Sheet sheet) {

        paint = new Paint();
        paint.setAntiAlias(true);
        textPaint = new TextPaint(paint);
        textPaint.setTextSize(18 * dp);
        dp = getContext().getResources().getDisplayMetrics().density;
        // Header sizes scale with screen density: fixedWidth is the row-number column and
        // fixedHeight the column-name row.
        fixedWidth = (int) (45*dp);
        fixedHeight = (int) (25*dp);
        cellTextPadding = (int) (2*dp);
        this.sheet = sheet;


        // With 5 rows and omitFirst, rowsToOmit is capped at 4 so row 4 can still be the title
        // row. Without it the cap is 5, which leaves an empty grid.
        if(omitFirst){
            if(rowsToOmit > sheet.getRows() - 1){
                rowsToOmit = sheet.getRows() - 1;
            }
            getRowTitle();
        }else{
            if(rowsToOmit > sheet.getRows()){
                rowsToOmit = sheet.getRows();
            }
        }


        int sheetWidth = fixedWidth;
        int sheetHeight = fixedHeight;

        // columnSizes holds the x where each column starts, plus one slot for the right edge, and
        // column 0 starts after the row-number column. Example: fixedWidth 90, COLUMN_WIDTH 200
        // and three columns with the middle one hidden give [90, 290, 290, 490]. A column's width
        // is the difference of neighbouring entries, which is 0 when hidden.
        columnSizes = new int[sheet.getColumns() + 1];

        for (int i = 0; i < sheet.getColumns(); i++) {
            columnSizes[i] = sheetWidth;
            if(!sheet.getColumnView(i).isHidden()){
                sheetWidth += COLUMN_WIDTH;
            }
        }
        columnSizes[sheet.getColumns()] = sheetWidth;

        // One slot per grid row plus the bottom edge. Example with 5 rows and rowsToOmit 1: with
        // omitFirst, row 1 is the title and rows 2 to 4 fill slots 0 to 2, giving length 4.
        // Without it, rows 1 to 4 fill slots 0 to 3, giving length 5.
        if(omitFirst){
            rowSizes = new int[sheet.getRows() - rowsToOmit];
        }else{
            rowSizes = new int[sheet.getRows() + 1 - rowsToOmit];
        }

        for (int i = 0; i < sheet.getRows(); i++) {
            if(rowsToOmit <= i){
                if(omitFirst){
                    // The title row is not part of the grid
                    if(i == rowsToOmit) continue;
                    // Rows after the title move down one extra slot index, so row rowsToOmit+1
                    // lands in slot 0.
                    rowSizes[i - 1 - rowsToOmit] = sheetHeight;
                }else {
                    rowSizes[i - rowsToOmit] = sheetHeight;
                }
                // Height is added after the start offset is stored, so each slot holds where its
                // row begins.
                if(!sheet.getRowView(i).isHidden()){
                    sheetHeight += ROW_WIDTH;
                }
            }
        }

        if(omitFirst){
            // The last slot holds the total height, the bottom edge of the final grid row.
            rowSizes[sheet.getRows() - 1 - rowsToOmit] = sheetHeight;
        } else {
            rowSizes[sheet.getRows() - rowsToOmit] = sheetHeight;
        }

        this.sheetWidth = sheetWidth;
        this.sheetHeight = sheetHeight;

        // Frozen pane counts from the sheet settings; columns and rows below these counts stay
        // pinned while scrolling.
        this.fixedColumns = sheet.getSettings().getHorizontalFreeze();
        this.fixedRows = sheet.getSettings().getVerticalFreeze();
        // fixedColumnSize and fixedRowSize are the x and y where the scrollable area starts. The
        // row index is mapped into rowSizes the same way as data rows and then clamped into range,
        // so a freeze inside the skipped rows falls back to slot 0.
        this.fixedColumnSize = columnSizes[fixedColumns];
        int fixedRowIndex = omitFirst ? fixedRows - 1 - rowsToOmit : fixedRows - rowsToOmit;
        this.fixedRowSize = rowSizes[Math.max(0, Math.min(fixedRowIndex, rowSizes.length - 1))];
        // A 3dp gap for the freeze separator, added to every scrollable cell so that cell sits
        // right of or below the separator band.
        this.fixColumnOffset = fixedColumns == 0 ? 0 : (int) (3 * dp);
        this.fixRowOffset = fixedRows == 0 ? 0 : (int) (3 * dp);

        // Ranges here make the draw pass widen a top-left cell and skip the cells it covers. The
        // list starts with the sheet's own merged cells.
        mergedCells = new ArrayList<Range>();

        Collections.addAll(mergedCells, sheet.getMergedCells());

        overflowCells = new HashSet<String>();

        // Let long single-line text overflow into empty cells to its right
        for (int column = 0; column < sheet.getColumns(); column++) {
            for (int row = 0; row < sheet.getRows(); row++) {
                if(rowsToOmit <= row) {
                    if(omitFirst && row == rowsToOmit){
                    }else {
                        Cell cell = sheet.getCell(column, row);
                        String text = cell.getContents();
                        if (!StringUtils.isEmpty(cell.getContents()) && !text.contains("\n")) {
                            initTextPaint(cell.getCellFormat());
                            // Measured with the paint that initTextPaint set up for this cell's
                            // format, so font settings change the width.
                            float width = textPaint.measureText(text);
                            if (width > columnSizes[column + 1] - columnSizes[column]) {
                                int c = column;
                                // Extends the span one column at a time while the text is still
                                // wider than columns column..c and the next cell is empty.
                                // Example: text width 350, 200-wide columns and an empty column+1
                                // make c become column+1, the span becomes 400, and the loop
                                // stops.
                                while (c + 1 < sheet.getColumns() && width > columnSizes[c + 1] - columnSizes[column]
                                        && StringUtils.isEmpty(sheet.getCell(c + 1, row).getContents())) {
                                    c++;
                                }
                                if (c != column) {
                                    // The overflow is stored as a one-row merged range, so the
                                    // draw pass gives the text the full span and skips the empty
                                    // cells it covers. overflowCells records which cells got such
                                    // a range.
                                    mergedCells.add(new SheetRangeImpl(sheet, column, row, c, row));
                                    overflowCells.add(cellToId(column, row));
                                }
                            }
                        }
                    }
                }
            }
        }

        System.gc();

        scaleDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Zoom follows the pinch, centred on the focal point between the fingers.
                        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return super.onScale(detector);
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        // previousZoom keeps the scale reached at the end of the gesture.
                        previousZoom = zoom;
                        super.onScaleEnd(detector);
                    }
                });

        moveDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        // Finger distance is divided by zoom so content moves with the finger in
                        // sheet units; at zoom 2, a 100px drag scrolls 50.
                        scrollBy((int) (distanceX / zoom), (int) (distanceY / zoom));
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // Fling velocity is passed on unscaled; drawSheet advances the resulting
                        // Scroller animation each frame.
                        flingBy((int) (velocityX), (int) (velocityY));
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }

                });

        scroller = new Scroller(getContext());

        // Set last, so drawSheet draws nothing until every array, range list and detector above
        // exists.
        sheetReady = true;

    }

    /**
     * Copies the title row's text for each column into titles, which intToColumnName reads in
     * title mode. It relies on rowsToOmit having already been capped.
     */
    private void getRowTitle() {
        for(int i = 0; i<sheet.getColumns(); i++){
            String value = sheet.getCell(i, rowsToOmit).getContents();
            titles.add(value);
        }
    }

    /**
     * Returns the header label for a one-based column. Without a title row it builds letters in
     * bijective base 26, and index 0 of the letter string is a placeholder so 1 maps to A. 28
     * gives j 2 and then i 1, so AB; 52 gives j 0, read as 26, so AZ. With a title row it returns
     * the title of zero-based column column-1.
     */
    @Override
    protected String intToColumnName(int column) {
        String result = "";
        if(!omitFirst) {
            int i = column;
            while (i > 26) {
                int j = i % 26;
                // A remainder of 0 means Z, borrowing one from the next higher digit.
                if (j == 0) j = 26;
                i = (i - j) / 26;
                result = "0ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(j) + result;
            }
            if (i != 0) {
                result = "0ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i) + result;
            }
        } else {
            result = titles.get(column-1);
        }

        return result;
    }

    /**
     * Paints one frame and returns true while the scroller is still moving, so the caller knows to
     * draw again. It returns false before setSheet has finished.
     */
    @Override
    protected boolean drawSheet(Canvas canvas) {
        if (!sheetReady) {
            return false;
        }

        // Advances any fling so that left and top are the current scroll position in sheet units.
        scroller.computeScrollOffset();

        int left = scroller.getCurrX();
        int top = scroller.getCurrY();
        int right = left + getMeasuredWidth();
        int bottom = top + getMeasuredHeight();

        canvas.drawColor(Color.WHITE);

        // After scale and translate, everything is drawn in sheet coordinates, and pinned items
        // add left or top back to stay put on screen.
        canvas.scale(zoom, zoom);
        canvas.translate(-left, -top);

        // Seeded with every cached layout key; keys still in the set after drawing are removed
        // from layoutsMap at the end.
        unusedLayoutsMap.addAll(layoutsMap.keySet());

        int clipLeft, clipTop, clipRight, clipBottom;

        paint.setColor(Color.LTGRAY);

        // Vertical grid lines at each column boundary, including the right edge. Boundaries up to
        // the last frozen column are pinned and the rest shift past the freeze gap. Each line is a
        // dp-wide strip ending at its x.
        for (int c = 0; c < columnSizes.length; c++) {
            int x = columnSizes[c];
            if (c <= fixedColumns) {
                x += left;
            } else {
                x += fixColumnOffset;
            }
            if (isOnScreen(x, c <= fixedColumns, left, right, fixedColumnSize)) {
                canvas.drawRect(x - dp, 0, x, sheetHeight, paint);
            }
        }

        // Horizontal grid lines, handled the same way for rows.
        for (int r = 0; r < rowSizes.length; r++) {
            int y = rowSizes[r];
            if (r <= fixedRows) {
                y += top;
            } else {
                y += fixRowOffset;
            }
            if (isOnScreen(y, r <= fixedRows, top, bottom, fixedRowSize)) {
                canvas.drawRect(0, y - dp, sheetWidth, y, paint);
            }
        }

        // Cell pass: fills and text for every grid cell, column by column.
        for (int column = 0; column < sheet.getColumns(); column++) {
            for (int row = 0; row < sheet.getRows(); row++) {
                if(rowsToOmit <= row) {
                    if(omitFirst && row == rowsToOmit){

                    }else {

                        Cell cell = sheet.getCell(column, row);

                        CellFormat format = cell.getCellFormat();

                        int cx = columnSizes[column];
                        int cy;
                        int height;

                        // Same slot mapping as setSheet: with omitFirst, row r starts at slot
                        // r-1-rowsToOmit.
                        if (omitFirst) {
                            cy = rowSizes[row - 1 - rowsToOmit];
                            height = rowSizes[row - rowsToOmit] - cy;
                        } else {
                            cy = rowSizes[row - rowsToOmit];
                            height = rowSizes[row + 1 - rowsToOmit] - cy;
                        }

                        int width = columnSizes[column + 1] - cx;

                        if (width == 0 || height == 0) {
                            continue; // Cell is hidden
                        }
                        // Frozen cells are pinned by adding the scroll position back; the others
                        // move by the separator gap.
                        if (column < fixedColumns) {
                            cx += left;
                        } else {
                            cx += fixColumnOffset;
                        }
                        if (row < fixedRows) {
                            cy += top;
                        } else {
                            cy += fixRowOffset;
                        }

                        if (!(isOnScreen(cx, width, column < fixedColumns, left, right, fixedColumnSize))) {
                            continue;
                        }
                        if (!(isOnScreen(cy, height, row < fixedRows, top, bottom, fixedRowSize))) {
                            continue;
                        }

                        boolean hidden = false;
                        boolean merged = false;
                        Cell topLeft;
                        Cell bottomRigth;

                        // A range's top-left cell takes the size of the whole range, and any other
                        // cell inside a range is skipped. That also removes the empty cells
                        // covered by overflowing text. Every cell is checked against every range.
                        for (Range range : mergedCells) {
                            topLeft = range.getTopLeft();
                            bottomRigth = range.getBottomRight();
                            if (cell == topLeft) {
                                merged = true;
                                width = columnSizes[bottomRigth.getColumn() + 1] - columnSizes[column];
                                if (omitFirst) {
                                    height = rowSizes[bottomRigth.getRow() - rowsToOmit] - rowSizes[row - 1 - rowsToOmit];
                                } else {
                                    height = rowSizes[bottomRigth.getRow() + 1 - rowsToOmit] - rowSizes[row - rowsToOmit];
                                }
                            } else if (column >= topLeft.getColumn() && column <= bottomRigth.getColumn() && row >= topLeft.getRow() && row <= bottomRigth.getRow()) {
                                hidden = true;
                            }
                        }

                        if (hidden) {
                            continue;
                        }

                        // When isNeedClip reports it, drawing is clipped to the screen area past
                        // the header column and frozen columns, and past the header row and frozen
                        // rows. Each is skipped if the cell is itself frozen in that direction.
                        // The area is offset by left and top because the canvas is translated, and
                        // the canvas state is restored after the text.
                        boolean clip = isNeedClip(cx, cy, left, top, column < fixedColumns, row < fixedRows, fixedColumnSize, fixedRowSize);

                        int cc = 0;

                        if (clip) {
                            cc = canvas.save();
                            clipLeft = column < fixedColumns ? 0 : fixedColumnSize;
                            clipTop = row < fixedRows ? 0 : fixedRowSize;
                            clipRight = getMeasuredWidth();
                            clipBottom = getMeasuredHeight();
                            tmpRect.set(clipLeft, clipTop, clipRight, clipBottom);
                            tmpRect.offset(left, top);
                            canvas.clipRect(tmpRect);
                        }

                        if (merged) {
                            // Merged cells are filled white first to hide the grid lines inside
                            // the range, stopping a dp short of the right and bottom lines.
                            paint.setColor(Color.WHITE);
                            canvas.drawRect(cx, cy, cx + width - dp, cy + height - dp, paint);
                        }

                        if (format != null) {
                            RGB rgb = format.getBackgroundColour().getDefaultRGB();
                            int color = Color.rgb(rgb.getRed(), rgb.getGreen(), rgb.getBlue());
                            // Non-white backgrounds reach a dp left and up to cover the cell's own
                            // grid lines.
                            if (color != Color.WHITE) {
                                paint.setColor(color);
                                canvas.drawRect(cx - dp, cy - dp, cx + width, cy + height, paint);
                            }
                        }

                        if (cell.getContents() != null) {
                            // Date cells use the device's date format in GMT, so the shown day is
                            // not shifted by the local time zone.
                            if (cell.getType() == CellType.DATE) {
                                DateCell dCell = (DateCell) cell;
                                TimeZone tzone = TimeZone.getTimeZone("GMT");
                                SimpleDateFormat f =
                                        (SimpleDateFormat) DateFormat.getDateFormat(getContext());
                                f.setTimeZone(tzone);
                                String date = f.format(dCell.getDate());
                                drawText(cellToId(column, row), cx, cy, width, height, date, merged, format, canvas);
                            } else {
                                drawText(cellToId(column, row), cx, cy, width, height, cell.getContents(), merged, format, canvas);
                            }
                        }

                        if (clip) {
                            canvas.restoreToCount(cc);
                        }
                    }
                }
            }
        }

        // Border pass, run after all fills so a neighbour's background, which reaches a dp past
        // its own edges, cannot paint over a border. Covered merged cells are not skipped here, so
        // their borders are still drawn.
        for (int column = 0; column < sheet.getColumns(); column++) {
            for (int row = 0; row < sheet.getRows(); row++) {
                if(rowsToOmit <= row && (row != rowsToOmit || !omitFirst)) {

                    int cx = columnSizes[column];
                    int cy;
                    int height;

                    if (omitFirst) {
                        cy = rowSizes[row - 1 - rowsToOmit];
                        height = rowSizes[row - rowsToOmit] - cy;
                    } else {
                        cy = rowSizes[row - rowsToOmit];
                        height = rowSizes[row + 1 - rowsToOmit] - cy;
                    }

                    int width = columnSizes[column + 1] - cx;

                    if (width == 0 || height == 0) {
                        continue; // Cell is hidden
                    }
                    if (column < fixedColumns) {
                        cx += left;
                    } else {
                        cx += fixColumnOffset;
                    }
                    if (row < fixedRows) {
                        cy += top;
                    } else {
                        cy += fixRowOffset;
                    }

                    if (!(isOnScreen(cx, width, column < fixedColumns, left, right, fixedColumnSize))) {
                        continue;
                    }
                    if (!(isOnScreen(cy, height, row < fixedRows, top, bottom, fixedRowSize))) {
                        continue;
                    }

                    Cell cell = sheet.getCell(column, row);

                    CellFormat format = cell.getCellFormat();

                    if (format != null) {
                        boolean clip = isNeedClip(cx, cy, left, top, column < fixedColumns, row < fixedRows, fixedColumnSize, fixedRowSize);

                        int cc = 0;

                        if (clip) {
                            cc = canvas.save();
                            clipLeft = column < fixedColumns ? 0 : fixedColumnSize;
                            clipTop = row < fixedRows ? 0 : fixedRowSize;
                            clipRight = getMeasuredWidth();
                            clipBottom = getMeasuredHeight();
                            tmpRect.set(clipLeft, clipTop, clipRight, clipBottom);
                            tmpRect.offset(left, top);
                            canvas.clipRect(tmpRect);
                        }

                        // Each side is a strip one dp thick along that edge, extended a dp up and
                        // left to line up with the grid lines.
                        drawBorder(cx - dp, cy - dp, dp, height + dp, format.getBorderLine(Border.LEFT), format.getBorderColour(Border.LEFT), canvas);
                        drawBorder(cx - dp, cy - dp, width + dp, dp, format.getBorderLine(Border.TOP), format.getBorderColour(Border.TOP), canvas);
                        drawBorder(cx - dp + width, cy - dp, dp, height + dp, format.getBorderLine(Border.RIGHT), format.getBorderColour(Border.RIGHT), canvas);
                        drawBorder(cx - dp, cy - dp + height, width + dp, dp, format.getBorderLine(Border.BOTTOM), format.getBorderColour(Border.BOTTOM), canvas);

                        if (clip) {
                            canvas.restoreToCount(cc);
                        }
                    }
                }
            }
        }

        // Column header row, pinned at the top. Each header is a grey outline, a light fill and
        // the label from intToColumnName(column + 1).
        for (int column = sheet.getColumns() - 1; column >= 0; column--) {
            int x = columnSizes[column];
            int w = columnSizes[column + 1] - x;
            if (column < fixedColumns) {
                x += left;
            } else {
                x += fixColumnOffset;
            }
            boolean visible = isOnScreen(x, w, column < fixedColumns, left, right, fixedColumnSize);
            if (!visible) {
                continue;
            }
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(x - dp, top, x + w, fixedHeight + top, paint);
            paint.setColor(0xfff3f3f3);
            canvas.drawRect(x, top + dp, x + w - dp, top + fixedHeight - dp, paint);
            paint.setColor(Color.BLACK);
            drawText(cellToId(column, -1), x, top, w, fixedHeight, intToColumnName(column + 1), false, null, canvas);
        }

        // Row number column, pinned at the left; numbers count grid rows from 1. With rowsToOmit 1
        // and omitFirst, sheet row 2 is labelled 1; without omitFirst, sheet row 1 is labelled 1.
        for (int row = sheet.getRows() - 1; row >= 0; row--) {
            if(rowsToOmit <= row && (!omitFirst || row != rowsToOmit)) {
                int y;
                int h;

                if (omitFirst) {
                    y = rowSizes[row - 1 - rowsToOmit];
                    h = rowSizes[row - rowsToOmit] - y;
                } else {
                    y = rowSizes[row - rowsToOmit];
                    h = rowSizes[row + 1 - rowsToOmit] - y;
                }

                if (row < fixedRows) {
                    y += top;
                } else {
                    y += fixRowOffset;
                }
                boolean visible = isOnScreen(y, h, row < fixedRows, top, bottom, fixedRowSize);
                if (!visible) {
                    continue;
                }
                paint.setColor(Color.LTGRAY);
                canvas.drawRect(left, y - dp, fixedWidth + left, y + h, paint);
                paint.setColor(0xfff3f3f3);
                canvas.drawRect(left + dp, y, fixedWidth + left - dp, y + h - dp, paint);
                paint.setColor(Color.BLACK);

                if (omitFirst) {
                    drawText(cellToId(-1, row) + row, left, y, fixedWidth, h, "" + (row - rowsToOmit), false, null, canvas);
                } else {
                    drawText(cellToId(-1, row) + row, left, y, fixedWidth, h, "" + (row + 1 - rowsToOmit), false, null, canvas);
                }
            }
        }

        // Corner box, drawn after both header strips so it covers the spot where they meet.
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(left, top, left + fixedWidth, fixedHeight + top, paint);
        paint.setColor(0xfff3f3f3);
        canvas.drawRect(left + dp, top + dp, left + fixedWidth - dp, fixedHeight + top - dp, paint);

        paint.setColor(Color.LTGRAY);

        // Separator bands at the edge of the frozen area, pinned to the screen and as thick as the
        // freeze gap plus a dp.
        if (fixedColumns > 0) {
            canvas.drawRect(left + fixedColumnSize - dp, top, left + fixColumnOffset + fixedColumnSize, bottom, paint);
        }
        if (fixedRows > 0) {
            canvas.drawRect(left, top + fixedRowSize - dp, right, top + fixRowOffset + fixedRowSize, paint);
        }

        for (String unusedKey : unusedLayoutsMap) {
            layoutsMap.remove(unusedKey);
        }
        unusedLayoutsMap.clear();

        System.gc();

        return !scroller.isFinished();
    }
}
