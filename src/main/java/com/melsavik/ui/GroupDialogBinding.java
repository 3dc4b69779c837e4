package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.widget.AdditioSeekBar;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import com.melsavik.additio.R;

/**
 * Views of layout dlgfragment_group, bound from its root.
 */
public final class GroupDialogBinding {
    private final View rootView;
    public final FloatLabeledEditText editEnddate;
    public final FloatLabeledEditText editStartdate;
    public final AdditioSeekBar sbRowHeight;
    public final AdditioSeekBar sbRowWidth;
    public final FloatLabeledEditText editTitle;
    public final CheckBox cbStandards;
    public final CheckBox cbShowStudentsPicture;
    public final CheckBox cbShowStudentsSubgroup;
    public final FloatLabeledEditText editSubtitle;
    public final FloatLabeledEditText editClassroom;
    public final CheckBox cbSkills;
    public final CheckBox cbSpecificSkills;
    public final CheckBox cbEmptyAsZero;
    public final CheckBox cbHighlight;
    public final View viewGroupColor;
    public final SwipeListView lvLessons;
    public final TypefaceTextView txtFolderConfig;
    public final ImageView ivButtonDown;
    public final ImageView ivButtonUp;
    public final TypefaceTextView txtActions;
    public final LinearLayout llGoogleClassroomWrapper;
    public final ImageView ivEditLessons;
    public final TypefaceTextView txtSave;
    public final LinearLayout llOptions;
    public final ImageView ivAddClasses;
    public final ImageView ivMarkTypeCaret;
    public final ImageView ivFolderConfig;
    public final RelativeLayout rlOtherOptions;
    public final TypefaceTextView txtTitle;
    public final TypefaceTextView txtRowWidthValue;
    public final TypefaceTextView txtRowHeightValue;
    public final LinearLayout llFolder;
    public final TypefaceTextView txtCancel;
    public final TypefaceTextView txtGroupHighlight;
    public final TypefaceTextView txtGroupShowStudentsPicture;
    public final TypefaceTextView txtGroupShowStudentsSubgroup;
    public final TypefaceTextView txtGroupColor;
    public final TypefaceTextView txtRowHeight;
    public final TypefaceTextView txtRowWidth;
    public final TypefaceTextView txtGroupLessons;
    public final TypefaceTextView txtGroupLessonsDay;
    public final TypefaceTextView txtGroupLessonsStartTime;
    public final TypefaceTextView txtGroupLessonsEndTime;
    public final TypefaceTextView txtGroupLessonsFrequency;
    public final TypefaceTextView txtAttendanceMarkType;
    public final TypefaceTextView txtGroupStandards;
    public final TypefaceTextView txtGroupSkills;
    public final TypefaceTextView txtGroupSpecificSkills;
    public final TypefaceTextView txtGroupEmptyAsZero;
    public final TypefaceTextView txtFolderTitle;
    public final RelativeLayout rlAlertHolidays;
    public final FloatLabeledEditText classroomEdit;

    private GroupDialogBinding(View rootView) {
        this.rootView = rootView;
        this.editEnddate = required(rootView, R.id.edit_enddate);
        this.editStartdate = required(rootView, R.id.edit_startdate);
        this.sbRowHeight = required(rootView, R.id.sb_row_height);
        this.sbRowWidth = required(rootView, R.id.sb_row_width);
        this.editTitle = required(rootView, R.id.edit_title);
        this.cbStandards = required(rootView, R.id.cb_standards);
        this.cbShowStudentsPicture = required(rootView, R.id.cb_show_students_picture);
        this.cbShowStudentsSubgroup = required(rootView, R.id.cb_show_students_subgroup);
        this.editSubtitle = required(rootView, R.id.edit_subtitle);
        this.editClassroom = required(rootView, R.id.edit_classroom);
        this.cbSkills = required(rootView, R.id.cb_skills);
        this.cbSpecificSkills = required(rootView, R.id.cb_specific_skills);
        this.cbEmptyAsZero = required(rootView, R.id.cb_empty_as_zero);
        this.cbHighlight = required(rootView, R.id.cb_highlight);
        this.viewGroupColor = required(rootView, R.id.view_group_color);
        this.lvLessons = required(rootView, R.id.lv_lessons);
        this.txtFolderConfig = required(rootView, R.id.txt_folder_config);
        this.ivButtonDown = required(rootView, R.id.iv_button_down);
        this.ivButtonUp = required(rootView, R.id.iv_button_up);
        this.txtActions = required(rootView, R.id.txt_actions);
        this.llGoogleClassroomWrapper = required(rootView, R.id.ll_google_classroom_wrapper);
        this.ivEditLessons = required(rootView, R.id.iv_edit_lessons);
        this.txtSave = required(rootView, R.id.txt_save);
        this.llOptions = required(rootView, R.id.ll_options);
        this.ivAddClasses = required(rootView, R.id.iv_add_classes);
        this.ivMarkTypeCaret = required(rootView, R.id.iv_mark_type_caret);
        this.ivFolderConfig = required(rootView, R.id.iv_folder_config);
        this.rlOtherOptions = required(rootView, R.id.rl_other_options);
        this.txtTitle = required(rootView, R.id.txt_title);
        this.txtRowWidthValue = required(rootView, R.id.txt_row_width_value);
        this.txtRowHeightValue = required(rootView, R.id.txt_row_height_value);
        this.llFolder = required(rootView, R.id.ll_folder);
        this.txtCancel = required(rootView, R.id.txt_cancel);
        this.txtGroupHighlight = required(rootView, R.id.txt_group_highlight);
        this.txtGroupShowStudentsPicture = required(rootView, R.id.txt_group_show_students_picture);
        this.txtGroupShowStudentsSubgroup = required(rootView, R.id.txt_group_show_students_subgroup);
        this.txtGroupColor = required(rootView, R.id.txt_group_color);
        this.txtRowHeight = required(rootView, R.id.txt_row_height);
        this.txtRowWidth = required(rootView, R.id.txt_row_width);
        this.txtGroupLessons = required(rootView, R.id.txt_group_lessons);
        this.txtGroupLessonsDay = required(rootView, R.id.txt_group_lessons_day);
        this.txtGroupLessonsStartTime = required(rootView, R.id.txt_group_lessons_start_time);
        this.txtGroupLessonsEndTime = required(rootView, R.id.txt_group_lessons_end_time);
        this.txtGroupLessonsFrequency = required(rootView, R.id.txt_group_lessons_frequency);
        this.txtAttendanceMarkType = required(rootView, R.id.txt_attendance_mark_type);
        this.txtGroupStandards = required(rootView, R.id.txt_group_standards);
        this.txtGroupSkills = required(rootView, R.id.txt_group_skills);
        this.txtGroupSpecificSkills = required(rootView, R.id.txt_group_specific_skills);
        this.txtGroupEmptyAsZero = required(rootView, R.id.txt_group_empty_as_zero);
        this.txtFolderTitle = required(rootView, R.id.txt_folder_title);
        this.rlAlertHolidays = required(rootView, R.id.rl_alert_holidays);
        this.classroomEdit = editClassroom;
    }

    public View getRoot() {
        return rootView;
    }

    /** Binds the views of dlgfragment_group under rootView; throws NullPointerException naming the first one missing. */
    public static GroupDialogBinding bind(View rootView) {
        return new GroupDialogBinding(rootView);
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
