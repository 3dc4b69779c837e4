package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.SortListView;
import com.melsavik.widget.TypefaceTextView;

/**
 * Holds what a screen found once, filled field by field by its owner: the views of the sort dialog
 * (GroupSortDialog), of the standard/skill tab editor (TabStandardSkillFragment) and of the calculated
 * attendance dialog (CalculatedAttendanceDialog), or the settings screen's user and Settings rows.
 */
public final class EditorViewHolder {

    // Sort dialog
    public RelativeLayout rootLayout;
    public LinearLayout ascLayout;
    public LinearLayout descLayout;
    public LinearLayout manualLayout;
    public LinearLayout orderButtonsLayout;
    public View lineAsc;
    public View lineDesc;
    public View lineManual;
    public SortListView listView;
    public Spinner itemsSpinner;
    public Spinner tabsSpinner;
    public TypefaceTextView txtAsc;
    public TypefaceTextView txtCancel;
    public TypefaceTextView txtDesc;
    public TypefaceTextView txtManual;
    public TypefaceTextView txtSave;

    // Standard/skill tab editor
    public View root;
    public CheckBox averageEnableCheckBox;
    public CheckBox averageRowCheckBox;
    public CheckBox conditionalColorsCheckBox;
    public ImageView averageCaret;
    public ImageView trimesterCaret;
    public LinearLayout averageConfigLayout;
    public LinearLayout trimesterConfigLayout;
    public TypefaceTextView averageConfigHeader;
    public TypefaceTextView trimesterConfigHeader;
    public TypefaceTextView averageConfigTitle;
    public TypefaceTextView trimesterConfigTitle;
    public TypefaceTextView cancelButton;
    public TypefaceTextView saveButton;
    public TypefaceTextView averageEnableTitle;
    public TypefaceTextView averageRowTitle;
    public TypefaceTextView conditionalColorsTitle;

    // Calculated attendance dialog
    public CheckBox selectAllCheckBox;
    public FloatLabeledEditText endDateEdit;
    public FloatLabeledEditText initValueEdit;
    public FloatLabeledEditText maxValueEdit;
    public FloatLabeledEditText minValueEdit;
    public FloatLabeledEditText startDateEdit;
    public LinearLayout backLayout;
    public LinearLayout selectorLayout;
    public LinearLayout valuesLayout;
    public ListView attendanceList;
    public TypefaceTextView listIcon;
    public TypefaceTextView listTitle;
    public TypefaceTextView listValue;
    public TypefaceTextView selectAllText;
    public TypefaceTextView selectAttendanceText;
    public TypefaceTextView titleText;

    // Settings screen: the user and its Settings rows
    public Object user;
    public Object syncHideWarningSetting;
    public Object syncAlertDaysSetting;
    public Object hideQuotesSetting;
    public Object hideHelpMenuSetting;
    public Object hideHelpMediaSetting;
    public Object fileStorageSetting;
    public Object studentNameOrderSetting;
    public Object fullCyclePickStudentSetting;
    public Object calendarAdditioSetting;
    public Object calendarPersonalSetting;
    public Object hideEmptyDaysSetting;
    public Object firstWeekDaySetting;
    public Object hideWeekendsSetting;
    public Object hideGroupLessonsSetting;
    public Object recommendSchoolHideAlertSetting;
}
