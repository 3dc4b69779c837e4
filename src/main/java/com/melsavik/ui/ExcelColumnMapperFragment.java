/*
 * Lets the user map each column of an imported spreadsheet sheet to a student field. onCreate
 * reads the group from the arguments. onCreateView inflates the layout, checks each required view,
 * tints labels and checkboxes with the group colour and builds fieldNames, the shared list of
 * choices. populateColumns then shows the sheet with one Spinner per column, each with its own
 * list of enabled flags. selectField and deselectField pass a field's position to every spinner's
 * adapter, and they and populateColumns rely on onCreateView having set binding, context and
 * fieldNames.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jxl.Sheet;

public class ExcelColumnMapperFragment extends BaseFragment implements ColumnSelectionListener {

    public final ExcelColumnMapperFragment self = this;

    /**
     * Set in onCreateView from the activity's application context and used for strings, drawables
     * and the sheet view.
     */
    public Context context;

    // model
    public Group group;
    public ImportFieldsBinding binding;
    public LinearLayout rootLayout;

    public Spinner spinnerTemplate;
    /**
     * Each pair is one column's spinner and the enabled flags given to its adapter, one flag per
     * entry in fieldNames; populateColumns clears and rebuilds it in column order.
     */
    public final ArrayList<Pair<Spinner, List<Boolean>>> spinners = new ArrayList<>();
    /**
     * Entry 0 is the default-field label and the rest are student fields in display order;
     * positions in this list are what selectField and deselectField pass to the adapters.
     */
    public ArrayList<String> fieldNames;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a "Group" argument, group stays null and onCreateView skips all tinting.
        if (self.getArguments() != null && self.getArguments().containsKey("Group")) {
            group = (Group) self.getArguments().getSerializable("Group");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity().getApplicationContext();

        View view = inflater.inflate(R.layout.pager_student_import_select_fields, container, false);
        CheckBox identCheckBox = ViewBinder.findView(view, R.id.cb_link_ident);
        // Each required view is checked in turn; the first one missing is reported and the
        // fragment gets no view at all.
        if (identCheckBox == null) {
            ErrorLog.report("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.cb_link_ident));

            return null;
        }

        CheckBox nameCheckBox = ViewBinder.findView(view, R.id.cb_link_name);
        if (nameCheckBox == null) {
            ErrorLog.report("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.cb_link_name));

            return null;
        }

        LinearLayout draggableList = ViewBinder.findView(view, R.id.ll_draggable_list);
        if (draggableList == null) {
            ErrorLog.report("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.ll_draggable_list));

            return null;
        }

        LinearLayout fieldsLayout = ViewBinder.findView(view, R.id.ll_fields);
        if (fieldsLayout == null) {
            ErrorLog.report("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.ll_fields));

            return null;
        }

        LinearLayout tabContent = ViewBinder.findView(view, R.id.tabcontent);
        if (tabContent == null) {
            ErrorLog.report("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.tabcontent));

            return null;
        }

        TypefaceTextView linkIdentText = ViewBinder.findView(view, R.id.txt_link_ident);
        if (linkIdentText == null) {
            ErrorLog.report("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txt_link_ident));

            return null;
        }

        TypefaceTextView linkNameText = ViewBinder.findView(view, R.id.txt_link_name);
        if (linkNameText == null) {
            ErrorLog.report("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txt_link_name));

            return null;
        }

        TypefaceTextView linkedFieldText = ViewBinder.findView(view, R.id.txt_linked_fields);
        if (linkedFieldText == null) {
            ErrorLog.report("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txt_linked_fields));

            return null;
        }

        TypefaceTextView step3Text = ViewBinder.findView(view, R.id.txt_step3);
        if (step3Text == null) {
            ErrorLog.report("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txt_step3));

            return null;
        }

        TypefaceTextView studentFieldText = ViewBinder.findView(view, R.id.txt_student_field);
        if (studentFieldText == null) {
            ErrorLog.report("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txt_student_field));

            return null;
        }

        binding = new ImportFieldsBinding((LinearLayout) view, identCheckBox, nameCheckBox, fieldsLayout, tabContent,
                linkIdentText, linkNameText, linkedFieldText, step3Text, studentFieldText);
        rootLayout = (LinearLayout) view;

        // Tinting happens only when the group has a colour; otherwise the layout keeps its own
        // colours.
        if (group != null && group.getColorInt() != null) {
            WindowUtils.tint(group, (TypefaceTextView) binding.step3Text);
            WindowUtils.tint(group, (TypefaceTextView) binding.studentFieldText);
            WindowUtils.tint(group, (TypefaceTextView) binding.linkedFieldsText);
            WindowUtils.tint(group, (TypefaceTextView) binding.linkIdentText);
            WindowUtils.tint(group, (TypefaceTextView) binding.linkNameText);

            ((CheckBox) binding.identCheckBox).getBackground().mutate().setColorFilter(group.getColorInt(), PorterDuff.Mode.MULTIPLY);
            ((CheckBox) binding.nameCheckBox).getBackground().mutate().setColorFilter(group.getColorInt(), PorterDuff.Mode.MULTIPLY);
        }

        // Rebuilt on every onCreateView from string resources; its order must match the spinners'
        // adapters, since positions are looked up here.
        fieldNames = new ArrayList<>();

        fieldNames.add(context.getString(R.string.student_importer_excel_step3_default_field));
        fieldNames.add(context.getString(R.string.student_name));
        fieldNames.add(context.getString(R.string.student_surname));
        fieldNames.add(context.getString(R.string.student_ident_short));
        fieldNames.add(context.getString(R.string.student_subgroup));
        fieldNames.add(context.getString(R.string.student_address));
        fieldNames.add(context.getString(R.string.student_phone));
        fieldNames.add(context.getString(R.string.email));
        fieldNames.add(context.getString(R.string.student_birthday));
        fieldNames.add(context.getString(R.string.student_responsible1_name_short));
        fieldNames.add(context.getString(R.string.student_responsible1_surname_short));
        fieldNames.add(context.getString(R.string.student_responsible1_phone_short));
        fieldNames.add(context.getString(R.string.student_responsible1_email_short));
        fieldNames.add(context.getString(R.string.student_responsible2_name_short));
        fieldNames.add(context.getString(R.string.student_responsible2_surname_short));
        fieldNames.add(context.getString(R.string.student_responsible2_phone_short));
        fieldNames.add(context.getString(R.string.student_responsible2_email_short));
        fieldNames.add(context.getString(R.string.student_comments));

        return rootLayout;
    }

    /**
     * When a spinner picks field, that spinner's adapter gets selectedIndex 0 and every other
     * adapter gets setSelected(position, true). Example: if spinner 1 picks the field at position
     * 2, adapter 1 gets selectedIndex 0, and adapters 0, 2 and the rest get setSelected(2, true).
     */
    public final void selectField(Spinner selectedSpinner, String field) {
        for (int i = 0; i < spinners.size(); i++) {
            Spinner otherSpinner = spinners.get(i).first;
            SelectableListAdapter otherAdapter = (SelectableListAdapter) otherSpinner.getAdapter();
            // A field not found in fieldNames gives -1, and that value is passed to the adapters
            // as it is.
            int currentPosition = fieldNames.indexOf(field);

            if (selectedSpinner == otherSpinner) {
                otherAdapter.selectedIndex = 0;
                otherAdapter.notifyDataSetChanged();
            } else {
                otherAdapter.setSelected(currentPosition, true);
            }
        }
    }

    /**
     * The opposite of selectField: the given spinner's adapter gets selectedIndex set to the
     * field's position, and every other adapter gets setSelected(position, false).
     */
    public final void deselectField(Spinner selectedSpinner, String field) {
        for (int i = 0; i < spinners.size(); i++) {
            Spinner otherSpinner = spinners.get(i).first;
            SelectableListAdapter otherAdapter = (SelectableListAdapter) otherSpinner.getAdapter();

            int currentPosition = fieldNames.indexOf(field);

            if (selectedSpinner == otherSpinner) {
                otherAdapter.selectedIndex = currentPosition;
                otherAdapter.notifyDataSetChanged();
            } else {
                otherAdapter.setSelected(currentPosition, false);
            }
        }
    }

    /**
     * Rebuilds the mapping UI for sheet. It clears the old sheet view, the spinners and the field
     * row, adds one spinner per column, then adds the sheet view; usingHeader and selectedFirstRow
     * go only to the SyncedHorizontalScrollView.
     */
    public final void populateColumns(Sheet sheet, Boolean usingHeader, int selectedFirstRow) {
        SyncedHorizontalScrollView currentListView = new SyncedHorizontalScrollView(context, usingHeader, selectedFirstRow, self);
        currentListView.setSheet(sheet);

        ((LinearLayout) binding.tabContent).removeAllViews();
        // Clearing the list along with the views keeps selectField and deselectField from updating
        // spinners left over from a previous sheet.
        spinners.clear();
        ((LinearLayout) binding.fieldsLayout).scrollTo(0, 0);
        ((LinearLayout) binding.fieldsLayout).removeAllViews();

        // one field spinner per sheet column
        for (int i = 0; i < sheet.getColumns(); i++) {
            // new Boolean[n] holds nulls, and the fill sets all n to true, so every field starts
            // enabled for this column.
            ArrayList<Boolean> enabled = new ArrayList<>(Arrays.asList(new Boolean[fieldNames.size()]));
            Collections.fill(enabled, true);

            // The spinner is built with the fragment's context, not the application context stored
            // in context.
            Spinner mappedFieldSpinner = new Spinner(getContext());
            mappedFieldSpinner.setBackground(context.getDrawable(R.drawable.dropdown_selector));
            SelectableListAdapter adapter = new SelectableListAdapter(getActivity(), fieldNames, enabled);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mappedFieldSpinner.setAdapter(adapter);
            // The spinner width is the column width minus a margin on each side, so spinner plus
            // margins spans one column; for example, width 120 with margin 4 gives a spinner 112
            // wide.
            int margin = (int) getResources().getDimension(R.dimen.draggable_item_margin);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (getResources().getDimension(R.dimen.import_excel_column_width) - 2 * margin),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            mappedFieldSpinner.setLayoutParams(params);
            mappedFieldSpinner.setGravity(Gravity.CENTER);

            // Both listeners get this fragment and the spinner itself, the same object selectField
            // and deselectField compare against.
            mappedFieldSpinner.setOnTouchListener(new TouchDispatcher(self, mappedFieldSpinner, (byte) 3));
            mappedFieldSpinner.setOnItemSelectedListener(new SelectionListener(self, mappedFieldSpinner, (byte) 3));

            // Spinners are added in column order, so index i of spinners matches column i of the
            // sheet.
            spinners.add(new Pair<>(mappedFieldSpinner, enabled));
            ((LinearLayout) binding.fieldsLayout).addView(mappedFieldSpinner);
        }

        ((LinearLayout) binding.tabContent).addView(currentListView);

        // Asks the root to redraw after its children were replaced.
        this.rootLayout.invalidate();
    }

}
