/*
 * Creates the header cells for one grid column and adds them to the header grid of a
 * GridTabHeaderView. Display flags, cell height, tab and listeners are fixed at construction, so
 * addColumnViews is called once per column with that column's index. Row 0 gets a SkillHeaderView
 * when values or notes are shown. Row 1 gets a HeaderCellView listing the column's standard codes
 * when headers are shown. Each created view is also stored on its ColumnConfig.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.GridLayout;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardGroup;
import com.melsavik.model.Tab;
import com.melsavik.widget.grid.GridTabHeaderView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GridColumnHeaderFactory {
    public final GridTabHeaderView headerView;
    /**
     * Supplies the click and context-menu listeners for standards cells, and is passed to each
     * SkillHeaderView's bind call.
     */
    public final ItemViewHolder listeners;
    public final boolean showValues;
    public final boolean showNotes;
    public final boolean showHeaders;
    /**
     * Used as both the view height and the layout-param height of every created cell.
     */
    public final int cellHeight;
    public final Tab tab;

    public GridColumnHeaderFactory(final GridTabHeaderView headerView, final Tab tab, final boolean showValues, final boolean showNotes, final boolean showHeaders, final int cellHeight, final ItemViewHolder listeners) {
        this.headerView = headerView;
        this.tab = tab;
        this.showValues = showValues;
        this.showNotes = showNotes;
        this.showHeaders = showHeaders;
        this.cellHeight = cellHeight;
        this.listeners = listeners;
    }

    /**
     * Does nothing when the tab has assistance enabled or all three display flags are false.
     * Otherwise both rows share the same width, height and optional column color.
     */
    public void addColumnViews(final ColumnConfig columnConfig, final int columnIndex) {
        if (this.tab.isAssistanceEnabled()) {
            return;
        }
        final boolean showHeaders = this.showHeaders;
        final boolean showNotes = this.showNotes;
        final boolean showValues = this.showValues;
        if (showValues || showNotes || showHeaders) {
            final GridTabHeaderView headerView = this.headerView;
            final Resources resources = headerView.resources;
            final AccountInfo headerViews = headerView.headerViews;
            final Context context = headerView.context;
            // This single width, from ColorUtils.dpToPx with the header view's resources and the
            // configured column width, is reused for both rows.
            final int columnWidth = ColorUtils.dpToPx(resources, columnConfig.getWidth());
            // When null, the value cell keeps its default background and the standards cell stays
            // white.
            final Integer resolveColor = SwipeCallback.resolveColor(columnConfig);
            final ItemViewHolder listeners = this.listeners;
            final int cellHeight = this.cellHeight;
            if (showValues || showNotes) {
                final SkillHeaderView skillHeaderView = new SkillHeaderView(context);
                skillHeaderView.bind(columnConfig, columnWidth, cellHeight, listeners);
                // Placed in row 0 at this column's index, so the value cell sits directly above
                // the standards cell in row 1.
                final GridLayout.LayoutParams valueParams = new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(columnIndex));
                valueParams.width = columnWidth;
                valueParams.height = cellHeight;
                if (resolveColor != null) {
                    skillHeaderView.setBackgroundColor(resolveColor);
                }
                // The view is kept on the config before being added to the first grid held by
                // headerViews.
                columnConfig.setHeaderView(skillHeaderView);
                ((GridLayout) headerViews.first).addView(skillHeaderView, valueParams);
            }
            if (showHeaders) {
                final HeaderCellView headerCellView = new HeaderCellView(context);
                // A separator is drawn only when the standards row is the sole row, for example
                // showHeaders true with showValues and showNotes both false.
                final boolean showSeparator = !showValues && !showNotes;
                headerCellView.setWidth(columnWidth);
                headerCellView.setHeight(cellHeight);
                // The cell is tagged with its config and gets its click and context-menu listeners
                // from the supplied ItemViewHolder.
                headerCellView.setTag(columnConfig);
                headerCellView.setOnClickListener(listeners.footerView);
                headerCellView.setOnCreateContextMenuListener(listeners.footerAction);
                final StringBuilder sb = new StringBuilder();
                final ArrayList list = new ArrayList();
                // Gathers every standard linked to the column's group. Only column standards found in
                // that list and having a code are shown, space-separated, e.g. "A1 B2" after trim.
                final Iterator<com.melsavik.model.GroupStandard> iterator = columnConfig.getGroup().getStandards().iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next().getStandard());
                }
                final Iterator<Standard> iterator2 = columnConfig.getStandards().iterator();
                while (iterator2.hasNext()) {
                    final Standard standard = iterator2.next();
                    if (list.contains(standard) && standard.getCode() != null) {
                        sb.append(standard.getCode() + " ");
                    }
                }
                headerCellView.setHeaderText(sb.toString().trim());
                // The white color, text size and light typeface all come from fields of the cell
                // itself. A resolved column color set below overrides the white background.
                headerCellView.setBackgroundColor(headerCellView.whiteColor);
                headerCellView.setHeaderTextSize(headerCellView.standardTextSize);
                headerCellView.setTextTypeface(headerCellView.lightTypeface);
                headerCellView.setHasSeparator(showSeparator);
                // Inactive columns use grey instead of black.
                headerCellView.setTextColor(!columnConfig.isHidden() ? headerCellView.context.getColor(R.color.additio_new_black) : Color.GRAY);
                columnConfig.setStandardsLabelView(headerCellView);
                // Row 1 at the same column index as the value cell, sized to the same width and
                // height.
                final GridLayout.LayoutParams headerParams = new GridLayout.LayoutParams(GridLayout.spec(1), GridLayout.spec(columnIndex));
                headerParams.width = columnWidth;
                headerParams.height = cellHeight;
                if (resolveColor != null) {
                    headerCellView.setBackgroundColor(resolveColor);
                }
                columnConfig.setStandardsLabelView(headerCellView);
                ((GridLayout) headerViews.first).addView(headerCellView, headerParams);
            }
        }
    }
}
