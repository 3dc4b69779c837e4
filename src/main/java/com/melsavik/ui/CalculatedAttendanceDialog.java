/*
 * Dialog fragment that edits a column's calculated-attendance settings. The settings are a start
 * and end date, plus initial, minimum and maximum values for mark type 7, or a selectable
 * attendance list for other types. onCreate reads the ColumnConfig and MarkType arguments.
 * onCreateView binds every view into an EditorViewHolder and, on first creation only, fills the
 * fields from the column. onStart loads the list through a background task for mark types 8 and 9.
 * Date pickers answer through onActivityResult, which writes formatted dates into the fields. On
 * close, the fields are compared with the stored column in hasUnsavedChanges, and a confirmation
 * is shown when they differ.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.MarkType;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalculatedAttendanceDialog extends BaseDialogFragment {

    /**
     * Points at this instance and is handed to the listeners, tasks and dialogs that act on the
     * fragment.
     */
    public final CalculatedAttendanceDialog self = this;

    /**
     * Application context captured in onCreateView. onStart uses it to build the list adapter, so
     * onStart expects onCreateView to have run first.
     */
    public Context context;

    /**
     * Holds every view found in onCreateView. It is only assigned once all required views exist.
     */
    public EditorViewHolder binding;

    /**
     * Read from the fragment arguments in onCreate. It stays null when the argument is absent.
     */
    public ColumnConfig columnConfig;
    /**
     * Its type number picks the layout: 7 shows the value fields, 8 and 9 also load the attendance
     * list.
     */
    public MarkType markType;

    /**
     * Built on the first onStart for mark types 8 and 9 and reused on later starts, so the
     * ListView keeps one adapter.
     */
    public MultiTypeListAdapter adapter;

    /**
     * Backing list shared with the adapter. onCreate replaces it with a new empty list.
     */
    public ArrayList attendanceItems;
    /**
     * Created empty in onCreate together with attendanceItems.
     */
    public ArrayList selectedItems;

    /**
     * One listener instance is reused for the select-all check box and is attached in
     * onCreateView.
     */
    public final CheckedChangeListener selectAllListener = new CheckedChangeListener(this, (byte) 3);
    /**
     * Attached to the attendance ListView in every qualifying onStart.
     */
    public final OnItemClickDispatcher itemClickListener = new OnItemClickDispatcher(this, (byte) 5);

    /**
     * Reads markType without a null check, so the MarkType argument must have been supplied before
     * the dialog starts.
     */
    @Override
    public final void onStart() {
        // Only types 8 and 9 get list data. Other types keep an empty list with no adapter.
        if (markType.getType().intValue() == 8 || markType.getType().intValue() == 9) {

            // The adapter wraps attendanceItems, so the background task can fill that same list
            // and the view shows it without rebinding.
            if (adapter == null) {
                adapter = new MultiTypeListAdapter(context, attendanceItems, (byte) 3);
                ((ListView) binding.attendanceList).setAdapter(adapter);
            }
            // A new task runs on every start, so returning to the dialog reloads the list.
            new BackgroundTask6(self).execute();
            ((ListView) binding.attendanceList).setOnItemClickListener(itemClickListener);
        }
        // The superclass start runs after the list is wired, whichever mark type is set.
        super.onStart();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code owns one date field. Other codes are ignored.
        switch (requestCode) {
            // Result for the start date field.
            case 69:
                // A cancelled result, or one without a "Date" extra, leaves the field unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getExtras() != null
                            && data.getExtras().containsKey("Date")) {
                        // The extra is cast directly to Date, so the caller must store a Date
                        // under "Date".
                        Date selectedDate = (Date) data.getExtras().get("Date");
                        // Uses the device's short date format, the same one hasUnsavedChanges
                        // parses with, so the text round-trips back to the same day.
                        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
                        String strDate = dateFormat.format(selectedDate);
                        ((FloatLabeledEditText) binding.startDateEdit).setText(strDate);
                    }
                }
                // Without this break the start-date result would fall through into the end-date
                // case.
                break;

            // Result for the end date field, handled the same way as code 69.
            case 70:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getExtras() != null
                            && data.getExtras().containsKey("Date")) {
                        Date selectedDate = (Date) data.getExtras().get("Date");
                        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
                        String strDate = dateFormat.format(selectedDate);
                        ((FloatLabeledEditText) binding.endDateEdit).setText(strDate);
                    }
                }
                // Ends the end-date case.
                break;
        }
    }

    /**
     * setStyle must run here, before the dialog is created, to take effect.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A style of 0 is the normal style, and a theme of 0 keeps the default theme.
        setStyle(0, 0);

        // Both arguments are optional here. Later code reads columnConfig and markType, so a
        // caller that omits them reaches those reads with null.
        if (self.getArguments() != null) {
            if (self.getArguments().containsKey("ColumnConfig")) {
                columnConfig = (ColumnConfig) self.getArguments().getSerializable("ColumnConfig");
            }
        }
        // Same lookup for the mark type, with the null check and key test combined.
        if (self.getArguments() != null && self.getArguments().containsKey("MarkType")) {
            markType = (MarkType) self.getArguments().getSerializable("MarkType");
        }
        // Fresh lists on each onCreate, so a recreated fragment starts with no loaded or selected
        // items.
        attendanceItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
    }

    /**
     * Prepares the window, binds all views, wires the listeners and, only when there is no saved
     * state, fills the fields from the column.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asking for no title must happen before content is attached. That is why this call comes
        // before anything is inflated into the dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not dismiss it, so closing always goes through the back or
        // done handling and its unsaved-changes check.
        getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.applyStyle(0, getDialog().getWindow());
        getDialog().getWindow().setWindowAnimations(R.style.DialogNoAnimation);
        // The application context outlives the dialog, so the adapter built from it in onStart
        // holds no reference to the fragment.
        context = getContext().getApplicationContext();

        // The layout's root must be a LinearLayout, because it is cast to one before it is
        // returned.
        View root = inflater.inflate(R.layout.dlgfragment_calculated_attendance, container, false);

        // Generated-binding style lookup: the last id tried is reported when a view is missing
        int missingId = R.id.cb_select_all;
        // Each lookup first records its id in missingId. When any lookup returns null, the error
        // at the end names exactly that view.
        CheckBox selectAllCheckBox = (CheckBox) ViewFinder.find(root, R.id.cb_select_all);
        if (selectAllCheckBox != null) {
            missingId = R.id.edit_enddate;
            FloatLabeledEditText endDateEdit = (FloatLabeledEditText) ViewFinder.find(root, R.id.edit_enddate);
            if (endDateEdit != null) {
                missingId = R.id.edit_init_value;
                FloatLabeledEditText initValueEdit = (FloatLabeledEditText) ViewFinder.find(root, R.id.edit_init_value);
                if (initValueEdit != null) {
                    missingId = R.id.edit_max_value;
                    FloatLabeledEditText maxValueEdit = (FloatLabeledEditText) ViewFinder.find(root, R.id.edit_max_value);
                    if (maxValueEdit != null) {
                        missingId = R.id.edit_min_value;
                        FloatLabeledEditText minValueEdit = (FloatLabeledEditText) ViewFinder.find(root, R.id.edit_min_value);
                        if (minValueEdit != null) {
                            missingId = R.id.edit_startdate;
                            FloatLabeledEditText startDateEdit = (FloatLabeledEditText) ViewFinder.find(root, R.id.edit_startdate);
                            if (startDateEdit != null) {
                                missingId = R.id.layout_title;
                                // layout_title and line are only checked for presence and are not
                                // kept in the holder.
                                if ((LinearLayout) ViewFinder.find(root, R.id.layout_title) != null) {
                                    missingId = R.id.line;
                                    if (ViewFinder.find(root, R.id.line) != null) {
                                        missingId = R.id.ll_back;
                                        LinearLayout backLayout = (LinearLayout) ViewFinder.find(root, R.id.ll_back);
                                        if (backLayout != null) {
                                            missingId = R.id.ll_selector;
                                            LinearLayout selectorLayout = (LinearLayout) ViewFinder.find(root, R.id.ll_selector);
                                            if (selectorLayout != null) {
                                                missingId = R.id.ll_values;
                                                LinearLayout valuesLayout = (LinearLayout) ViewFinder.find(root, R.id.ll_values);
                                                if (valuesLayout != null) {
                                                    missingId = R.id.lv_attendance;
                                                    ListView attendanceList = (ListView) ViewFinder.find(root, R.id.lv_attendance);
                                                    if (attendanceList != null) {
                                                        missingId = R.id.tv_list_icon;
                                                        TypefaceTextView listIcon = (TypefaceTextView) ViewFinder.find(root, R.id.tv_list_icon);
                                                        if (listIcon != null) {
                                                            missingId = R.id.tv_list_title;
                                                            TypefaceTextView listTitle = (TypefaceTextView) ViewFinder.find(root, R.id.tv_list_title);
                                                            if (listTitle != null) {
                                                                missingId = R.id.tv_list_value;
                                                                TypefaceTextView listValue = (TypefaceTextView) ViewFinder.find(root, R.id.tv_list_value);
                                                                if (listValue != null) {
                                                                    missingId = R.id.txt_select_all;
                                                                    TypefaceTextView selectAllText = (TypefaceTextView) ViewFinder.find(root, R.id.txt_select_all);
                                                                    if (selectAllText != null) {
                                                                        missingId = R.id.txt_select_attendance;
                                                                        TypefaceTextView selectAttendanceText = (TypefaceTextView) ViewFinder.find(root, R.id.txt_select_attendance);
                                                                        if (selectAttendanceText != null) {
                                                                            missingId = R.id.txt_title;
                                                                            TypefaceTextView titleText = (TypefaceTextView) ViewFinder.find(root, R.id.txt_title);
                                                                            if (titleText != null) {
                                                                                // Reached only when all seventeen lookups succeeded.
                                                                                LinearLayout rootLayout = (LinearLayout) root;
                                                                                EditorViewHolder holder = new EditorViewHolder();
                                                                                holder.selectAllCheckBox = selectAllCheckBox;
                                                                                holder.endDateEdit = endDateEdit;
                                                                                holder.initValueEdit = initValueEdit;
                                                                                holder.maxValueEdit = maxValueEdit;
                                                                                holder.minValueEdit = minValueEdit;
                                                                                holder.startDateEdit = startDateEdit;
                                                                                holder.backLayout = backLayout;
                                                                                holder.selectorLayout = selectorLayout;
                                                                                holder.valuesLayout = valuesLayout;
                                                                                holder.attendanceList = attendanceList;
                                                                                holder.listIcon = listIcon;
                                                                                holder.listTitle = listTitle;
                                                                                holder.listValue = listValue;
                                                                                holder.selectAllText = selectAllText;
                                                                                holder.selectAttendanceText = selectAttendanceText;
                                                                                holder.titleText = titleText;
                                                                                binding = holder;

                                                                                // Handed to the date click listeners so they can
                                                                                // show their pickers through the parent fragment
                                                                                // manager.
                                                                                androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();

                                                                                // The title shows the mark type's name only for a
                                                                                // column that already has an id. Otherwise the
                                                                                // layout's own title text stays.
                                                                                if (columnConfig.getId() != null) {
                                                                                    if (markType != null) {
                                                                                        ((TypefaceTextView) binding.titleText).setText(markType.getName());
                                                                                    }
                                                                                }

                                                                                ((FloatLabeledEditText) binding.startDateEdit).getEditText().setFocusable(false);
                                                                                ((FloatLabeledEditText) binding.startDateEdit).getEditText().setOnClickListener(new DatePickerClickListener(self, fragmentManager, (byte) 0));

                                                                                ((FloatLabeledEditText) binding.endDateEdit).getEditText().setFocusable(false);
                                                                                ((FloatLabeledEditText) binding.endDateEdit).getEditText().setOnClickListener(new DatePickerClickListener(self, fragmentManager, (byte) 1));

                                                                                ((CheckBox) binding.selectAllCheckBox).setOnCheckedChangeListener(selectAllListener);

                                                                                ((LinearLayout) binding.backLayout).setOnClickListener(new ClickAction((byte) 6, self, false));

                                                                                ((FloatLabeledEditText) binding.initValueEdit).getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                                                                ((FloatLabeledEditText) binding.minValueEdit).getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                                                                ((FloatLabeledEditText) binding.maxValueEdit).getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);


                                                                                // Only the first creation copies values from the
                                                                                // column. A recreated dialog skips this block, so
                                                                                // what the user typed is not overwritten.
                                                                                if (savedInstanceState == null) {
                                                                                    //Carreguem valors a les dates
                                                                                    if (columnConfig != null) {

                                                                                        // Uses Integer.equals(7), so a mark type whose type
                                                                                        // is null falls into the else branch instead of
                                                                                        // failing here.
                                                                                        if (markType != null && markType.getType().equals(7)) {
                                                                                            ((LinearLayout) binding.valuesLayout).setVisibility(View.VISIBLE);
                                                                                            ((LinearLayout) binding.selectorLayout).setVisibility(View.GONE);
                                                                                        } else {
                                                                                            ((LinearLayout) binding.valuesLayout).setVisibility(View.GONE);
                                                                                            ((LinearLayout) binding.selectorLayout).setVisibility(View.VISIBLE);


                                                                                            ((TypefaceTextView) binding.selectAllText).setTextColor(columnConfig.getTab().getGroup().getColor());
                                                                                            ((TypefaceTextView) binding.selectAttendanceText).setTextColor(columnConfig.getTab().getGroup().getColor());
                                                                                            ((TypefaceTextView) binding.listIcon).setTextColor(columnConfig.getTab().getGroup().getColor());
                                                                                            ((TypefaceTextView) binding.listTitle).setTextColor(columnConfig.getTab().getGroup().getColor());
                                                                                            ((TypefaceTextView) binding.listValue).setTextColor(columnConfig.getTab().getGroup().getColor());
                                                                                            // The check box background is tinted with the group
                                                                                            // colour below.
                                                                                            Drawable drawable;
                                                                                            // May be null when the check box has no background,
                                                                                            // hence the check that follows.
                                                                                            drawable = ((CheckBox) binding.selectAllCheckBox).getBackground();
                                                                                            // Skips the tint when there is no background
                                                                                            // drawable.
                                                                                            if (drawable != null) {
                                                                                                // mutate() gives this check box its own drawable
                                                                                                // state, so the MULTIPLY tint does not spread to
                                                                                                // other views that share the same background
                                                                                                // resource.
                                                                                                drawable.mutate().setColorFilter(
                                                                                                        columnConfig.getTab().getGroup().getColor(),
                                                                                                        PorterDuff.Mode.MULTIPLY);
                                                                                            }
                                                                                        }

                                                                                        ((FloatLabeledEditText) binding.startDateEdit).setHintTextColor(columnConfig.getTab().getGroup().getColor());
                                                                                        ((FloatLabeledEditText) binding.endDateEdit).setHintTextColor(columnConfig.getTab().getGroup().getColor());
                                                                                        ((FloatLabeledEditText) binding.initValueEdit).setHintTextColor(columnConfig.getTab().getGroup().getColor());
                                                                                        ((FloatLabeledEditText) binding.minValueEdit).setHintTextColor(columnConfig.getTab().getGroup().getColor());
                                                                                        ((FloatLabeledEditText) binding.maxValueEdit).setHintTextColor(columnConfig.getTab().getGroup().getColor());

                                                                                        // Same short date format as onActivityResult and
                                                                                        // hasUnsavedChanges. A missing column date leaves
                                                                                        // the field empty.
                                                                                        java.text.DateFormat mediumDateFormatter = android.text.format.DateFormat.getDateFormat(getContext());
                                                                                        ((FloatLabeledEditText) binding.startDateEdit).setText(columnConfig.getStartDate() != null ? mediumDateFormatter.format(columnConfig.getStartDate()) : null);
                                                                                        ((FloatLabeledEditText) binding.endDateEdit).setText(columnConfig.getEndDate() != null ? mediumDateFormatter.format(columnConfig.getEndDate()) : null);
                                                                                        // Prints at most two decimals and drops trailing
                                                                                        // zeros. For example, 2.50 becomes "2.5", 3.0
                                                                                        // becomes "3", and 1.236 rounds to "1.24".
                                                                                        DecimalFormat decFormat = new DecimalFormat("0.##");

                                                                                        ((FloatLabeledEditText) binding.initValueEdit).setText(columnConfig.getDefaultValue() != null ? decFormat.format(DialogUtils.parseDoubleOrNull(columnConfig.getDefaultValue())) : "0");

                                                                                        // A null minimum or maximum is shown as "0".
                                                                                        // hasUnsavedChanges treats null the same way, so an
                                                                                        // untouched "0" does not count as a change.
                                                                                        Double minValue = columnConfig.getCalculatedAttendanceMinValue();
                                                                                        Double maxValue = columnConfig.getCalculatedAttendanceMaxValue();

                                                                                        ((FloatLabeledEditText) binding.minValueEdit).setText(minValue != null ? decFormat.format(minValue) : "0");
                                                                                        ((FloatLabeledEditText) binding.maxValueEdit).setText(maxValue != null ? decFormat.format(maxValue) : "0");

                                                                                    }
                                                                                }

                                                                                return rootLayout;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. The message carries the resource name of
        // the view in missingId, and the dialog gets no view.
        ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        return null;
    }

    /** Checks and stores the calculated attendance settings and closes: the back button's work (ClickAction 6). */
    public final void finishDialog() {
        // Builds a new ClickAction rather than reusing the one on backLayout. Before the views are
        // bound it passes null as the clicked view.
        new ClickAction((byte) 6, self, false).onDebouncedClick(binding != null ? (View) binding.backLayout : null);
    }

    @Override
    public final void onDoneClicked() {
        // Done and back share one path, so both run the same checks before closing.
        finishDialog();
    }



    /**
     * Asks before closing when the fields differ from the stored column. Otherwise the dialog
     * closes at once.
     */
    @Override
    public final void onConfirm() {

        if (hasUnsavedChanges()) {
            // Variant 8 handles the user's answer to the close-without-saving question.
            ConfirmListener confirmListener = new ConfirmListener(self, (byte) 8);
            AlertDialogBuilder alertDialogHelper = new AlertDialogBuilder(self, confirmListener);
            alertDialogHelper.showTwoLineMessage(getString(R.string.alert), getString(R.string.close_without_save_message));
        } else {
            dismiss();
        }
    }

    /**
     * Reports whether the fields differ from the stored column, using different rules for mark
     * type 7 and for the other types.
     */
    public final Boolean hasUnsavedChanges() {

        // Parsing with the same format that filled the fields means an untouched date reads back
        // as the same day.
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
        Date startDate = null;
        Date endDate = null;

        // Empty or unreadable text makes parse throw. The exception is printed and the date stays
        // null.
        try {
            startDate = dateFormat.parse(((FloatLabeledEditText) binding.startDateEdit).getTextString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            endDate = dateFormat.parse(((FloatLabeledEditText) binding.endDateEdit).getTextString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type 7: when both dates match the column, the result is true if the initial, minimum or
        // maximum value differs. When a date does not match, the result is simply whether the
        // initial value field has any text.
        if (markType.getType().equals(7)) {
            // A date counts as matching when the column has none and the field is empty, or when
            // both fall on the same day, since startOfDay drops the time of day.
            return (columnConfig.getStartDate() == null ? ((FloatLabeledEditText) binding.startDateEdit).getTextString().isEmpty() : DateHelper.startOfDay(columnConfig.getStartDate()).compareTo(DateHelper.startOfDay(startDate)) == 0)
                    && (columnConfig.getEndDate() == null ? ((FloatLabeledEditText) binding.endDateEdit).getTextString().isEmpty() : DateHelper.startOfDay(columnConfig.getEndDate()).compareTo(DateHelper.startOfDay(endDate)) == 0)
                    ? !((columnConfig.getDefaultValue() != null ? new DecimalFormat("0.##").format(DialogUtils.parseDoubleOrNull(columnConfig.getDefaultValue())) : "0").equals(((FloatLabeledEditText) binding.initValueEdit).getTextString())
                            && (columnConfig.getCalculatedAttendanceMinValue() != null ? columnConfig.getCalculatedAttendanceMinValue() : Double.valueOf(0)).equals(DialogUtils.parseDoubleOrNull(((FloatLabeledEditText) binding.minValueEdit).getTextString()))
                            && (columnConfig.getCalculatedAttendanceMaxValue() != null ? columnConfig.getCalculatedAttendanceMaxValue() : Double.valueOf(0)).equals(DialogUtils.parseDoubleOrNull(((FloatLabeledEditText) binding.maxValueEdit).getTextString())))
                    : !((FloatLabeledEditText) binding.initValueEdit).getTextString().isEmpty();
        } else {
            // Other types: only the dates matter. A change is a date the column lacks but the
            // field now shows, or a stored date whose day differs from the parsed field.
            return (columnConfig.getStartDate() == null ? !((FloatLabeledEditText) binding.startDateEdit).getTextString().isEmpty() : DateHelper.startOfDay(columnConfig.getStartDate()).compareTo(DateHelper.startOfDay(startDate)) != 0) ||
                    (columnConfig.getEndDate() == null ? !((FloatLabeledEditText) binding.endDateEdit).getTextString().isEmpty() : DateHelper.startOfDay(columnConfig.getEndDate()).compareTo(DateHelper.startOfDay(endDate)) != 0);
        }

    }
}
