package com.melsavik.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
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

    /** Built by FileAttachScreen. */
    public AttendanceSummaryBinding(byte view0, FloatingAddButtonController floatingAddButton, VideoTutorialController videoTutorialView, RelativeLayout root, FrameLayout rlContent) {
        this.second = videoTutorialView;
        this.third = root;
        this.primaryView = videoTutorialView;
        this.firstView = videoTutorialView;
        this.container = rlContent;
        this.first = floatingAddButton;
        this.closeView = videoTutorialView;
        this.titleView = videoTutorialView;
        this.studentView = videoTutorialView;
        this.listView = videoTutorialView;
        this.thirdView = videoTutorialView;
        this.secondView = videoTutorialView;
        this.recyclerView = videoTutorialView;
        this.labelView = videoTutorialView;
    }

    /** Built by PlanningUnitEditorDialog. */
    public AttendanceSummaryBinding(byte view0, EditText etStartdate, TypefaceTextView txtStartdate, LinearLayout root, TitleBarBinding titleBar) {
        this.second = txtStartdate;
        this.third = root;
        this.first = etStartdate;
        this.titleView = titleBar;
        this.labelView = txtStartdate;
        this.title = titleBar;
        this.dateText = txtStartdate;
        this.editText = etStartdate;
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
        this.container = llBack;
        this.first = rootView;
        this.titleView = tvTitle;
        this.title = tvTitle;
        this.pager = pager;
        this.selectAll = txtSelectAll;
        this.rootView = rootView;
    }

    /** Built by GroupDetailFragment. */
    public AttendanceSummaryBinding(byte view0, LinearLayout layout, RecyclerView rvPlanningDetail, LinearLayout layout2, PlanningListView planningListView) {
        this.second = rvPlanningDetail;
        this.third = layout2;
        this.primaryView = planningListView;
        this.firstView = planningListView;
        this.container = layout;
        this.first = layout;
        this.closeView = planningListView;
        this.titleView = planningListView;
        this.studentView = planningListView;
        this.listView = planningListView;
        this.thirdView = planningListView;
        this.secondView = planningListView;
        this.recyclerView = planningListView;
        this.labelView = planningListView;
        this.planningList = planningListView;
        this.listener = planningListView;
    }

    /** Built by FolderEditorFragment. */
    public AttendanceSummaryBinding(byte view0, EditText etComment, TypefaceTextView txtSave, LinearLayout layout, TypefaceTextView txtCancel) {
        this.second = txtSave;
        this.third = layout;
        this.container = layout;
        this.first = etComment;
        this.editText = etComment;
    }

    /** Built by CalendarPlannerViewController. */
    public AttendanceSummaryBinding(ImageView imgRandomBackground, RelativeLayout layoutMain, RelativeLayout layoutNext, RelativeLayout layoutPrevious, RecyclerView lvCalendarPlanner, TypefaceTextView title) {
        this.second = layoutMain;
        this.third = layoutNext;
        this.first = imgRandomBackground;
        this.titleView = title;
        this.listView = lvCalendarPlanner;
        this.recyclerView = lvCalendarPlanner;
        this.title = title;
        this.planningList = lvCalendarPlanner;
    }
}
