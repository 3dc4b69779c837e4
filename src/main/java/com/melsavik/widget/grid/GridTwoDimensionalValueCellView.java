/*
 * Builds and redraws a grid of per-student value cells. Each column gets one cell per student row
 * plus one extra row after them, and each cell's ColumnValue is kept in a column-indexed
 * CellMatrix while its view is placed at that row and column of the GridLayout. layoutColumn and
 * layoutSkillColumn are the entry points; they branch on the column type and either reuse the view
 * already stored on a value or build one with createCellView or createBlankView. Computed cells
 * (weighted averages, column means, the extra row) read other cells back through getValue, so the
 * cells they read must be stored first. updateCellValue redraws one cell, then refreshes its
 * column's extra row and any linked values on the same tab.
 */
package com.melsavik.widget.grid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.grid.GridColumnValueView;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.ui.AlertDialogBuilder;
import com.melsavik.ui.CellDragListener;
import com.melsavik.ui.CellLongClickListener;
import com.melsavik.ui.CellMatrix;
import com.melsavik.ui.CollectionUtils2;
import com.melsavik.ui.SwipeCallback;
import com.melsavik.ui.ColorUtils;
import com.melsavik.ui.ColumnType;
import com.melsavik.ui.ContextMenuHandler;
import com.melsavik.ui.DimensionUtils;
import com.melsavik.ui.OnMagicBoxDragListener;
import com.melsavik.ui.TabPresenter;
import com.melsavik.ui.DragState;
import com.melsavik.ui.RadarClickListener;
import com.melsavik.ui.RowActionListener;
import com.melsavik.ui.ValueScaler;
import com.melsavik.ui.ViewActionListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A GridLayout subclass that also owns the cell matrix and the drawing resources every cell
 * shares. Cells are stored with setCell and read back with getValue or getColumn.
 */
public class GridTwoDimensionalValueCellView extends GridLayout {
    /**
     * Indexed column first, then row. It is volatile, and the readers below copy it into a local
     * first, so a bounds check and the lookup after it both use the same matrix even if the field
     * is reassigned in between.
     */
    public volatile CellMatrix cells;

    public final Resources resources;
    public final Context context;
    public final GridTwoDimensionalValueCellView grid;
    public int width;
    public int height;
    public final DaoSession daoSession;
    public final short threshold = 500;
    /**
     * Set to the listeners last passed into the value-column branch of layoutColumn, each time
     * that branch runs.
     */
    public View.OnClickListener cellClickListener;
    public View.OnCreateContextMenuListener cellContextMenuListener;
    public RadarClickListener radarClickListener;
    public static final int DEFAULT_OFFSET = 0;

    /**
     * Loaded once in the constructor and handed to every cell, so all cells draw with one Typeface
     * instance instead of loading the font per cell.
     */
    public final Typeface typeface;
    public final int textSize;
    public final int padding;
    /**
     * Used as the top-border colour of the extra row under the students.
     */
    public final int gridBackgroundColor;

    /**
     * The application context must be an AppCommons, or the cast that fetches the DaoSession
     * throws ClassCastException. Text size goes through DimensionUtils scaling, while padding is
     * read as a raw dimension.
     */
    public GridTwoDimensionalValueCellView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int calculatedMarkType = ColumnConfig.VIRTUAL_MARK_TYPE_TYPE_CALCULATED;
        grid = this;
        this.context = context;
        resources = context.getResources();
        daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
        gridBackgroundColor = context.getColor(R.color.grid_background);
        cells = new CellMatrix();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_regular.ttf");
        textSize = (int) DimensionUtils.getScaledDimension(resources, R.dimen.grid_cell_text_size);
        padding = (int) resources.getDimension(R.dimen.grid_value_padding);
    }

    /**
     * Layout params are rebuilt from both fields, so the width used is whatever setWidth stored
     * last; before any setWidth call that width is 0.
     */
    public void setHeight(int height) {
        this.height = height;
        super.setLayoutParams(new ViewGroup.LayoutParams(width, this.height));
    }

    public void setOnRadarClickListener(RadarClickListener radarClickListener) {
        this.radarClickListener = radarClickListener;
    }

    /**
     * Mirrors setHeight: the stored height is reused, and it stays 0 until setHeight has been
     * called.
     */
    public void setWidth(int width) {
        this.width = width;
        super.setLayoutParams(new ViewGroup.LayoutParams(this.width, this.height));
    }

    /**
     * By Java precedence this reads as (has a config AND that config is an icon column) OR the
     * icon is non-empty. A value with an icon set therefore counts as icon-only even without any
     * column config.
     */
    public static boolean isIconOnly(ColumnValue value) {
        return value.getColumnConfig() != null && value.getColumnConfig().isIconColumn()
                || !CollectionUtils2.isEmpty(value.getIcon());
    }

    /**
     * x is the column and y the row, the reverse of the (row, column) order used for GridLayout
     * specs elsewhere.
     */
    public final void setCell(int x, int y, ColumnValue value) {
        cells.put(x, y, value);
    }


    /**
     * Creates the view at zero size; width and height are applied later when the column is laid
     * out or bound. The view is attached to the value before the value is stored, so
     * getValue(...).getView() never returns null for cells added here.
     */
    public final void addColumnCell(
            ColumnConfig columnConfig,
            Boolean firsColumn,
            ColumnValue value,
            int rowNumber,
            int colNumber
    ) {
        GridColumnValueView cellView = createCellView(columnConfig, firsColumn, rowNumber, 0, 0);
        value.setView(cellView);

        // Disabled values get the shared disabled overlay, which replaces any column colour
        // createCellView set.
        if (value.hasColumnConfig() && value.isDisabled())
            cellView.setOverlayBackgroundColor(context.getColor(R.color.disabled_item));

        grid.setCell(colNumber, rowNumber, value);
    }

    /**
     * Same as addColumnCell but through createBlankView, so the cell gets no column-colour
     * overlay.
     */
    public final void addBlankCell(
            Boolean firsColumn,
            ColumnValue value,
            int rowNumber,
            int colNumber
    ) {

        GridColumnValueView cellView = createBlankView(firsColumn, rowNumber, 0, 0);
        value.setView(cellView);

        if (value.hasColumnConfig() && value.isDisabled())
            cellView.setOverlayBackgroundColor(context.getColor(R.color.disabled_item));

        grid.setCell(colNumber, rowNumber, value);
    }

    /**
     * Builds a bordered, striped cell and tints it with the column's colour. It is used both for
     * real value cells and for placeholder cells; column may be a fresh ColumnConfig with no
     * colour.
     */
    public final GridColumnValueView createCellView(
            ColumnConfig column,
            Boolean firsColumn,
            int rowNumber,
            int cellWidth,
            int cellHeight
    ) {
        var cellView = new GridColumnValueView(context);
        cellView.setWidth(cellWidth);
        cellView.setHeight(cellHeight);
        cellView.setPadding(padding);
        // A right border is always drawn. A left border is added only for the first column and a
        // top border only from row 1 on, so neighbouring cells do not double their borders.
        cellView.setBorderRight((int) resources.getDimension(R.dimen.grid_cell_margin_right));
        cellView.setBorderRightColor(context.getColor(R.color.grid_background));

        if (firsColumn) {
            cellView.setBorderLeft((int) resources.getDimension(R.dimen.grid_cell_margin_right));
            cellView.setBorderLeftColor(context.getColor(R.color.grid_background));
        }

        if (rowNumber > 0) {
            cellView.setBorderTop((int) resources.getDimension(R.dimen.grid_cell_margin_top));
            cellView.setBorderTopColor(context.getColor(R.color.grid_background));
        }

        // Stripes alternate by row parity: row 0 is white, row 1 light blue, row 2 white, and so
        // on.
        cellView.setRealBackgroundColor(rowNumber % 2 == 1 ? context.getColor(R.color.light_blue) : context.getColor(R.color.white));

        // An explicit column colour wins and is applied as a translucent copy. Otherwise the
        // overlay is cleared first, so a colour from SwipeCallback.resolveColor is the only one
        // that can show.
        if (column != null && column.getColor() != null)
            cellView.setOverlayBackgroundColor(column.getColorWithAlpha(140));
        else {
            cellView.setOverlayBackgroundColor(null);
            Integer colorId = SwipeCallback.resolveColor(column);

            if (colorId != null)
                cellView.setOverlayBackgroundColor(colorId);
        }

        cellView.setTextTypeface(typeface);
        cellView.setTextSize(textSize);

        return cellView;
    }

    /**
     * Rebinds an existing value to its view at a new size, in two branches. Rows inside the
     * student list show the value's own text, icon and colours. The extra row after the last
     * student shows the column mean when the tab has an average row. Click and long-click
     * listeners are always cleared, so callers must set them again afterwards if they want them.
     */
    public final GridColumnValueView bindCellView(
            Tab tab,
            int colNumber,
            int cellWidth,
            int cellHeight,
            int rowNumber,
            ColumnValue value,
            boolean createNewView,
            ArrayList students,
            ArrayList referenceValues
    ) {
        ColumnConfig column = new ColumnConfig();
        // Treated as the first column only when no reference columns are given, which decides
        // whether a left border is drawn.
        boolean firsColumn = referenceValues.isEmpty();
        int rows = students.size();
        boolean thereIsStudent = rowNumber < rows;
        // The value must already carry a view, because it is resized right away before any branch.
        GridColumnValueView cellView = (GridColumnValueView) value.getView();

        cellView.setWidth(cellWidth);
        cellView.setHeight(cellHeight);
        cellView.setOnClickListener(null);
        cellView.setOnLongClickListener(null);

        if (thereIsStudent) {
            // With createNewView the value's current view is replaced by a fresh blank view for
            // the rest of this bind.
            if (createNewView)
                cellView = createBlankView(firsColumn, rowNumber, cellWidth, cellHeight);

            // Groups that are not formatted show the stored text as it is and skip the icon,
            // overwritten-text and colour logic below.
            if (!tab.getGroup().isFormatted()) {
                cellView.setText(value.getTextValue());
            } else {
                android.util.Pair<String, Double> formattedContent = ColumnValue.getDisplayValue(daoSession, value, false);

                // Icon-only values show a drawable looked up by name. getIdentifier returns 0 when
                // no drawable of that name exists, and the icon is then cleared without changing
                // the text.
                if (isIconOnly(value)) {
                    if (value.getIcon() != null) {
                        int id = resources.getIdentifier(value.getIcon(), "drawable", context.getPackageName());

                        if (id > 0) {
                            cellView.setText(null);
                            cellView.setIconResource(id);
                        } else {
                            cellView.setIconResource(null);
                        }
                    } else {
                        cellView.setIconResource(null);
                    }

                    cellView.setOverwrittenText(value.getTextOldValue());
                } else {
                    cellView.setIconResource(null);
                    cellView.setText(formattedContent.first);
                    cellView.setOverwrittenText(value.getTextOldValue());
                }

                Double number;
                ColumnConfig config = value.getColumnConfig();

                // Parses with the default-locale NumberFormat, which reads the leading number and
                // ignores the rest: "7.5 pts" gives 7.5 in a locale that uses a dot for decimals.
                // Text with no leading number throws ParseException, and the stored numeric value
                // is used instead, as it is when the text is null.
                try {
                    if (value.getTextValue() != null) {
                        number = NumberFormat.getInstance().parse(value.getTextValue().trim()).doubleValue();
                    } else {
                        number = value.getNumericValue();
                    }
                } catch (ParseException e) {
                    number = value.getNumericValue();
                }

                // Conditional colour and disabled state are recomputed from the parsed number on
                // every bind. The overlay then follows a fixed order: disabled first, then the
                // conditional colour, then the column colour, then SwipeCallback's resolved
                // colour.
                value.setConditionalColor(config.getConditionalColor(number));
                value.setDisabled(config.isDisabledFor(number));
                if (value.isDisabled()) {
                    cellView.setOverlayBackgroundColor(context.getColor(R.color.disabled_item));
                } else if (value.getConditionalColor() != null) {
                    cellView.setOverlayBackgroundColor(value.getColorWithAlpha(140));
                } else if (config.getColor() != null) {
                    cellView.setOverlayBackgroundColor(config.getColorWithAlpha(140));
                } else {
                    cellView.setOverlayBackgroundColor(null);
                    Integer colorId = SwipeCallback.resolveColor(config);

                    if (colorId != null)
                        cellView.setOverlayBackgroundColor(colorId);
                }
            }

            // The test is on getFontColor, but the colour applied is getTextColor; without a font
            // colour the default dark text colour is used.
            cellView.setTextColor(value.getFontColor() != null ? value.getTextColor().intValue() : context.getColor(R.color.additio_new_black));

            RelativeLayout.LayoutParams layoutLinePendingTask = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cellHeight);
            layoutLinePendingTask.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout.LayoutParams layoutLineFormula = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cellHeight);
            layoutLineFormula.addRule(RelativeLayout.CENTER_IN_PARENT);

            cellView.invalidate();
        } else {
            // Extra row under the students. When createNewView is set, a new empty ColumnValue
            // with a new view is stored at this position, replacing the cell there.
            if (!createNewView) {
                cellView = (GridColumnValueView) value.getView();
            } else {
                ColumnValue newValue = new ColumnValue();
                cellView = createCellView(column, firsColumn, rowNumber, 0, 0);
                newValue.setView(cellView);
                setCell(colNumber, rowNumber, newValue);
            }

            cellView.setWidth(cellWidth);
            cellView.setHeight(cellHeight);

            // With no students the extra row is row 0 and has no top border, so its colour only
            // matters when students exist.
            if (!((ArrayList) students).isEmpty())
                cellView.setBorderTopColor(gridBackgroundColor);

            TabConfiguration tabConfiguration = TabConfiguration.fromTab(tab);

            // Mean over this column's student cells. A null numeric value adds 0 and is not
            // counted in the divisor: cells 8, null and 6 give 14 / 2 = 7. Rows with no stored
            // cell are skipped entirely.
            if (tabConfiguration.hasAverageRow()) {
                double summaryColumnValue = 0;
                int studentsNumber = 0;
                int log = students.size();

                for (int studentRow = 0; studentRow < log; studentRow++) {
                    ColumnValue studentCell = getValue(colNumber, studentRow);

                    if (studentCell != null) {
                        Double studentCellValue = studentCell.getNumericValue();
                        if (studentCellValue == null) {
                            studentCellValue = 0.0;
                        } else {
                            studentsNumber++;
                        }

                        summaryColumnValue += studentCellValue;
                    }
                }

                // With no counted values the sum is divided by 1, so the cell shows 0 rather than
                // dividing by zero.
                summaryColumnValue = summaryColumnValue / (studentsNumber > 0 ? studentsNumber : 1);

                value.setNumericValue(summaryColumnValue);

                // Two decimals at most, rounded half up: 7.125 shows as "7.13" and 7.0 as "7". A
                // "NaN" result is shown as blank.
                DecimalFormat df = new DecimalFormat("0.##");
                df.setRoundingMode(RoundingMode.HALF_UP);

                cellView.setTextTypeface(typeface);
                cellView.setTextSize((int) DimensionUtils.getScaledDimension(resources, R.dimen.grid_column_text_size));
                cellView.setBorderTopColor(context.getColor(R.color.grid_background));

                String text = df.format(value.getNumericValue());
                cellView.setText(text.equals("NaN") ? "" : text);
            } else {
                cellView.setText(null);
            }

            cellView.invalidate();
        }

        // Inactive students override any colour chosen above with the disabled overlay. This check
        // runs for both branches but can only match student rows.
        if (rowNumber < students.size() && ((StudentGroup) students.get(rowNumber)).isInactive()) {
            cellView.setOverlayBackgroundColor(context.getColor(R.color.disabled_item));
        }

        return cellView;
    }

    /**
     * Same borders, stripes, padding and font as createCellView, but it never sets an overlay
     * colour, so the cell shows only its row stripe.
     */
    public final GridColumnValueView createBlankView(
            Boolean firsColumn,
            int rowNumber,
            int cellWidth,
            int cellHeight
    ) {
        var cellView = new GridColumnValueView(context);
        cellView.setWidth(cellWidth);
        cellView.setHeight(cellHeight);
        cellView.setPadding(padding);

        cellView.setBorderRight((int) resources.getDimension(R.dimen.grid_cell_margin_right));
        cellView.setBorderRightColor(context.getColor(R.color.grid_background));

        if (firsColumn) {
            cellView.setBorderLeft((int) resources.getDimension(R.dimen.grid_cell_margin_right));
            cellView.setBorderLeftColor(context.getColor(R.color.grid_background));
        }

        if (rowNumber > 0) {
            cellView.setBorderTop((int) resources.getDimension(R.dimen.grid_cell_margin_top));
            cellView.setBorderTopColor(context.getColor(R.color.grid_background));
        }

        cellView.setRealBackgroundColor(rowNumber % 2 == 1 ? context.getColor(R.color.light_blue) : context.getColor(R.color.white));
        cellView.setTextTypeface(typeface);
        cellView.setTextSize(textSize);

        return cellView;
    }

    /**
     * The average column is taken to be the second-to-last column of the matrix. This returns null
     * when fewer than two columns exist.
     */
    public ArrayList<ColumnValue> getAverageColumn() {
        final int averageColIndex = cells.size() - 2;
        return getColumn(averageColIndex);
    }

    /**
     * Returns the average column without its final entry, the extra row under the students.
     * Entries are compared by their first position in the list.
     */
    public ArrayList<ColumnValue> getAverageColumnValues() {
        final int averageColIndex = cells.size() - 2;
        final ArrayList<ColumnValue> values = getColumn(averageColIndex);
        final ArrayList<ColumnValue> newValues = new ArrayList<>();
        for (ColumnValue value : values) {
            if (values.indexOf(value) != values.size() - 1) {
                newValues.add(value);
            }
        }
        return newValues;
    }

    /**
     * Counts the columns in the matrix, whether or not their cells hold data.
     */
    public int getFilledColumnCount() {
        return cells.size();
    }

    /**
     * The rightmost column, or null when the matrix is empty.
     */
    public ArrayList<ColumnValue> getLastColumn() {
        final int averageColIndex = cells.size() - 1;
        return getColumn(averageColIndex);
    }

    /**
     * Returns the stored list itself, not a copy, or null for an index outside the matrix.
     */
    public final ArrayList getColumn(int columnIndex) {
        final CellMatrix cellsCopy = cells;
        if (columnIndex >= 0 && columnIndex < cellsCopy.size()) {
            return (ArrayList) cellsCopy.get(columnIndex);
        }
        return null;
    }

    /**
     * Returns null, never throws, for a negative index, a column past the end, or a row past that
     * column's length.
     */
    public final ColumnValue getValue(int col, int row) {
        final CellMatrix cellsCopy = cells;
        if (col >= 0 && col < cellsCopy.size() && row >= 0) {
            final ArrayList column = (ArrayList) cellsCopy.get(col);
            if (column != null && row < column.size()) {
                return (ColumnValue) column.get(row);
            }
        }
        return null;
    }

    /**
     * A null tab adds nothing. Otherwise it builds an unsaved 75 dp ColumnConfig at the given
     * position and lays it out as an add column, passing every listener on unchanged.
     */
    public final void addAddColumn(
            Group group,
            Tab tab,
            int colNumber,
            ArrayList students,
            ArrayList revertValues,
            int cellHeight,
            ViewActionListener cellClickListener,
            ContextMenuHandler cellContextMenuListener,
            ViewActionListener gradableCellClickListener,
            CellLongClickListener gradableCellLongClickListener,
            ViewActionListener attendanceSummaryClickListener,
            OnMagicBoxDragListener radarClickListener
    ) {
        if (tab == null)
            return;
        ColumnConfig column = new ColumnConfig();
        column.setWidth(75d);
        column.setPosition(colNumber);

        grid.layoutColumn(
                group,
                tab,
                column,
                ColumnType.TYPE_COLUMN_ADD,
                colNumber,
                students,
                revertValues,
                cellHeight,
                cellClickListener,
                cellContextMenuListener,
                gradableCellClickListener,
                gradableCellLongClickListener,
                attendanceSummaryClickListener,
                radarClickListener
        );
    }

    /**
     * Only tabs whose assistance flag is TRUE get this column; a null flag counts as false. Its
     * config is unsaved, titled from resources and 90 dp wide.
     */
    public final void addAttendanceSummaryColumn(
            Group group,
            Tab tab,
            int colNumber,
            ArrayList students,
            ArrayList revertValues,
            int cellHeight,
            ViewActionListener cellClickListener,
            ContextMenuHandler cellContextMenuListener,
            ViewActionListener gradableCellClickListener,
            CellLongClickListener gradableCellLongClickListener,
            ViewActionListener attendanceSummaryClickListener,
            OnMagicBoxDragListener radarClickListener
    ) {
        if (tab != null && tab.getIsAssistance() != null && tab.getIsAssistance()) {
            ColumnConfig column = new ColumnConfig();
            column.setTitle(context.getString(R.string.attendance_summary_title));
            column.setWidth(75 + 15d);
            column.setPosition(colNumber);

            grid.layoutColumn(
                    group,
                    tab,
                    column,
                    ColumnType.TYPE_COLUMN_ATTENDANCE_SUMMARY,
                    colNumber,
                    students,
                    revertValues,
                    cellHeight,
                    cellClickListener,
                    cellContextMenuListener,
                    gradableCellClickListener,
                    gradableCellLongClickListener,
                    attendanceSummaryClickListener,
                    radarClickListener
            );
        }
    }

    /**
     * Creates or reuses one view per row for a column and places it in the grid at (row,
     * colNumber). The per-row work branches on the column type's ordinal. Listeners are passed in
     * because each branch attaches a different subset of them. Reference columns decide the
     * first-column border, and the tab and group decide averages, read-only state and colours.
     */
    public final void layoutColumn(
            Group group,
            Tab tab,
            ColumnConfig column,
            ColumnType columnType,
            int colNumber,
            ArrayList students,
            ArrayList referenceValues,
            int cellHeight,
            View.OnClickListener cellClickListener,
            View.OnCreateContextMenuListener cellContextMenuListener,
            View.OnClickListener gradableCellClickListener,
            View.OnLongClickListener gradableCellLongClickListener,
            View.OnClickListener attendanceSummaryClickListener,
            OnMagicBoxDragListener radarClickListener
    ) {
        // The column width is in dp and converted to pixels once. Every branch except ordinal 4
        // uses this same width for all of its rows.
        int cellWidth = ColorUtils.dpToPx(resources, column.getWidth());
        boolean firstColumn = referenceValues.indexOf(column) == 0;

        int rows = students.size();

        // One extra row follows the student rows
        for (int rowNumber = 0; rowNumber < rows + 1; rowNumber++) {
            boolean thereIsStudent = rowNumber < rows;
            GridColumnValueView cellView;

            // Ordinal 0 binds stored, editable values; 1 builds attendance-summary cells; 2 builds
            // weighted-average cells; 4 and any other ordinal build placeholder cells.
            switch (columnType.ordinal()) {
                case 0:
                    // A student row with no stored value gets a ColumnValue created for that
                    // student and inserted into the DAO, so the row is persisted before its cell
                    // is drawn.
                    ColumnValue value = getValue(colNumber, rowNumber);
                    boolean newValue = value == null;

                    boolean shouldCreateValueForCurrentRow = thereIsStudent && newValue;

                    if (shouldCreateValueForCurrentRow) {
                        StudentGroup student = (StudentGroup) students.get(rowNumber);
                        DaoSession persistStorage = ((AppCommons) context.getApplicationContext()).getDaoSession();
                        value = ColumnValue.create(persistStorage, column, student, true, false);
                        ((AppCommons) context.getApplicationContext()).getDaoSession().getColumnValueDao().insert(value);
                    }

                    thereIsStudent = rowNumber < students.size();
                    firstColumn = referenceValues.indexOf(column) == 0;

                    // A value that already existed keeps its view and is only resized. A new value
                    // gets a new view and is stored in the matrix.
                    if (thereIsStudent) {
                        if (!newValue) {
                            cellView = (GridColumnValueView) value.getView();
                            cellView.setWidth(cellWidth);
                            cellView.setHeight(cellHeight);
                        } else {
                            cellView = createCellView(column, firstColumn, rowNumber, cellWidth, cellHeight);
                            value.setView(cellView);
                            setCell(colNumber, rowNumber, value);
                        }

                        this.cellClickListener = cellClickListener;
                        this.cellContextMenuListener = cellContextMenuListener;

                        // Locked columns get no click listener, but they still get the context
                        // menu.
                        if (!column.isLocked()) {
                            cellView.setOnClickListener(cellClickListener);
                        }

                        cellView.setOnCreateContextMenuListener(cellContextMenuListener);
                        // The radar listener is the grid's Magic Box drop target here; the drag
                        // listener reaches the screen's scroll and grid containers through it.
                        OnMagicBoxDragListener dragHandler = radarClickListener;
                        TabPresenter screen = dragHandler.screen;
                        DragState binding = screen.binding;
                        // Each cell becomes a drop target; the value, column and view are bundled
                        // into the drop action so it can act on this exact cell.
                        cellView.setOnDragListener(new CellDragListener(screen.host,
                                                                        binding.scrollContainer,
                                                                        binding.gridContainer,
                                                                        new AlertDialogBuilder(dragHandler,
                                                                                               value,
                                                                                               column,
                                                                                               cellView,
                                                                                               (byte) 27)));
                        // The value is stored as the view's tag, so the click and context-menu
                        // listeners can get the cell's value from the view they receive.
                        cellView.setTag(value);
                        // Draws the cell without walking linked values (updateLinkedValues false)
                        // and with skipIndicatorUpdate true, so indicators already on the view are
                        // not cleared and the extra row is not recomputed for every student row.
                        updateCellValue(group, tab, referenceValues, value, cellView, false, true, students, cellHeight);
                    } else {
                        // Extra row: if nothing is stored there yet, a blank value tied to this
                        // column is created and stored, then updateValueText fills it with the
                        // column summary.
                        if (!newValue) {
                            cellView = (GridColumnValueView) value.getView();
                        } else {
                            ColumnValue blankValue = new ColumnValue();
                            blankValue.setColumnConfig(column);
                            cellView = createCellView(column, firstColumn, rowNumber, 0, 0);
                            blankValue.setView(cellView);
                            setCell(colNumber, rowNumber, blankValue);
                            value = blankValue;
                        }

                        cellView.setWidth(cellWidth);
                        cellView.setHeight(cellHeight);

                        // The extra row's top border is only recoloured when students exist;
                        // otherwise it is row 0 and has no top border.
                        if (rows > 0) {
                            cellView.setBorderTopColor(gridBackgroundColor);
                        }

                        updateValueText(column, value, cellView, students);
                    }

                    // Only values linked to a student can be greyed out as disabled here, so the
                    // extra row's blank value is never greyed by this check.
                    if (value != null && value.hasColumnConfig() && value.getStudentGroup() != null && value.isDisabled()) {
                        cellView.setOverlayBackgroundColor(context.getColor(R.color.disabled_item));
                    }

                    this.cellClickListener = cellClickListener;
                    this.cellContextMenuListener = cellContextMenuListener;

                    // Read-only groups lose click, context-menu and focus listeners on every cell
                    // in this branch, including those attached just above. Otherwise the listeners
                    // are attached again, still skipping the click for locked columns.
                    if (group.isReadOnly()) {
                        cellView.setOnClickListener(null);
                        cellView.setOnCreateContextMenuListener(null);
                        cellView.setOnFocusChangeListener(null);
                    } else {

                        if (!column.isLocked()) {
                            cellView.setOnClickListener(cellClickListener);
                        }

                        cellView.setOnCreateContextMenuListener(cellContextMenuListener);
                    }

                    break;
                // Attendance summary: each student row gets a new view tagged with its
                // StudentGroup and an icon tinted with the group colour. Tapping it calls the
                // attendance-summary listener.
                case 1:
                    value = new ColumnValue();
                    firstColumn = referenceValues.indexOf(column) == 0;

                    if (rowNumber < students.size()) {
                        cellView = createCellView(column, firstColumn, rowNumber, cellWidth, cellHeight);
                        cellView.setOnClickListener(attendanceSummaryClickListener);
                        StudentGroup student = (StudentGroup) students.get(rowNumber);
                        cellView.setTag(student);

                        if (student.isInactive()) {
                            cellView.setOverlayBackgroundColor(context.getColor(R.color.disabled_item));
                        }

                        cellView.setAttendanceSummaryIcon(true);
                        cellView.setAttendanceSummaryIconColor(group.getColor());

                        value.setView(cellView);
                        setCell(colNumber, rowNumber, value);
                    } else {
                        // The extra row gets a view for layout only and is not stored in the
                        // matrix.
                        cellView = createCellView(column, firstColumn, rowNumber, cellWidth, cellHeight);

                        if (!((ArrayList) students).isEmpty())
                            cellView.setBorderTopColor(gridBackgroundColor);
                    }
                    break;
                // Weighted-average column: every row gets a new view. Both the student rows and
                // the extra row are stored in the matrix under a fresh ColumnValue.
                case 2:
                    value = new ColumnValue();
                    cellView = createCellView(column, firstColumn, rowNumber, cellWidth, cellHeight);
                    double average = 0.0;

                    if (rowNumber < students.size()) {
                        StudentGroup student = (StudentGroup) students.get(rowNumber);
                        cellView.setTag(student);
                        cellView.setOnClickListener(gradableCellClickListener);
                        cellView.setOnLongClickListener(gradableCellLongClickListener);

                        // Guids of the skill / standard columns, in column order
                        ArrayList guids = new ArrayList<>();
                        // For each of skills, specific skills and standards that the tab enables,
                        // itemCount becomes the size of that sorted list and its guids are
                        // appended in the same order.
                        int itemCount;

                        if (tab.isSkills()) {
                            ArrayList skills = group.getSkills();
                            Collections.sort(skills, GroupSkill.GroupSkillComparator);
                            itemCount = skills.size();

                            for (Object item : skills) {
                                GroupSkill skill = (GroupSkill) item;
                                guids.add(skill != null && skill.getSkill() != null ? skill.getSkill().getGuid() : null);
                            }
                        } else {
                            itemCount = 0;
                        }

                        if (tab.isSpecificSkills()) {
                            ArrayList competences = group.getSpecificSkills();
                            Collections.sort(competences, GroupSkill.GroupSkillComparator);
                            itemCount = competences.size();

                            for (Object item : competences) {
                                GroupSkill skill = (GroupSkill) item;
                                guids.add(skill != null && skill.getSkill() != null ? skill.getSkill().getGuid() : null);
                            }
                        }

                        if (tab.isStandards()) {
                            List standards = group.getStandards();
                            Collections.sort(standards, GroupStandard.GroupStandardComparator);
                            itemCount = standards.size();

                            for (GroupStandard standard : (List<GroupStandard>) standards) {
                                guids.add(standard != null && standard.getStandard() != null ? standard.getStandard().getGuid() : null);
                            }
                        }

                        TabConfiguration configuration = TabConfiguration.fromTab(tab);
                        double totalWeight = 0.0;
                        double weightedSum = 0.0;

                        // Grid column i is paired with guid i, so this assumes the item columns
                        // start at column 0 of the matrix and follow the same sorted order.
                        for (int itemColumn = 0; itemColumn < itemCount; itemColumn++) {
                            ColumnValue itemValue = getValue(itemColumn, rowNumber);

                            if (itemValue != null && !guids.isEmpty()) {
                                String guid = (String) guids.get(itemColumn);

                                // When the tab's configuration lists no average-column items,
                                // every item with a guid counts. Otherwise only items whose guid
                                // has a settings entry count.
                                if (guid != null
                                        && (configuration.getAverageColumnItems(tab).isEmpty() || configuration.findSkillItem(guid, tab) != null)) {
                                    Map settings = configuration.findSkillItem(guid, tab);
                                    double weight = 1.0;

                                    // The default weight is 1. A "weight" setting that is not a
                                    // Number makes the cast throw; the exception is printed and
                                    // the weight stays 1.
                                    if (settings != null) {
                                        try {
                                            if (settings.get("weight") != null) {
                                                weight = ((Number) settings.get("weight")).doubleValue();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    Double itemNumber = itemValue.getNumericValue();

                                    if (itemValue.hasColumnConfig()) {
                                        ColumnConfig itemConfig = itemValue.getColumnConfig();

                                        // Scaled columns have their value mapped through
                                        // ValueScaler with the column's min and max before
                                        // weighting.
                                        if (itemConfig.isScaled()) {
                                            itemNumber = ValueScaler.scale(itemNumber, itemConfig.getScaleMin(), itemConfig.getScaleMax());
                                        }
                                    }

                                    // Null values add nothing to either the sum or the weight. For
                                    // example, 4 at weight 1 and 8 at weight 3 give (4 + 24) / 4 =
                                    // 7.
                                    if (itemNumber != null) {
                                        weightedSum = itemNumber * weight + weightedSum;
                                        totalWeight += weight;
                                    }
                                }
                            }
                        }

                        // With no counted items the average stays 0.0 and the cell shows "0".
                        if (totalWeight > 0.0) {
                            average = weightedSum / totalWeight;
                        }

                        Double averageValue = average;
                        value.setNumericValue(averageValue);

                        DecimalFormat df = new DecimalFormat("0.##");
                        df.setRoundingMode(RoundingMode.HALF_UP);

                        String text = df.format(averageValue);
                        cellView.setText(!text.equals("NaN") ? text : "");
                        cellView.setOverlayBackgroundColor(null);
                        cellView.setTextColor(context.getColor(R.color.additio_new_black));

                        RelativeLayout.LayoutParams layoutLinePendingTask = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cellHeight);
                        layoutLinePendingTask.addRule(RelativeLayout.CENTER_IN_PARENT);
                        RelativeLayout.LayoutParams layoutLineFormula = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cellHeight);
                        layoutLineFormula.addRule(RelativeLayout.CENTER_IN_PARENT);

                        cellView.invalidate();

                        // The inactive overlay is applied last, so it replaces the cleared overlay
                        // set above.
                        if (student.isInactive()) {
                            cellView.setOverlayBackgroundColor(context.getColor(R.color.disabled_item));
                        }
                    } else {
                        // Extra row of the average column: with an average row enabled, it shows
                        // the plain mean of the student rows stored above, dividing by the whole
                        // student count. For example, 6, 7, 8 and 9 give 30 / 4 = 7.5.
                        if (!students.isEmpty())
                            cellView.setBorderTopColor(gridBackgroundColor);

                        if (TabConfiguration.fromTab(tab).hasAverageRow()) {
                            Double sum = 0.0;
                            int studentCount = students.size();

                            for (int studentRow = 0; studentRow < studentCount; studentRow++) {
                                ColumnValue studentCell = getValue(colNumber, studentRow);

                                if (studentCell != null) {
                                    sum = studentCell.getNumericValue() + sum;
                                }
                            }

                            if (studentCount > 0) {
                                average = sum / studentCount;
                            }

                            value.setNumericValue(average);

                            DecimalFormat df = new DecimalFormat("0.##");
                            df.setRoundingMode(RoundingMode.HALF_UP);

                            cellView.setTextTypeface(typeface);
                            cellView.setTextSize((int) DimensionUtils.getScaledDimension(resources, R.dimen.grid_column_text_size));
                            cellView.setBorderTopColor(context.getColor(R.color.grid_background));

                            String text = df.format(value.getNumericValue());
                            cellView.setText(!text.equals("NaN") ? text : "");
                        } else {
                            cellView.setText(null);
                        }

                        cellView.invalidate();
                    }

                    value.setView(cellView);
                    setCell(colNumber, rowNumber, value);
                    break;
                // Ordinal 4 uses a fixed 75 dp width instead of the column's own width, matching
                // the width addAddColumn sets.
                case 4:
                    cellWidth = ColorUtils.dpToPx(resources, 75);
                    cellView = createCellView(column, firstColumn, rowNumber, cellWidth, cellHeight);

                    if (group.isReadOnly()) {
                        cellView.setVisibility(View.GONE);
                    }
                    break;
                // Any other ordinal gets a plain placeholder cell, hidden in read-only groups.
                default:
                    cellView = createCellView(column, firstColumn, rowNumber, cellWidth, cellHeight);

                    if (group.isReadOnly()) {
                        cellView.setVisibility(View.GONE);
                    }
                    break;
            }

            // The row and column specs place the view at its matrix coordinates, so GridLayout
            // positions match what getValue returns.
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(rowNumber),
                                                                               GridLayout.spec(colNumber));

            layoutParams.width = cellWidth;
            layoutParams.height = cellHeight;

            // A View can have only one parent, and reused views may still be attached from an
            // earlier layout, so they are detached before addView, which would throw otherwise.
            if (cellView.getParent() != null) {
                ((ViewGroup) cellView.getParent()).removeView(cellView);
            }

            grid.addView(cellView, layoutParams);
        }
    }

    /**
     * Lays out a skill or standard column. Existing value cells are rebound through bindCellView,
     * radar cells open a per-row action, and the remaining types get blank placeholders. Unlike
     * layoutColumn it never creates or persists missing values.
     */
    public final void layoutSkillColumn(
            Group group,
            Tab tab,
            GroupSkill groupSkill,
            ColumnType columnType,
            int colNumber,
            ArrayList students,
            int cellHeight,
            ArrayList referenceValues
    ) {
        // The width comes from the skill's column config when there is one, otherwise 120 dp.
        int width = groupSkill != null &&
                groupSkill.getColumnConfig() != null ? groupSkill.getColumnConfig().getWidth().intValue() : 120;
        int cellWidth = ColorUtils.dpToPx(resources, width);
        // Here the first column is decided by position alone, not by the reference list.
        boolean firstColumn = colNumber == 0;
        int rows = students.size();
        // Declared outside the loop; only the default branch sets it. It is true for any row whose
        // value is missing, and such rows get no view.
        boolean skipCell = false;

        for (int rowNumber = 0; rowNumber < rows + 1; rowNumber++) {
            boolean thereIsStudent = rowNumber < rows;
            GridColumnValueView cellView;

            switch (columnType) {
                case TYPE_COLUMN_DEFAULT:
                    ColumnValue value = getValue(colNumber, rowNumber);
                    skipCell = value == null;

                    boolean shouldCreateValueForCurrentRow = thereIsStudent && skipCell;

                    // A student row with no stored value is skipped: no view is made and nothing
                    // is added to the grid for that row.
                    if (shouldCreateValueForCurrentRow) {
                        cellView = null;
                        break;
                    }

                    if (value != null) {
                        // skipCell is false whenever value is non-null, so bindCellView reuses the
                        // value's own view instead of creating one.
                        cellView = bindCellView(
                                tab,
                                colNumber,
                                cellWidth,
                                cellHeight,
                                rowNumber,
                                value,
                                skipCell,
                                students,
                                referenceValues
                        );
                    } else {
                        cellView = null;
                    }

                    if (cellView != null) {
                        // Skill cells are made non-clickable, on top of bindCellView clearing the
                        // listeners itself.
                        cellView.setOnClickListener(null);
                    }

                    break;
                // Radar column: each student row gets a 100 dp cell with the summary icon tinted
                // in the group colour. It is built like createCellView, but without the
                // column-colour overlay or the font settings.
                case TYPE_COLUMN_RADAR:
                    cellWidth = ColorUtils.dpToPx(resources, 100);

                    if (thereIsStudent) {
                        int colorId = group.getColor();
                        cellView = new GridColumnValueView(context);
                        cellView.setWidth(cellWidth);
                        cellView.setHeight(cellHeight);
                        cellView.setPadding(padding);
                        cellView.setBorderRight((int) resources.getDimension(R.dimen.grid_cell_margin_right));
                        cellView.setBorderRightColor(context.getColor(R.color.grid_background));

                        if (firstColumn) {
                            cellView.setBorderLeft((int) resources.getDimension(R.dimen.grid_cell_margin_right));
                            cellView.setBorderLeftColor(context.getColor(R.color.grid_background));
                        }

                        if (rowNumber > 0) {
                            cellView.setBorderTop((int) resources.getDimension(R.dimen.grid_cell_margin_top));
                            cellView.setBorderTopColor(context.getColor(R.color.grid_background));
                        }

                        cellView.setRealBackgroundColor(rowNumber % 2 == 1 ? context.getColor(R.color.light_blue) : context.getColor(R.color.white));
                        cellView.setIconResource(R.drawable.summary);
                        cellView.setIconColorFilter(colorId);

                        value = new ColumnValue();
                        value.setView(cellView);
                        setCell(colNumber, rowNumber, value);
                        // The listener gets the student list, row index and tab, so a tap can act
                        // on that row's student.
                        cellView.setOnClickListener(new RowActionListener(this,
                                                                          students,
                                                                          rowNumber,
                                                                          tab));
                    } else {
                        // The extra row gets a blank cell that is not stored in the matrix.
                        cellView = createBlankView(firstColumn, rowNumber, cellWidth, cellHeight);
                    }

                    if (rowNumber < students.size() && ((StudentGroup) students.get(rowNumber)).isInactive()) {
                        cellView.setOverlayBackgroundColor(context.getColor(R.color.disabled_item));
                    }
                    break;
                case TYPE_COLUMN_ADD:
                    cellWidth = ColorUtils.dpToPx(resources, 75);
                    cellView = createBlankView(firstColumn, rowNumber, cellWidth, cellHeight);
                    if (group.isReadOnly()) {
                        cellView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    cellView = createBlankView(firstColumn, rowNumber, cellWidth, cellHeight);
                    if (group.isReadOnly()) {
                        cellView.setVisibility(View.GONE);
                    }
                    break;
            }

            // Removing the view first means a reused view already attached to this grid is
            // re-added at its new spec rather than attached twice.
            if ((!skipCell) && cellView != null) {
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(rowNumber),
                                                                                   GridLayout.spec(colNumber));
                layoutParams.width = cellWidth;
                layoutParams.height = cellHeight;
                grid.removeView(cellView);
                grid.addView(cellView, layoutParams);
            }
        }
    }

    /**
     * Fills the extra-row cell of a column with its summary when the column has an average row;
     * otherwise, or when students is null, the text is cleared. The summary number is written back
     * into the value before colouring and formatting.
     */
    public final void updateValueText(ColumnConfig column, ColumnValue value, GridColumnValueView columnValueView, ArrayList students) {
        if (column.getAddAverageRow() != null && column.getAddAverageRow()) {
            if (students != null) {
                Double number = column.calculateSummary(students);
                value.setNumericValue(number);
                DecimalFormat df = new DecimalFormat("0.##");

                String text;
                // Conditional colour comes from the summary number itself, so the extra row can be
                // coloured like any student cell. It is followed by the column colour, then
                // SwipeCallback's colour.
                value.setConditionalColor(column.getConditionalColor(value.getNumericValue()));

                if (value.getConditionalColor() != null) {
                    columnValueView.setOverlayBackgroundColor(value.getColorWithAlpha(140));
                } else if (column.getColor() != null) {
                    columnValueView.setOverlayBackgroundColor(column.getColorWithAlpha(140));
                } else {
                    columnValueView.setOverlayBackgroundColor(null);
                    Integer colorId = SwipeCallback.resolveColor(column);


                    if (colorId != null)
                        columnValueView.setOverlayBackgroundColor(colorId);
                }

                columnValueView.setTextTypeface(typeface);
                columnValueView.setTextSize((int) DimensionUtils.getScaledDimension(resources, R.dimen.grid_column_text_size));
                columnValueView.setBorderTopColor(context.getColor(R.color.grid_background));
                value.setDisabled(column.isDisabledFor(value.getNumericValue()));

                // Hidden columns always draw grey text. Otherwise the value's text colour is used,
                // or the group colour when it has none.
                if (value.getTextColor() != null) {
                    columnValueView.setTextColor(!column.isHidden()
                                                         ? value.getTextColor()
                                                         : Color.GRAY);
                } else columnValueView.setTextColor(!column.isHidden()
                                                           ? column.getTab()
                                                                   .getGroup()
                                                                   .getColor()
                                                           : Color.GRAY);

                // Percentage columns, and columns whose mark type has type 1, are shown times 100
                // with " %": 0.853 shows as "85.3 %". Other columns show the number with up to two
                // decimals.
                if (column.isPercentage()) {
                    text = df.format(value.getNumericValue() * 100);
                    text = !text.equals("NaN") ? text + " %" : "";
                    columnValueView.setText(text);
                } else {
                    if (column.getMarkType() != null) {
                        if (column.getMarkType()
                                  .getType() != 1) {
                            text = df.format(value.getNumericValue());
                            text = !text.equals("NaN") ? text : "";
                            columnValueView.setText(text);
                        } else {
                            text = df.format(value.getNumericValue() * 100);
                            text = !text.equals("NaN") ? text + " %" : "";
                            columnValueView.setText(text);
                        }
                    } else {
                        text = df.format(value.getNumericValue());
                        text = !text.equals("NaN") ? text : "";
                        columnValueView.setText(text);
                    }
                }

                // When the column shows its maximum and the text is not empty, the maximum is
                // appended after a slash: 7.5 with max 10 shows "7.5 / 10".
                if (column.isShowMaxValue() && column.getMaxValue() != null && !CollectionUtils2.isEmpty(columnValueView.getText())) {
                    String valueMaxStr = df.format(column.getMaxValue());

                    columnValueView.setText(columnValueView.getText() + " / " + valueMaxStr);
                }
            } else columnValueView.setText(null);

        } else columnValueView.setText(null);

        columnValueView.invalidate();
    }

    /**
     * Redraws one value's cell: text or icon, overlay colour, text colour and the accessory,
     * comment, file and formula indicators. It can then refresh its column's extra row and redraw
     * linked values on the same tab. Values without a column config are ignored.
     */
    public final void updateCellValue(
            Group group,
            Tab tab,
            ArrayList referenceValues,
            ColumnValue value,
            GridColumnValueView
                    columnValueView,
            Boolean updateLinkedValues,
            Boolean skipIndicatorUpdate,
            ArrayList students,
            int rowHeight
    ) {
        if (value == null || !value.hasColumnConfig())
            return;

        GridColumnValueView cellView;

        // With no view given, the cell is found from the value itself: its student's row in the
        // students list and its column's index among the reference columns.
        if (columnValueView == null) {
            Integer linkedStudent = null;

            if (value.getId() != null && value.getStudentGroup() != null) {
                StudentGroup student = value.getStudentGroup();
                int index = -1;

                if (student != null) {
                    for (int i = 0; i < students.size(); i++) {
                        StudentGroup currentStudent = (StudentGroup) students.get(i);

                        if (currentStudent.getId().equals(student.getId())) {
                            index = i;
                            break;
                        }
                    }
                }

                linkedStudent = index;
            }

            // A value with no id, no student, or a student not in the list is not drawn, and its
            // linked values are not walked either.
            if (linkedStudent == null || linkedStudent < 0)
                return;

            ColumnConfig config = value.getColumnConfig();
            // If no cell is stored at that position, cellView stays null. Drawing is then skipped,
            // but linked values are still walked below.
            int col = Tab.indexOfColumn(referenceValues, config);
            ColumnValue cell = getValue(col, linkedStudent);

            if (cell != null) {
                cellView = (GridColumnValueView) cell.getView();
            } else {
                cellView = columnValueView;
            }

        } else {
            cellView = columnValueView;
        }

        if (cellView != null) {
            Boolean showPendingTaskLine = false;

            // Here, for icon-only values, the first part of the display value is used as the
            // drawable name, not getIcon; getIcon only has to be non-null for the lookup to
            // happen.
            android.util.Pair<String, Double> formattedContent = ColumnValue.getDisplayValue(daoSession, value, showPendingTaskLine);

            if (isIconOnly(value)) {
                if (value.getIcon() != null) {
                    String icon = formattedContent.first;

                    if (icon != null) {
                        int id = resources.getIdentifier(icon, "drawable", context.getPackageName());

                        if (id > 0) {
                            cellView.setText(null);
                            cellView.setIconResource(id);
                        } else {
                            cellView.setIconResource(null);
                        }
                    } else {
                        cellView.setIconResource(null);
                    }
                } else {
                    cellView.setIconResource(null);
                }

                cellView.setOverwrittenText(value.getTextOldValue());
            } else {
                cellView.setIconResource(null);
                cellView.setText(formattedContent.first);
                cellView.setOverwrittenText(value.getTextOldValue());
            }

            // The value is refreshed before the overlay is chosen, so the disabled and colour
            // checks read its state after the refresh. The order is disabled, then the value's
            // colour, then the column colour, then SwipeCallback's colour.
            value.refresh();

            if (value.isDisabled()) {
                cellView.setOverlayBackgroundColor(context.getColor(R.color.disabled_item));
            } else if (value.getColor() != null) {
                cellView.setOverlayBackgroundColor(value.getColorWithAlpha(140));
            } else if (value.getColumnConfig() != null && value.getColumnConfig()
                                                 .getColor() != null) {
                cellView.setOverlayBackgroundColor(value.getColumnConfig()
                                                           .getColorWithAlpha(140));
            } else {
                cellView.setOverlayBackgroundColor(null);
                Integer colorId = SwipeCallback.resolveColor(value.getColumnConfig());


                if (colorId != null)
                    cellView.setOverlayBackgroundColor(colorId);
            }

            cellView.setTextColor(value.getFontColor() != null ?
                                          value.getTextColor()
                                          : context.getColor(R.color.additio_new_black));
            RelativeLayout.LayoutParams layoutLinePendingTask = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rowHeight);
            layoutLinePendingTask.addRule(RelativeLayout.CENTER_IN_PARENT);

            // A named accessory icon is shown when the drawable exists. With skipIndicatorUpdate
            // true and no icon name, any accessory icon already on the view is kept instead of
            // cleared; the comment indicator below follows the same rule.
            if (value.getAccessoryIconName() != null && !value.getAccessoryIconName()
                                           .isEmpty()) {
                int id = resources.getIdentifier(value.getAccessoryIconName(), "drawable", context.getPackageName());

                if (id > 0) {
                    cellView.setAccessoryIcon(true);
                    cellView.setAccessoryIconResource(id);
                } else {
                    cellView.setAccessoryIcon(false);
                    cellView.setAccessoryIconResource(null);
                }
            } else if (!skipIndicatorUpdate) {
                cellView.setAccessoryIcon(false);
                cellView.setAccessoryIconResource(null);
            }

            if (value.getComment() != null && !value.getComment()
                                           .isEmpty()) {
                cellView.setComment(true);
                cellView.setCommentColor(group.getColor());
                cellView.refreshComment();
            } else if (!skipIndicatorUpdate) {
                cellView.setComment(false);
            }

            // The file icon shows when the value has at least one file, and both file and formula
            // indicators use the group colour.
            int fileCount = value.getFileCount(context);

            cellView.setFileIcon(fileCount > 0);
            cellView.setFileIconColor(group.getColor());

            // The formula indicator shows only when the value's extension exists and holds a
            // formula.
            cellView.setOverwriteFormulaIcon(value.getColumnValueExt() != null ?
                                                     value.getColumnValueExt()
                                                             .getFormula() != null : false);
            cellView.setOverwriteFormulaIconColor(group.getColor());
            RelativeLayout.LayoutParams layoutLineFormula = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rowHeight);
            layoutLineFormula.addRule(RelativeLayout.CENTER_IN_PARENT);

            // With skipIndicatorUpdate true the view is not invalidated here, and the column's
            // extra row is not recomputed.
            if (!skipIndicatorUpdate) {
                cellView.invalidate();

                if (value.getColumnConfig()
                         .getAddAverageRow() != null && value.getColumnConfig()
                        .getAddAverageRow()) {
                    ColumnConfig column = value.getColumnConfig();
                    int colNumber = Tab.indexOfColumn(referenceValues, column);
                    // The summary cell is taken to sit at the row equal to the column's value
                    // count, just after the student rows.
                    int indexSummaryRow = column.getColumnValues()
                            .size();
                    ColumnValue cell = getValue(colNumber, indexSummaryRow);

                    if (cell != null) {
                        // The summary is reset before updateValueText calls calculateSummary
                        // again, so the extra row reflects the value just redrawn.
                        column.resetSummary();
                        updateValueText(column, cell, (GridColumnValueView) cell.getView(), students);
                    }
                }
            }
        }

        // The column config is refreshed before asking it for the values linked to this value's
        // student.
        if (updateLinkedValues) {
            value.getColumnConfig()
                    .refresh();
            ArrayList<ColumnValue> linkedValues = value.getColumnConfig()
                    .getLinkedValues(value.getStudentGroup());

            for (ColumnValue columnValue : linkedValues) {
                // Only linked values whose column belongs to this tab are redrawn, since only
                // those have cells in this grid.
                if (columnValue.getColumnConfig()
                        .getTab()
                        .getId()
                        .equals(tab.getId())) {
                    columnValue.getColumnConfig()
                            .refresh();
                    // Linked values are redrawn with no view and with updateLinkedValues true, so
                    // each is located through its student and column, and its own linked values
                    // are walked the same way.
                    updateCellValue(group, tab, referenceValues, columnValue, null, true, false, students, rowHeight);
                }
            }
        }
    }
}
