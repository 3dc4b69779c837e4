/*
 * Shows a title-less dialog with a transparent background listing the two student full-name
 * orders, with the stored one checked. onCreate reads an optional serialized Settings from the
 * arguments, onCreateView inflates the layout and builds the binding around its list, and
 * onActivityCreated fills the list and attaches the click dispatcher, so it relies on the binding
 * made in onCreateView. applyDialogSize sets the width ratio.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Settings;

import java.util.ArrayList;

public class StudentNameFormatFragment extends BaseDialogFragment {

    public Context context;
    public Settings settings;
    public ActionHolder adapter;
    public StudentNameFormatBinding binding;
    public final StudentNameFormatFragment self = this;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // make a new, blank style.
        setStyle(0, 0);

        // Read the fragment arguments.
        if (self.getArguments() != null) {
            // Without a Settings argument, settings stays null and every row is shown unchecked.
            if (self.getArguments().containsKey("Settings")) {
                this.settings = (Settings) self.getArguments().getSerializable("Settings");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Hide dialog title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Establecemos el fondo como transparente y cuando se toca cualquier punto de la pantalla se oculta
        getDialog().setCanceledOnTouchOutside(true);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        this.context = this.getActivity().getApplicationContext();

        // Identifying the root view container from inflater
        View rootView = inflater.inflate(
                R.layout.dlgfragment_student_fullname_format_picker, container, false);

        // Id of the first required child that is looked up, reported when it is missing
        int missingId = R.id.layout_title;
        // Lookups stop at the first missing child, and missingId names it; layout_title and line
        // are only checked for presence, while the list view is kept.
        if ((RelativeLayout) ViewBindingUtils.findChildViewById(rootView, R.id.layout_title) != null) {
            missingId = R.id.line;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.line) != null) {
                missingId = R.id.lv_student_fullname_format;
                ListView listView = (ListView) ViewBindingUtils.findChildViewById(rootView, R.id.lv_student_fullname_format);
                if (listView != null) {
                    // The inflated root must be a RelativeLayout; it becomes the dialog's view and
                    // is stored in the binding with the list.
                    RelativeLayout rootViewContainer = (RelativeLayout) rootView;
                    binding = new StudentNameFormatBinding(rootViewContainer, listView);
                    listView.setDividerHeight(1);
                    return rootViewContainer;
                }
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The rows are built only while no adapter exists; when the same instance passes through
        // here again, the existing rows and their checked state are reused, while the adapter and
        // click dispatcher are set on the list every time.
        if (adapter == null) {
            // Row order is fixed: the last-name-first label at index 0, the first-name-first label
            // at index 1.
            final String[] fullNametFormats =
                    {
                            getString(R.string.settings_students_last_name_first_name),
                            getString(R.string.settings_students_first_name_last_name)
                    };

            ArrayList<OptionItem> rowItems = new ArrayList<>();
            for (String fullNameFormat : fullNametFormats) {
                OptionItem rowItem = new OptionItem();
                rowItem.name = fullNameFormat;
                if (this.settings != null) {
                    // A stored format of "2" maps to the first-name-first label and any other
                    // value to the last-name-first label; the row whose label equals it is
                    // checked. Example: with "2", row 0 is unchecked and row 1 checked; with "1",
                    // row 0 is checked.
                    final String fullnameFormatString = this.settings.getStudentFullNameFormat().equals("2") ?
                            context.getString(R.string.settings_students_first_name_last_name) :
                            context.getString(R.string.settings_students_last_name_first_name);
                    rowItem.checked = fullnameFormatString.equals(fullNameFormat);
                } else {
                    rowItem.checked = Boolean.FALSE;
                }
                rowItems.add(rowItem);
            }

            adapter = new ActionHolder(context, rowItems, (byte) 0);
        }
        binding.listView.setAdapter(adapter);
        // Item clicks go to an OnItemClickDispatcher with code 29 bound to this fragment.
        binding.listView.setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 29));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void applyDialogSize() {
        // The flag is true in portrait. A tablet uses 0.6 in portrait and 0.4 otherwise; a phone
        // always uses 1.0.
        boolean landscapeFormat = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        if (this.isTablet()) {
            this.setDialogWidthRatio(landscapeFormat ? 0.6F
                    : 0.4F);
        } else {
            this.setDialogWidthRatio(1.0F);
        }
    }
}
