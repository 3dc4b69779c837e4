package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.ObservableHorizontalScrollView;
import com.melsavik.widget.TypefaceTextView;

/**
 * The magic box's rubric grid (MagicBoxFragment) on the rubric grid layout dlgfragment_rubric_grid, under the names
 * the magic box's code uses: levels (columnsGrid), criteria (rowsGrid), cells (valuesGrid), the ok and close texts.
 */
public final class MagicBoxGridBinding {
    public final RelativeLayout root;
    public final ObservableHorizontalScrollView headerScrollView;
    public final ObservableHorizontalScrollView contentScrollView;
    public final TypefaceTextView okButton;
    public final TypefaceTextView closeButton;
    public final TypefaceTextView titleTextView;
    public final TypefaceTextView markTextView;
    public final View markLayout;
    public final View totalLayout;
    public final View editButton;
    public final View aiIconView;
    public final View aiBorderView;
    public final GridLayout columnsGrid;
    public final GridLayout rowsGrid;
    public final RelativeLayout gridContainer;
    public final GridLayout valuesGrid;
    public final CheckBox jumpToNextStudentCheckBox;
    /** The same check box (BackgroundTask6 8's name). */
    public final CheckBox jumpCheckBox;

    private MagicBoxGridBinding(RelativeLayout root) {
        this.root = root;
        this.headerScrollView = required(root, R.id.hsv_rubric_grid_header);
        this.contentScrollView = required(root, R.id.hsv_rubric_grid_content);
        this.okButton = required(root, R.id.txt_rubric_grid_close);
        this.closeButton = required(root, R.id.txt_rubric_grid_cancel);
        this.titleTextView = required(root, R.id.tv_rubric_grid_title);
        this.markTextView = required(root, R.id.tv_rubric_grid_mark);
        this.markLayout = required(root, R.id.ll_rubric_grid_mark);
        this.totalLayout = required(root, R.id.ll_rubric_grid_total);
        this.editButton = required(root, R.id.iv_rubric_grid_edit);
        this.aiIconView = required(root, R.id.iv_rubric_grid_ai);
        this.aiBorderView = required(root, R.id.v_rubric_grid_ai_border);
        this.columnsGrid = required(root, R.id.gl_rubric_grid_columns);
        this.rowsGrid = required(root, R.id.gl_rubric_grid_rows);
        this.gridContainer = required(root, R.id.rl_rubric_grid_container);
        this.valuesGrid = required(root, R.id.gl_rubric_grid_values);
        this.jumpToNextStudentCheckBox = required(root, R.id.cb_jump_to_next_student);
        this.jumpCheckBox = this.jumpToNextStudentCheckBox;
    }

    /** Inflates dlgfragment_rubric_grid for the container, without attaching it. */
    public static MagicBoxGridBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new MagicBoxGridBinding((RelativeLayout) inflater.inflate(R.layout.dlgfragment_rubric_grid, container, false));
    }

    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
