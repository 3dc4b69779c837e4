package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.ObservableHorizontalScrollView;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of layout dlgfragment_rubric_grid (RubricGridDialog): the header and body scroll views of
 * the grid, scrolled together, the grids of level headers, criteria and values, and the title bar.
 */
public final class RubricGridBinding {
    public final View rootView;
    public final ObservableHorizontalScrollView headerScroll;
    public final ObservableHorizontalScrollView bodyScroll;

    public RelativeLayout root;
    /** The same scroll views under the names the dialog uses. */
    public ObservableHorizontalScrollView headerScrollView;
    public ObservableHorizontalScrollView contentScrollView;
    public TypefaceTextView headerButton;
    public TypefaceTextView titleTextView;
    public TypefaceTextView headerTextView;
    public TypefaceTextView subtitleTextView;
    public ImageView aiIconView;
    public ImageView editButton;
    public LinearLayout markLayout;
    public TypefaceTextView markTextView;
    public LinearLayout totalLayout;
    public TypefaceTextView totalTextView;
    public GridLayout columnLayout;
    public GridLayout rowLayout;
    public RelativeLayout gridContainer;
    public GridLayout valueLayout;
    public LinearLayout bottomLayout;
    public CheckBox jumpToNextStudentCheckBox;
    public CheckBox jumpToNextStudentSwitch;
    /** The close-without-saving button (RubricClickHandler 3). */
    public TypefaceTextView addRowButton;
    public View aiBorderView;

    public RubricGridBinding(View rootView, ObservableHorizontalScrollView headerScroll, ObservableHorizontalScrollView bodyScroll) {
        this.rootView = rootView;
        this.headerScroll = headerScroll;
        this.bodyScroll = bodyScroll;
        this.headerScrollView = headerScroll;
        this.contentScrollView = bodyScroll;
    }

    private RubricGridBinding(RelativeLayout root) {
        this(root, required(root, R.id.hsv_rubric_grid_header), required(root, R.id.hsv_rubric_grid_content));
        this.root = root;
        this.headerButton = required(root, R.id.txt_rubric_grid_close);
        this.titleTextView = required(root, R.id.tv_rubric_grid_title);
        this.headerTextView = required(root, R.id.tv_rubric_grid_header);
        this.subtitleTextView = required(root, R.id.tv_rubric_grid_subtitle);
        this.aiIconView = required(root, R.id.iv_rubric_grid_ai);
        this.editButton = required(root, R.id.iv_rubric_grid_edit);
        this.markLayout = required(root, R.id.ll_rubric_grid_mark);
        this.markTextView = required(root, R.id.tv_rubric_grid_mark);
        this.totalLayout = required(root, R.id.ll_rubric_grid_total);
        this.totalTextView = required(root, R.id.tv_rubric_grid_total);
        this.columnLayout = required(root, R.id.gl_rubric_grid_columns);
        this.rowLayout = required(root, R.id.gl_rubric_grid_rows);
        this.gridContainer = required(root, R.id.rl_rubric_grid_container);
        this.valueLayout = required(root, R.id.gl_rubric_grid_values);
        this.bottomLayout = required(root, R.id.rl_jump_to_next_student);
        this.jumpToNextStudentCheckBox = required(root, R.id.cb_jump_to_next_student);
        this.jumpToNextStudentSwitch = this.jumpToNextStudentCheckBox;
        this.addRowButton = required(root, R.id.txt_rubric_grid_cancel);
        this.aiBorderView = required(root, R.id.v_rubric_grid_ai_border);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /** Inflates dlgfragment_rubric_grid for the container, without attaching it. */
    public static RubricGridBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new RubricGridBinding((RelativeLayout) inflater.inflate(R.layout.dlgfragment_rubric_grid, container, false));
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
