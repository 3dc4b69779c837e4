package com.melsavik.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.controller.VideoTutorialController;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.planning.PlanningListView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class AttendanceSummaryBinding {
    public RelativeLayout rootView;
    public View second;
    public View third;
    public View primaryView;
    public View planningList;
    public View firstView;
    public ViewPager2 pager;
    public TypefaceTextView selectAll;
    public Object title;
    public TypefaceTextView dateText;
    public View container;
    public View first;
    public View closeView;
    public Object titleView;
    public EditText editText;
    public View studentView;
    public View listView;
    public View thirdView;
    public View secondView;
    public View recyclerView;
    public View labelView;
    public View listener;
    public FrameLayout content;
    public View floatingAddButton;
    public View addButtonController;
    public View root;
    public Spinner spinner;

    /** Built by PlanningUnitEditorDialog. */
    public AttendanceSummaryBinding(byte view0, EditText etStartdate, TypefaceTextView txtStartdate, LinearLayout root, TitleBarBinding titleBar) {
        this.second = txtStartdate;
        this.third = root;
        this.title = titleBar;
        this.dateText = txtStartdate;
        this.first = etStartdate;
        this.titleView = titleBar;
        this.editText = etStartdate;
        // The unit editor's start date field (PlanningUnitEditorDialog, PlanningUnitClickListener).
        this.primaryView = etStartdate;
        this.labelView = txtStartdate;
        this.floatingAddButton = txtStartdate;
        this.addButtonController = txtStartdate;
    }

    /** Built by GroupDetailsFragment. */
    public AttendanceSummaryBinding(byte view0, FloatingAddButtonController floatingAddButton, VideoTutorialController videoTutorialView, RelativeLayout root, FrameLayout rlContent) {
        // GroupDetailsFragment reads first as the add button, second as the content frame its tabs
        // go into and third as the video tutorial card.
        this.second = rlContent;
        this.third = videoTutorialView;
        this.root = root;
        this.first = floatingAddButton;
        this.titleView = videoTutorialView;
        this.labelView = videoTutorialView;
        this.floatingAddButton = floatingAddButton;
        this.addButtonController = floatingAddButton;
        this.primaryView = videoTutorialView;
        this.firstView = videoTutorialView;
        this.container = rlContent;
        this.closeView = videoTutorialView;
        this.studentView = videoTutorialView;
        this.listView = videoTutorialView;
        this.thirdView = videoTutorialView;
        this.secondView = videoTutorialView;
        this.recyclerView = videoTutorialView;
        this.content = rlContent;
    }

    /** Built by AttendanceSummaryDialog. */
    public AttendanceSummaryBinding(byte view0, ListView lvAttendance, TypefaceTextView txtStudent, LinearLayout root, TextView txtClose) {
        this.second = txtStudent;
        this.third = root;
        this.first = lvAttendance;
        this.closeView = txtClose;
        this.studentView = txtStudent;
        this.listView = lvAttendance;
        this.planningList = lvAttendance;
        this.listener = lvAttendance;
    }

    /** Built by ValueRangeDialog. */
    public AttendanceSummaryBinding(RelativeLayout rootView, LinearLayout llBack, ViewPager2 pager, TypefaceTextView tvTitle, TypefaceTextView txtSelectAll) {
        this.second = llBack;
        this.third = pager;
        this.title = tvTitle;
        this.first = rootView;
        this.titleView = tvTitle;
        this.container = llBack;
        this.pager = pager;
        this.selectAll = txtSelectAll;
        this.rootView = rootView;
    }

    /** Built by GroupDetailFragment. */
    public AttendanceSummaryBinding(byte view0, LinearLayout layout, RecyclerView rvPlanningDetail, LinearLayout layout2, PlanningListView planningListView) {
        this.second = rvPlanningDetail;
        this.third = layout2;
        this.first = layout;
        this.titleView = planningListView;
        this.labelView = planningListView;
        this.primaryView = planningListView;
        this.firstView = planningListView;
        this.container = layout;
        this.closeView = planningListView;
        this.studentView = planningListView;
        this.listView = planningListView;
        this.thirdView = planningListView;
        this.secondView = planningListView;
        // The planning rows' list (PlanningListClickListener's empty state refreshes it).
        this.recyclerView = rvPlanningDetail;
        this.planningList = planningListView;
        this.listener = planningListView;
    }

    /** Built by FolderEditorFragment. */
    public AttendanceSummaryBinding(byte view0, EditText etComment, TypefaceTextView txtSave, LinearLayout layout, TypefaceTextView txtCancel) {
        this.second = txtSave;
        this.third = layout;
        this.first = etComment;
        this.editText = etComment;
        this.container = layout;
        // FolderEditorFragment reads the name as firstView, save as secondView and cancel as thirdView.
        this.firstView = etComment;
        this.secondView = txtSave;
        this.thirdView = txtCancel;
    }

    /** Built by CalendarPlannerViewController. */
    public AttendanceSummaryBinding(ImageView imgRandomBackground, RelativeLayout layoutMain, RelativeLayout layoutNext, RelativeLayout layoutPrevious, RecyclerView lvCalendarPlanner, TypefaceTextView title) {
        this.second = layoutMain;
        this.container = layoutMain;
        this.third = layoutNext;
        this.title = title;
        this.first = imgRandomBackground;
        this.titleView = title;
        this.listView = lvCalendarPlanner;
        this.recyclerView = lvCalendarPlanner;
        this.planningList = lvCalendarPlanner;
    }

    private AttendanceSummaryBinding(View root, Spinner spinner, TypefaceTextView titleView) {
        this.root = root;
        this.spinner = spinner;
        this.titleView = titleView;
    }

    // a tab name row of the action bar's tab menu (MultiModeAdapter's tab list; inflate: list_item_tab_name): the
    // name and the icon of the tab's kind
    public View text;
    public View icon;

    /** Inflates a tab name row (list_item_tab_name) without a parent. */
    public static AttendanceSummaryBinding inflate(android.view.LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.list_item_tab_name, null, false);
        TypefaceTextView text = root.findViewById(R.id.txt_title);
        ImageView icon = root.findViewById(R.id.iv_icon);
        if (text == null || icon == null) {
            int missing = text == null ? R.id.txt_title : R.id.iv_icon;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missing));
        }
        AttendanceSummaryBinding binding = new AttendanceSummaryBinding(root, null, text);
        binding.text = text;
        binding.icon = icon;
        return binding;
    }

    /** Binds the planning import options (layout dlgfragment_import_structure_planning): their title and mode spinner. */
    public static AttendanceSummaryBinding bind(View root) {
        Spinner spinner = root.findViewById(R.id.sp_import_planning_mode);
        TypefaceTextView titleView = root.findViewById(R.id.txt_import_planning_title);
        if (spinner == null || titleView == null) {
            int missing = spinner == null ? R.id.sp_import_planning_mode : R.id.txt_import_planning_title;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missing));
        }
        return new AttendanceSummaryBinding(root, spinner, titleView);
    }
}
