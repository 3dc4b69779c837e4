package com.melsavik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricMark;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricValue;
import com.melsavik.widget.ObservableHorizontalScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The magic box's rubric grid (RubricGridDialog's counterpart for the magic box): the rubric's levels, criteria and
 * cells, built by BackgroundLoader kind 15. A cell click picks that level for its criterion (RubricCellClickListener
 * 0), ok computes the value and sends it back as "MagicBoxColumnValue" under "RequestKeyMagicBoxRubricGrid"
 * (RubricCellClickListener 1, BackgroundTask6 8), close sends ResultCode 0.
 */
public class MagicBoxFragment extends BaseDialogFragment {
    public static Typeface VALUE_TYPEFACE;
    public static Typeface HEADER_TYPEFACE;
    public final MagicBoxFragment self = this;
    public Context context;
    public Resources resourceContext;
    public DaoSession daoSession;
    public Group group;
    public MagicBoxColumnValue columnValue;
    public Rubric rubric;
    /** The group's column of this rubric: its calculation settings turn the rubric mark into the value. */
    public ColumnConfig columnConfig;
    /** The picked levels, one RubricMark per criterion; a copy of the value's marks until ok. */
    public ArrayList selectedMarks;
    /** The marks the value is computed from (BackgroundTask6 8): the same list as selectedMarks. */
    public ArrayList values;
    public CellMatrix cells;
    public int cellWidth;
    public int cellHeight;
    public int headerHeight;
    public int borderRightWidth;
    public int borderTopWidth;
    public int borderColor;
    public MagicBoxGridBinding binding;
    public final RubricCellClickListener valueClickListener = new RubricCellClickListener(this);
    /** Levels and criteria are not edited from the magic box: their clicks do nothing. */
    public final View.OnClickListener columnClickListener = null;
    public final View.OnLongClickListener columnLongClickListener = null;
    public final View.OnClickListener rowClickListener = null;
    public final View.OnLongClickListener rowLongClickListener = null;
    /** The content's scroll offset kept while the grid is rebuilt (clearGrid), or null. */
    public int[] pendingSelection;

    public static MagicBoxFragment newInstance(Group group, MagicBoxColumnValue columnValue, Rubric rubric) {
        MagicBoxFragment fragment = new MagicBoxFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("Group", group);
        arguments.putSerializable("MagicBoxColumnValue", columnValue);
        arguments.putSerializable("Rubric", rubric);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 0);
        Bundle arguments = getArguments();
        if (arguments != null) {
            group = (Group) arguments.getSerializable("Group");
            columnValue = (MagicBoxColumnValue) arguments.getSerializable("MagicBoxColumnValue");
            rubric = (Rubric) arguments.getSerializable("Rubric");
        }
        if (columnValue == null) {
            columnValue = new MagicBoxColumnValue();
        }
        // The marks are cloned, so a cancelled grid leaves the value's own marks unchanged.
        selectedMarks = new ArrayList();
        for (RubricMark mark : columnValue.getRubricMarks()) {
            selectedMarks.add(mark.clone());
        }
        values = selectedMarks;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowUtils.setWindowBackground(0, getDialog().getWindow());
        getDialog().setCanceledOnTouchOutside(false);
        binding = MagicBoxGridBinding.inflate(inflater, container);
        // The activity: the grid's cells and the unevaluated-rows question are shown on it.
        context = requireActivity();
        resourceContext = context.getResources();
        daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
        if (rubric != null && rubric.getId() != null) {
            // The serialized rubric is detached: the stored one reads its levels, criteria and cells.
            Rubric stored = (Rubric) daoSession.getRubricDao().load(rubric.getId());
            if (stored != null) {
                rubric = stored;
            }
        }
        columnConfig = findColumnConfig();

        cellWidth = rubric != null && rubric.getColumnWidth() != null
                ? DisplayUtils.toPixels(resourceContext, DisplayUtils.toScaledSize(resourceContext, rubric.getColumnWidth()))
                : (int) resourceContext.getDimension(R.dimen.grid_rubric_column_width);
        cellHeight = rubric != null && rubric.getRowHeight() != null
                ? DisplayUtils.toPixels(resourceContext, DisplayUtils.toScaledSize(resourceContext, rubric.getRowHeight()))
                : (int) resourceContext.getDimension(R.dimen.grid_rubric_row_height);
        headerHeight = (int) resourceContext.getDimension(R.dimen.grid_rubric_titles_height);
        borderRightWidth = (int) resourceContext.getDimension(R.dimen.grid_cell_margin_right);
        borderTopWidth = (int) resourceContext.getDimension(R.dimen.grid_cell_margin_top);
        borderColor = context.getColor(R.color.grid_background);
        VALUE_TYPEFACE = Typeface.createFromAsset(context.getAssets(), "fonts/inter_light.ttf");
        HEADER_TYPEFACE = Typeface.createFromAsset(context.getAssets(), "fonts/inter_bold.ttf");

        binding.titleTextView.setText(rubric != null && rubric.getTitle() != null ? rubric.getTitle() : "");
        binding.editButton.setVisibility(View.GONE);
        binding.aiIconView.setVisibility(View.GONE);
        binding.aiBorderView.setVisibility(View.GONE);
        binding.totalLayout.setVisibility(View.GONE);
        binding.markLayout.setVisibility(View.VISIBLE);
        binding.okButton.setOnClickListener(new RubricCellClickListener(this, (byte) 1));
        binding.closeButton.setOnClickListener(new RubricCellClickListener(this, (byte) 2));
        if (group != null && group.getColor() != null) {
            binding.okButton.setTextColor(group.getColor().intValue());
            binding.closeButton.setTextColor(group.getColor().intValue());
        }

        // The levels' header scrolls with the cells.
        ((ObservableHorizontalScrollView) binding.headerScrollView).setScrollViewListener(
                (scrollView, x, y) -> binding.contentScrollView.scrollTo(x, y));
        ((ObservableHorizontalScrollView) binding.contentScrollView).setScrollViewListener(
                (scrollView, x, y) -> binding.headerScrollView.scrollTo(x, y));
        binding.headerScrollView.post(new HorizontalScrollRunnable(this, (byte) 0));
        binding.contentScrollView.post(new HorizontalScrollRunnable(this, (byte) 1));

        if (rubric != null) {
            new BackgroundLoader(this).execute();
        }
        return binding.root;
    }

    @Override
    public final void applyDialogSize() {
        if (isTablet()) {
            setDialogSize(0.95f, 0.95f);
        } else {
            setDialogSize(1.0f, 0.95f);
        }
    }

    /** The group's column that grades with this rubric (the first one), or null. */
    public final ColumnConfig findColumnConfig() {
        if (rubric == null || group == null) {
            return null;
        }
        List<ColumnConfig> configs = rubric.getColumnConfigList();
        if (configs != null) {
            for (ColumnConfig config : configs) {
                Group owner = config.getGroup();
                if (owner != null && Objects.equals(owner.getId(), group.getId())) {
                    return config;
                }
            }
        }
        return null;
    }

    /** The rubric's mark for the picked levels. */
    public final Double calculateValue(List marks) {
        return rubric.calculateMark(marks);
    }

    /** Before the grid is built again: the old cells go, the scroll offset is kept for restoreSelection. */
    public final void clearGrid() {
        cells = new CellMatrix();
        if (binding != null) {
            pendingSelection = new int[]{binding.contentScrollView.getScrollX(), binding.contentScrollView.getScrollY()};
        }
    }

    public final void restoreSelection() {
        final int[] offset = pendingSelection;
        pendingSelection = null;
        binding.contentScrollView.post(() -> {
            binding.contentScrollView.scrollTo(offset[0], offset[1]);
            binding.headerScrollView.scrollTo(offset[0], 0);
        });
    }

    /** The grid is on screen: the picked levels are shown. */
    public final void onGridBuilt() {
        refreshGrid();
    }

    /** Colours the picked cell of each criterion (group colour) and shows the rubric's mark for the picked levels. */
    public final void refreshGrid() {
        if (cells == null) {
            return;
        }
        int pickedColor = group != null && group.getColor() != null ? group.getColor().intValue() : context.getColor(R.color.light_red);
        for (int column = 0; column < cells.size(); column++) {
            List columnValues = cells.get(column);
            for (Object item : columnValues) {
                if (item == null) {
                    continue;
                }
                RubricValue value = (RubricValue) item;
                GridRubricValueView cell = (GridRubricValueView) value.getView();
                if (cell == null) {
                    continue;
                }
                cell.fillPaint.setColor(value.findMark(selectedMarks) != null ? pickedColor : Color.WHITE);
                cell.invalidate();
            }
        }
        if (selectedMarks.isEmpty()) {
            binding.markTextView.setText("");
        } else {
            binding.markTextView.setText(getString(R.string.text_mark) + ": " + new DecimalFormat("0.##").format(calculateValue(selectedMarks)));
        }
    }

    public final void bindValue(RubricValue value, GridRubricValueView cell) {
        cell.setText(value.getDetail() != null ? value.getDetail() : "");
        cell.setTextColor(context.getColor(R.color.additio_new_black));
        cell.invalidate();
    }

    public final void bindColumn(RubricColumn column, GridRubricColumnView header) {
        header.setHeaderTextColor(context.getColor(R.color.additio_new_black));
        header.setHeaderText(column.getTitle() != null ? column.getTitle() : "");
        if (column.getNumericValue() != null) {
            header.setMarkText(new DecimalFormat("0.##").format(column.getNumericValue()));
            header.setMarkTextColor(context.getColor(R.color.additio_new_black));
        } else {
            header.setMarkText("");
        }
        header.invalidate();
    }

    public final void bindRow(RubricRow row, GridRubricRowView rowView) {
        rowView.setTitleColor(context.getColor(R.color.additio_new_black));
        rowView.setTitle(row.getTitle() != null ? row.getTitle() : "");
        rowView.setTextColor(context.getColor(R.color.additio_new_black));
        rowView.setText(row.getDetail() != null ? row.getDetail() : "");
        // Weights are shown only for weighted rubrics, as a percentage.
        if (!Boolean.TRUE.equals(rubric.getUseEqualWeightInRows()) && row.getNumericValue() != null) {
            rowView.setMarkText(new DecimalFormat("0.##").format(row.getNumericValue()) + "%");
        } else {
            rowView.setMarkText("");
        }
        rowView.invalidate();
    }

    /** Closes without a value: ResultCode 0. */
    public final void closeDialog() {
        close(true, false);
    }

    /**
     * Dismisses the grid; with sendCancel the parent first gets ResultCode 0 with the unchanged value (jumpToNextStudent
     * as given).
     */
    public final void close(boolean sendCancel, boolean jumpToNextStudent) {
        if (sendCancel) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("MagicBoxColumnValue", columnValue);
            bundle.putBoolean("jumpToNextStudent", jumpToNextStudent);
            bundle.putInt("ResultCode", 0);
            getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxRubricGrid", bundle);
        }
        dismiss();
    }
}
