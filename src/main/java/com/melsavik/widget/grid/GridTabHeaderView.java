/*
 * Vertical layout that inflates a tab header holding a standard-skills grid and a
 * column-configuration row, kept together in headerViews. The constructor reports an error and
 * throws when either child is missing. The factory methods return detached add-column and
 * summary-column views with fixed widths, and the caller places them. addAverageColumn appends an
 * average column header to the row for qualifying tabs and remembers it in averageHeader.
 * removeAllViews empties both containers and clears averageHeader. setWidth turns the stored
 * width, and the height when no params exist yet, into layout params.
 */
package com.melsavik.widget.grid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;
import com.melsavik.ui.AccountInfo;
import com.melsavik.ui.AddColumnHandlers;
import com.melsavik.ui.ColorUtils;

import com.melsavik.ui.ColumnHeaderView;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.ViewFinder;
import com.melsavik.ui.WindowUtils;
import com.melsavik.widget.TypefaceTextView;

public class GridTabHeaderView extends LinearLayout {
    public final GridTabHeaderView self = this;
    /**
     * The constructor fills this with the standard-skills GridLayout as first and the
     * column-config LinearLayout as second, and later code casts each side back to those types.
     */
    public final AccountInfo headerViews;
    public final Resources resources;
    /**
     * Set by setWidth and setHeight, and read only by setWidth when it builds or updates layout
     * params.
     */
    public int width;
    public int height;
    public Context context;
    /** The average column's header (addAverageColumn); null while the shown tab has none. */
    public ColumnHeaderView averageHeader;

    public GridTabHeaderView(Context context) {
        this(context, null);
    }

    public GridTabHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.context = context;

        setWillNotDraw(false);
        setOrientation(VERTICAL);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_grid_tab_header, this);

        // missingId always names the lookup being tried, so the error message names the first
        // required view that is absent.
        int missingId = R.id.grid_standard_skills;
        GridLayout standardSkillsGrid = (GridLayout) ViewFinder.findChildViewById(this, R.id.grid_standard_skills);
        if (standardSkillsGrid != null) {
            missingId = R.id.ll_column_config_header;
            LinearLayout columnConfigHeader = (LinearLayout) ViewFinder.findChildViewById(this, R.id.ll_column_config_header);
            if (columnConfigHeader != null) {
                headerViews = new AccountInfo(standardSkillsGrid, columnConfigHeader, (byte) 22);

                // context and resources are assigned only on this success path, which every
                // factory method below depends on.
                this.context = getContext();
                this.resources = getResources();
                return;
            }
        }
        // Final fields are still unassigned here, so the constructor must end abruptly. throw null
        // raises a NullPointerException if raise returns.
        ErrorReporter.raise("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        throw null;
    }

    /**
     * Inflates the add-column layout detached from any parent and returns it with a fixed width
     * and full height. Returns null after reporting when the add image is missing.
     */
    public final RelativeLayout createAddColumnView(Group group, AddColumnHandlers addColumnHandlers) {
        RelativeLayout layout;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.gridlayout_column_add, null, false);

        ImageView btnAddColumn = (ImageView) ViewFinder.findChildViewById(rootView, R.id.img_add_column);

        if (btnAddColumn == null) {
            ErrorReporter.raise("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.img_add_column)));
            return null;
        }

        layout = (RelativeLayout) rootView;

        layout.setBackgroundColor(context.getColor(R.color.white));

        // MULTIPLY blends the group color into the icon's pixels, so the icon keeps its shape and
        // picks up the group tint.
        btnAddColumn.setColorFilter(group.getGroupColor(), android.graphics.PorterDuff.Mode.MULTIPLY);

        btnAddColumn.setOnClickListener(addColumnHandlers.primaryClick);

        // Archived hides the button but keeps its space. Read-only runs afterwards and removes it
        // from layout, so a group that is both ends up GONE.
        if (group.isArchived()) {
            btnAddColumn.setVisibility(INVISIBLE);
        }

        if (group.isReadOnly()) {
            btnAddColumn.setVisibility(GONE);
        }

        // The value 75 is passed through ColorUtils.dpToPx with this view's resources before it
        // becomes the layout width.
        int widthWeight = 75;

        int columnWidth = ColorUtils.dpToPx(resources, widthWeight);

        layout.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));

        return layout;
    }

    /**
     * Builds the summary column cell. It requires the accessory, comment and icon image views to
     * exist but uses only the title, which gets the summary column string and the group style.
     * Returns null after reporting when any required view is missing.
     */
    public final RelativeLayout createColumnItemView(Group group) {
        RelativeLayout layout;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View columnItemView = inflater.inflate(R.layout.gridlayout_column_item, null, false);

        int missingId = R.id.iv_accessory_icon;
        if ((ImageView) ViewFinder.findChildViewById(columnItemView, R.id.iv_accessory_icon) != null) {
            missingId = R.id.iv_comment;
            if ((ImageView) ViewFinder.findChildViewById(columnItemView, R.id.iv_comment) != null) {
                missingId = R.id.iv_icon;
                if ((ImageView) ViewFinder.findChildViewById(columnItemView, R.id.iv_icon) != null) {
                    layout = (RelativeLayout) columnItemView;

                    TypefaceTextView title = (TypefaceTextView) ViewFinder.findChildViewById(columnItemView, R.id.txt_name);

                    if (title != null) {
                        layout.setBackgroundColor(context.getColor(R.color.white));

                        String titleText = context.getString(R.string.group_student_standard_skill_summary_column_title);

                        title.setText(titleText);

                        WindowUtils.applyGroupStyle(group, title);

                        int columnWidth = ColorUtils.dpToPx(resources, 100);

                        layout.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));

                        return layout;
                    }
                    // Reached only when all three image views exist but the title text view does
                    // not.
                    missingId = R.id.txt_name;
                }
            }
        }

        ErrorReporter.raise("Missing required view with ID: ".concat(columnItemView.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Does nothing unless the tab is a standard-skills, rubric or skills tab and its
     * TabConfiguration reports an average column. In that case averageHeader keeps whatever it
     * held before.
     */
    public final void addAverageColumn(Group group, Tab tab, int columnHeaderHeight, AddColumnHandlers columnHeaderListeners) {
        if (((tab.isStandardSkillsTab() || tab.isRubricTab() || tab.isSkillsTab())) && TabConfiguration.fromTab(tab).hasAverageColumn()) {
            ColumnConfig averageColumn = new ColumnConfig();
            averageColumn.setTitle(context.getString(R.string.rubric_result_average));
            // A width of 90 goes through ColorUtils.dpToPx below, while columnHeaderHeight is used
            // unconverted.
            averageColumn.setWidth(90.0);

            ColumnHeaderView columnHeaderView = new ColumnHeaderView(context, (byte) 3);

            View.OnClickListener clickListener = columnHeaderListeners.primaryClick;

            View.OnCreateContextMenuListener contextMenuListener = columnHeaderListeners.contextMenu;

            int headerWidth = ColorUtils.dpToPx(columnHeaderView.resources, averageColumn.getWidth());
            ColumnHeaderView headerView = (ColumnHeaderView) columnHeaderView.self;
            headerView.setWidth(headerWidth);
            headerView.setHeight(columnHeaderHeight);

            // The header carries its ColumnConfig as its tag, alongside the click and context-menu
            // listeners taken from the handlers.
            headerView.setTag(averageColumn);
            headerView.setIsVertical(tab.isVerticalTitlesEnabled());
            headerView.setHeaderText(averageColumn.getTitle());
            headerView.setSubheaderText(averageColumn.getSubtitle());

            headerView.clickListener = clickListener;
            headerView.contextMenuListener = contextMenuListener;

            headerView.setTextColor(group.getGroupColor());

            // The config and averageHeader both reference the new header, which is then appended
            // to the column-config row (headerViews.second).
            averageColumn.setHeaderView(columnHeaderView);
            averageHeader = columnHeaderView;

            ((LinearLayout) headerViews.second).addView(columnHeaderView);
        }
    }

    // **************************************
    // *           Public methods           *
    // **************************************
    public ColumnHeaderView getAverageHeader() {
        return averageHeader;
    }

    @Override
    public final void removeAllViews() {
        // Clears the two inner containers rather than this layout's own children, so the inflated
        // header skeleton survives and can be refilled.
        AccountInfo headerViews = this.headerViews;
        ((LinearLayout) headerViews.second).removeAllViews();
        ((GridLayout) headerViews.first).removeAllViews();
        averageHeader = null;

        invalidate();
    }

    /**
     * Only stores the value. It reaches the layout params only through a later setWidth call that
     * finds no params.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Existing layout params take the stored width; new params with the stored width and height
     * are built only when none exist, so setHeight should be called first.
     */
    public void setWidth(int width) {
        this.width = width;

        ViewGroup.LayoutParams params = self.getLayoutParams();

        if (params == null) {
            params = new LayoutParams(this.width, this.height);
        }
        // Only the width is overwritten when params already exist, so any height they hold stays
        // as is.
        params.width = this.width;

        self.setLayoutParams(params);
    }
}
