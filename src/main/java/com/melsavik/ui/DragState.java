package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.melsavik.widget.ObservableHorizontalScrollView;
import com.melsavik.widget.WalkthroughListItem;
import com.melsavik.widget.grid.GridTabHeaderView;
import com.melsavik.widget.grid.GridTwoDimensionalValueCellView;

import com.melsavik.additio.R;

/**
 * Views of layout view_group_tab_grid: the gradebook grid of one tab that TabPresenter shows
 * (column headers, student rows, cells, the empty state and the tab's walkthrough steps).
 */
public final class DragState {
    public final RelativeLayout view;
    public final GridTwoDimensionalValueCellView grid;
    public final GridTabHeaderView headerLayout;
    public final LinearLayout emptyView;
    public final LinearLayout contentLayout;
    public final LinearLayout scrollLayout;
    /** The cells' horizontal scroll (the same view as contentScrollView). */
    public final HorizontalScrollView scrollView;
    /** The headers' horizontal scroll, kept in step with contentScrollView. */
    public final ObservableHorizontalScrollView syncScrollView;
    public final ObservableHorizontalScrollView contentScrollView;
    public final ScrollView rowsScrollView;
    public final LinearLayout studentList;
    /** The vertical scroll that a drag over the grid scrolls (the same view as rowsScrollView). */
    public final ScrollView scrollContainer;
    public final LinearLayout gridContainer;
    public final ImageView filterIcon;
    public final LinearLayout walkthroughLayout;
    public final WalkthroughListItem stepTwoView;
    public final WalkthroughListItem stepThreeView;
    public final WalkthroughListItem stepFourView;
    public final View primaryTarget;
    public final View secondaryTarget;

    private DragState(RelativeLayout view) {
        this.view = view;
        this.grid = required(view, R.id.tab_grid);
        this.headerLayout = required(view, R.id.tab_header);
        this.emptyView = required(view, R.id.ll_tab_empty);
        this.contentLayout = required(view, R.id.ll_tab_content);
        this.scrollLayout = required(view, R.id.ll_tab_scroll);
        this.syncScrollView = required(view, R.id.hsv_tab_header);
        this.contentScrollView = required(view, R.id.hsv_tab_content);
        this.scrollView = contentScrollView;
        this.rowsScrollView = required(view, R.id.sv_tab_rows);
        this.scrollContainer = rowsScrollView;
        this.studentList = required(view, R.id.ll_tab_students);
        this.gridContainer = required(view, R.id.ll_tab_grid_container);
        this.filterIcon = required(view, R.id.iv_tab_filter);
        this.walkthroughLayout = required(view, R.id.ll_tab_walkthrough);
        this.stepTwoView = required(view, R.id.wli_step_two);
        this.stepThreeView = required(view, R.id.wli_step_three);
        this.stepFourView = required(view, R.id.wli_step_four);
        this.primaryTarget = required(view, R.id.v_tutorial_primary_target);
        this.secondaryTarget = required(view, R.id.v_tutorial_secondary_target);
    }

    public RelativeLayout getRoot() {
        return view;
    }

    /** Inflates view_group_tab_grid, adding it to parent when attachToParent is set. */
    public static DragState inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_group_tab_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DragState((RelativeLayout) root);
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
