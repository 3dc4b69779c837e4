package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * Picker of a mark type's values (numeric scale, list or icons) for a grid cell (ColumnValue), a
 * column's default value (ColumnConfig) or a mark type being edited (MarkType, with its values in
 * "MarkTypeValuesList"). The grid's sibling of MarkTypePickerDialog (the Magic Box one) on the same
 * layout: DataLoadTask kind 2 fills values and the checked rows, a row click
 * (OnItemClickDispatcher 18) answers "RequestKeyMarkTypePickerType" with the MarkTypeValue, the
 * "nothing" link (MarkTypePickerClickListener 0) with none. Closed without an answer, it sends
 * result code 0 under the same key.
 */
public class MarkTypeValuePickerDialog extends BaseDialogFragment {
    public final MarkTypeValuePickerDialog fragment = this;

    public Context context;
    public MarkType markType;
    public ColumnValue columnValue;
    public ColumnConfig columnConfig;
    public Boolean jumpToNextStudent = false;
    /** The grid screen that opened the picker from its menus (as IconPickerDialog.listener); null otherwise. */
    public GroupDetailsFragment listener = null;

    /** The mark type's values to pick from (DataLoadTask kind 2). */
    public ArrayList values;
    /** The values of a mark type being edited, before they are stored. */
    public ArrayList initialValues;
    /** The rows shown (CheckItem), built from values. */
    public ArrayList items;
    public MultiTypeListAdapter adapter;

    public LinearLayout rootView;
    public SelectItemsViews binding;

    public Boolean resultDelivered = false;

    public MarkTypeValuePickerDialog() {
    }

    /** For a grid cell: picks the value of the cell's column mark type. */
    public static MarkTypeValuePickerDialog newInstance(ColumnValue columnValue, Boolean jumpToNextStudent) {
        MarkTypeValuePickerDialog dialogFragment = new MarkTypeValuePickerDialog();
        Bundle args = new Bundle();
        args.putSerializable("ColumnValue", columnValue);
        args.putBoolean("jumpToNextStudent", jumpToNextStudent != null && jumpToNextStudent);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /** For a mark type being configured: picks its default value. */
    public static MarkTypeValuePickerDialog newInstance(MarkType markType) {
        MarkTypeValuePickerDialog dialogFragment = new MarkTypeValuePickerDialog();
        Bundle args = new Bundle();
        args.putSerializable("MarkType", markType);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.GridDefaultDialog);

        Bundle args = fragment.getArguments();
        if (args != null) {
            if (args.containsKey("ColumnValue")) {
                columnValue = (ColumnValue) args.getSerializable("ColumnValue");
            }
            if (args.containsKey("ColumnConfig")) {
                columnConfig = (ColumnConfig) args.getSerializable("ColumnConfig");
            }
            if (args.containsKey("MarkType")) {
                markType = (MarkType) args.getSerializable("MarkType");
            }
            if (args.containsKey("MarkTypeValuesList")) {
                initialValues = (ArrayList) args.getSerializable("MarkTypeValuesList");
            }
            if (args.containsKey("jumpToNextStudent")) {
                jumpToNextStudent = args.getBoolean("jumpToNextStudent");
            }
        }
        if (columnConfig == null && columnValue != null) {
            columnConfig = columnValue.getColumnConfig();
        }
        if (markType == null && columnConfig != null) {
            markType = columnConfig.getMarkType();
        }

        values = new ArrayList();
        items = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        context = getActivity().getApplicationContext();

        binding = SelectItemsViews.inflateMarkTypePicker(inflater, container);
        rootView = (LinearLayout) binding.context;

        // The cell's student and column are shown, and jumping to the next student is offered,
        // only when a cell is being marked.
        boolean forCell = columnValue != null;
        StudentGroup studentGroup = forCell ? columnValue.getStudentGroup() : null;
        if (studentGroup != null && studentGroup.getStudent() != null) {
            ((TypefaceTextView) binding.countryNames).setText(studentGroup.getStudent().getFullName());
        } else {
            ((TypefaceTextView) binding.countryNames).setVisibility(View.GONE);
        }
        if (columnConfig != null && forCell) {
            ((TypefaceTextView) binding.schoolTypeNames).setText(columnConfig.getTitle());
        } else {
            ((TypefaceTextView) binding.schoolTypeNames).setVisibility(View.GONE);
        }
        ((RelativeLayout) binding.roleNames).setVisibility(forCell ? View.VISIBLE : View.GONE);
        ((RelativeLayout) binding.roleNames).setOnClickListener(new MarkTypePickerClickListener(this, (byte) 1));
        ((CheckBox) binding.container).setChecked(jumpToNextStudent);

        ((TypefaceTextView) binding.subjectNames).setOnClickListener(new MarkTypePickerClickListener(this, (byte) 0));

        String comment = forCell ? columnValue.getComment() : null;
        if (!TextUtils.isEmpty(comment)) {
            ((RelativeLayout) binding.selectedCountry).setVisibility(View.VISIBLE);
            ((TypefaceTextView) binding.stageNames).setText(comment);
            ((TypefaceTextView) binding.stageNames).setMovementMethod(new ScrollingMovementMethod());
            ((TypefaceTextView) binding.stageNames).setFocusable(false);
        } else {
            ((RelativeLayout) binding.selectedCountry).setVisibility(View.GONE);
        }

        int color = context.getColor(R.color.additio_red);
        Group group = columnConfig != null && columnConfig.getTab() != null ? columnConfig.getTab().getGroup() : null;
        if (group != null) {
            color = group.getColorInt();
        }
        ((TypefaceTextView) binding.subjectNames).setTextColor(color);
        ((CheckBox) binding.container).getBackground().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        ((View) binding.regionNames).setBackgroundColor(color);

        return rootView;
    }

    @Override
    public void onStart() {
        if (adapter == null) {
            adapter = new MultiTypeListAdapter(context, items, (byte) 6);
            ((ListView) binding.dependencies).setAdapter(adapter);
        }
        ((ListView) binding.dependencies).setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 18));

        if (markType != null) {
            new DataLoadTask(this).execute();
        }
        super.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!resultDelivered && isAdded()) {
            Bundle bundle = new Bundle();
            if (columnValue != null) {
                bundle.putSerializable("ColumnValue", columnValue);
            }
            if (columnConfig != null) {
                bundle.putSerializable("ColumnConfig", columnConfig);
            }
            bundle.putInt("ResultCode", 0);
            getParentFragmentManager().setFragmentResult("RequestKeyMarkTypePickerType", bundle);
        }
        super.onDismiss(dialog);
    }
}
