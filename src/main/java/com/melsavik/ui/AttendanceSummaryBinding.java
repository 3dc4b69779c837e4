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
    public VideoTutorialController primaryView;
    public View planningList;
    public VideoTutorialController firstView;
    public ViewPager2 pager;
    public TypefaceTextView selectAll;
    public Object title;
    public EditText dateText;
    public View container;
    public View first;
    public View closeView;
    public Object titleView;
    public EditText editText;
    public View studentView;
    public View listView;
    public VideoTutorialController thirdView;
    public VideoTutorialController secondView;
    public View recyclerView;
    public View labelView;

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
    public AttendanceSummaryBinding(byte view0, EditText startDateText, TypefaceTextView startDateLabel, LinearLayout root, TitleBarBinding titleBar) {
        this.second = startDateLabel;
        this.third = root;
        this.first = startDateText;
        this.titleView = titleBar;
        this.labelView = startDateLabel;
        this.title = titleBar;
        this.dateText = startDateText;
        this.editText = startDateText;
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
    }

    /** Built by ValueRangeDialog. */
    public AttendanceSummaryBinding(RelativeLayout rootView, LinearLayout llBack, ViewPager2 pager, TypefaceTextView title, TypefaceTextView selectAll) {
        this.second = llBack;
        this.third = pager;
        this.container = llBack;
        this.first = rootView;
        this.titleView = title;
        this.title = title;
        this.pager = pager;
        this.selectAll = selectAll;
        this.rootView = rootView;
    }

    /** Built by GroupDetailFragment. */
    public AttendanceSummaryBinding(byte view0, LinearLayout layout, RecyclerView recyclerView, LinearLayout layout2, PlanningListView planningListView) {
        this.second = recyclerView;
        this.third = layout2;
        this.container = layout;
        this.first = layout;
        this.listView = planningListView;
        this.recyclerView = recyclerView;
        this.planningList = planningListView;
    }

    /** Built by FolderEditorFragment. */
    public AttendanceSummaryBinding(byte view0, EditText etComment, TypefaceTextView txtSave, LinearLayout layout, TypefaceTextView txtCancel) {
        this.second = txtSave;
        this.third = layout;
        this.container = layout;
        this.first = etComment;
    }

    /** Built by CalendarPlannerViewController. */
    public AttendanceSummaryBinding(ImageView imgRandomBackground, RelativeLayout layoutMain, RelativeLayout layoutNext, RelativeLayout layoutPrevious, RecyclerView lvCalendarPlanner, TypefaceTextView title) {
        this.second = layoutMain;
        this.third = layoutNext;
        this.first = imgRandomBackground;
        this.titleView = title;
        this.listView = lvCalendarPlanner;
        this.title = title;
        this.planningList = lvCalendarPlanner;
    }
}
