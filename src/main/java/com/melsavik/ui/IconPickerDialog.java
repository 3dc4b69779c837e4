/*
 * A dialog fragment that shows a grid of icons for a mark cell, a column or a student. Around the
 * grid it shows a coloured header, an optional student name and column title, an optional
 * jump-to-next-student toggle and an optional comment panel. The factory methods store the target
 * in the argument bundle. onCreate reads those keys in a fixed order that decides which icon set
 * appears, and onCreateView builds the views from the resulting fields. Clicks go to
 * IconPickerClickListener and OnItemClickDispatcher with the dialog itself, and on dismiss the
 * current targets are posted as a fragment result under "RequestKeyIconPicker".
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.TypefaceTextView;

public class IconPickerDialog extends BaseDialogFragment {
    /**
     * Static, so every instance shares it. Each onCreate overwrites it, setting null when the
     * arguments carry no row index.
     */
    public static Integer rowIndex;
    public String[] icons;
    public ColumnValue columnValue;
    public ColumnConfig columnConfig;
    public StudentGroup studentGroup;
    public Context context;
    public Boolean jumpToNextStudent = false;
    public Boolean jumpToNextStudentHidden = false;
    public SelectItemsViews binding;
    public final IconPickerDialog self = this;
    /**
     * Stays null unless assigned from outside. While it is null, the jump toggle and comment panel
     * keep their layout defaults.
     */
    public GroupDetailsFragment listener = null;

    /**
     * Only a row index is passed, so the dialog shows the default icons and has no cell, column or
     * student to report back.
     */
    public static IconPickerDialog newInstanceForRow(int rowIndex) {
        IconPickerDialog dialog = new IconPickerDialog();
        Bundle d = new Bundle();
        d.putSerializable("RowIndex", rowIndex);
        dialog.setArguments(d);
        return dialog;
    }

    public static IconPickerDialog newInstanceForValue(ColumnValue columnValue, Boolean jumpToNextStudent) {
        IconPickerDialog dialog = new IconPickerDialog();
        Bundle d = new Bundle();
        d.putSerializable("ColumnValue", columnValue);
        // Passing the column config makes onCreate switch to that column's mark-type icons.
        d.putSerializable("ColumnConfig", columnValue.getColumnConfig());
        d.putBoolean("jumpToNextStudent", jumpToNextStudent);
        dialog.setArguments(d);

        return dialog;
    }

    /**
     * The hide flag is always set, which skips the jump toggle and comment panel setup. Mode 1
     * also passes the column config and so uses its icons; any other mode leaves the default
     * icons.
     */
    public static IconPickerDialog newInstanceForValueHidden(ColumnValue columnValue, int mode) {
        IconPickerDialog dialog = new IconPickerDialog();
        Bundle d = new Bundle();
        d.putSerializable("ColumnValue", columnValue);
        if (mode == 1) {
            d.putSerializable("ColumnConfig", columnValue.getColumnConfig());
        }
        d.putBoolean("jumpToNextStudentHide", true);
        dialog.setArguments(d);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1: style without title
        setStyle(1, R.style.GridDefaultDialog);

        // Each later key overrides the icon set chosen by earlier ones. ColumnValue resets to the
        // defaults, a non-null ColumnConfig then switches to its mark-type icons, and StudentGroup
        // resets to the defaults again. So newInstanceForValue ends with the column's icons, and
        // newInstanceForValueHidden with mode 0 ends with the defaults.
        String[] default_icons = NetworkUtils.getDefaultIcons(getContext());

        if (self.getArguments() != null && self.getArguments().containsKey("RowIndex")) {
            rowIndex = (Integer) self.getArguments().getSerializable("RowIndex");
        } else {
            rowIndex = null;
        }

        // None of this class's factories set "Icons". Any later ColumnValue or StudentGroup key
        // replaces the icons again, and so does a non-null ColumnConfig.
        if (self.getArguments() != null && self.getArguments().containsKey("Icons")) {
            icons = (String[]) self.getArguments().getSerializable("Icons");
        } else {
            icons = default_icons;
        }

        if (self.getArguments() != null && self.getArguments().containsKey("ColumnValue")) {
            columnValue = (ColumnValue) self.getArguments().getSerializable("ColumnValue");
            icons = default_icons;
        }

        if (self.getArguments() != null && self.getArguments().containsKey("ColumnConfig")) {
            columnConfig = (ColumnConfig) self.getArguments().getSerializable("ColumnConfig");
            // A key that is present but holds null, as when the value has no column config, keeps
            // the icons chosen so far.
            if (columnConfig != null) {
                icons = columnConfig.getMarkType().getIconNames();
            }
        }

        if (self.getArguments() != null && self.getArguments().containsKey("StudentGroup")) {
            studentGroup = (StudentGroup) self.getArguments().getSerializable("StudentGroup");
            icons = default_icons;
        }

        if (self.getArguments() != null && self.getArguments().containsKey("jumpToNextStudent")) {
            jumpToNextStudent = self.getArguments().getBoolean("jumpToNextStudent");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("jumpToNextStudentHide")) {
            jumpToNextStudentHidden = self.getArguments().getBoolean("jumpToNextStudentHide");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no title and a transparent window background, the inflated layout alone forms the
        // visible dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding = SelectItemsViews.inflateIconPicker(inflater, container);
        RelativeLayout rootView = (RelativeLayout) binding.context;

        // The application context is cast to AppCommons for the name format and is also used for
        // the grid adapter and colours.
        context = self.getActivity().getApplicationContext();

        // The header colour comes from the first available source: the value's student group, then
        // the column's tab group, then the student group.
        if (columnValue != null && columnValue.getStudentGroup() != null) {
            ((TypefaceTextView) binding.subjectNames).setTextColor(columnValue.getStudentGroup().getGroup().getColor());
        } else if (columnConfig != null) {
            ((TypefaceTextView) binding.subjectNames).setTextColor(columnConfig.getTab().getGroup().getColor());
        } else if (studentGroup != null) {
            ((TypefaceTextView) binding.subjectNames).setTextColor(studentGroup.getGroup().getColor());
        }

        ((TypefaceTextView) binding.subjectNames).setOnClickListener(new IconPickerClickListener(self, (byte) 0));

        // The student name line is hidden unless the value belongs to a student.
        if (columnValue != null && columnValue.getStudentGroup() != null && columnValue.getStudentGroup().getStudent() != null) {
            ((TypefaceTextView) binding.countryNames).setText(columnValue.getStudentGroup().getStudent().getDisplayName(((AppCommons) context.getApplicationContext()).getNameFormat()));
        } else {
            ((TypefaceTextView) binding.countryNames).setVisibility(View.GONE);
        }

        if (columnValue != null && columnValue.getColumnConfig() != null && columnValue.getColumnConfig().getTitle() != null) {
            ((TypefaceTextView) binding.schoolTypeNames).setText(columnValue.getColumnConfig().getTitle());
        } else if (columnConfig != null && columnConfig.getTitle() != null) {
            ((TypefaceTextView) binding.schoolTypeNames).setText(columnConfig.getTitle());
        } else {
            ((TypefaceTextView) binding.schoolTypeNames).setVisibility(View.GONE);
        }

        ((GridView) binding.dependencies).setAdapter(new IconGridAdapter(context, icons));
        ((GridView) binding.dependencies).setOnItemClickListener(new OnItemClickDispatcher(self, (byte) 13));

        // The jump toggle needs a listener and a column config, and the factory must not have
        // hidden it.
        if (!jumpToNextStudentHidden && listener != null && columnConfig != null) {
            ((RelativeLayout) binding.roleNames).setVisibility(View.VISIBLE);
            ((RelativeLayout) binding.roleNames).setOnClickListener(new IconPickerClickListener(self, (byte) 1));
            // mutate() gives this checkbox its own drawable state, so the colour filter does not
            // reach other views that share the same background resource.
            Drawable roundedCorner = ((CheckBox) binding.container).getBackground().mutate();
            if (columnValue != null && columnValue.getStudentGroup() != null) {
                roundedCorner.setColorFilter(columnValue.getStudentGroup().getGroup().getColor(), PorterDuff.Mode.MULTIPLY);

            } else if (studentGroup != null) {
                roundedCorner.setColorFilter(studentGroup.getGroup().getColor(), PorterDuff.Mode.MULTIPLY);
            } else {
                // Falls back to the app's red when no group colour is known.
                roundedCorner.setColorFilter(context.getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY);
            }
            ((CheckBox) binding.container).setChecked(jumpToNextStudent);
        }

        if (listener != null && !jumpToNextStudentHidden) {
            // The comment panel appears only for a value of a student in a group with a non-empty
            // comment; otherwise it is hidden.
            if (columnValue != null && columnValue.getStudentGroup() != null && columnValue.getStudentGroup().getGroup() != null && columnValue.getComment() != null && !columnValue.getComment().isEmpty()) {
                ((RelativeLayout) binding.selectedCountry).setVisibility(View.VISIBLE);
                ((View) binding.regionNames).setBackgroundColor(columnValue.getStudentGroup().getGroup().getColor());
                ((TypefaceTextView) binding.stageNames).setText(columnValue.getComment());
                ((TypefaceTextView) binding.stageNames).setMovementMethod(new ScrollingMovementMethod());
                ((TypefaceTextView) binding.stageNames).setFocusable(false);
            } else {
                ((RelativeLayout) binding.selectedCountry).setVisibility(View.GONE);
            }
        }


        return rootView;
    }

    @Override
    public void onStop() {

        // Stopping the fragment, for example when the app goes to the background, closes the
        // dialog, and the dismissal triggers onDismiss and its result.
        dismiss();
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Bundle result = new Bundle();
        if (columnValue != null) {
            result.putSerializable("ColumnValue", columnValue);
        }
        if (studentGroup != null) {
            result.putSerializable("StudentGroup", studentGroup);
        }
        if (columnConfig != null) {
            result.putSerializable("ColumnConfig", columnConfig);
        }
        // The result code is always 0. Receivers tell the cases apart by which of the three
        // objects are present.
        result.putInt("ResultCode", 0);
        // The parent fragment manager hands this bundle to whatever listener is registered for
        // this key.
        getParentFragmentManager().setFragmentResult("RequestKeyIconPicker", result);

        super.onDismiss(dialog);
    }
}
