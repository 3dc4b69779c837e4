package com.melsavik.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

/**
 * The group's CSV export chooser (group menu "export", column menu action 27): the field separator
 * and the character encoding of the CSV files, then one of the four exports, which runs in
 * GroupOptionsFragment ("Option" 0 students, 1 marks, 2 attendance, 3 attendance anomalies, with
 * "Splitter" and "Encoding"). Closing (ExportCsvClickListener 0) keeps the separator and encoding
 * in the preferences "ExportCsvSplitter" / "ExportCsvEncoding", which the next opening reads back.
 */
public class ExportDialog extends BaseDialogFragment implements AdapterView.OnItemSelectedListener {

    /** The character sets offered for the CSV files (CsvExporter falls back to UTF-8 for unknown ones). */
    public static final String[] ENCODINGS = {"UTF-8", "ISO-8859-1", "windows-1252", "UTF-16"};
    public static final String DEFAULT_SPLITTER = ";";

    public final ExportDialog self = this;
    public Group group;
    public Context context;
    public SharedPreferences preferences;
    public String encoding;
    public ExportDialogViews binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 0);
        if (getArguments() != null && getArguments().containsKey("Group")) {
            group = (Group) getArguments().getSerializable("Group");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        context = getActivity();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        View rootView = inflater.inflate(R.layout.dlgfragment_export, container, false);
        binding = new ExportDialogViews(rootView);

        if (group != null) {
            binding.header.setBackgroundColor(group.getColor());
        }

        ((EditText) binding.splitterInput).setText(preferences.getString("ExportCsvSplitter", DEFAULT_SPLITTER));

        encoding = preferences.getString("ExportCsvEncoding", ENCODINGS[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, ENCODINGS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.encodingSpinner.setAdapter(adapter);
        for (int i = 0; i < ENCODINGS.length; i++) {
            if (ENCODINGS[i].equalsIgnoreCase(encoding)) {
                binding.encodingSpinner.setSelection(i);
            }
        }
        binding.encodingSpinner.setOnItemSelectedListener(this);

        binding.closeButton.setOnClickListener(new ExportCsvClickListener(this, (byte) 0));
        binding.studentsOption.setOnClickListener(new ExportCsvClickListener(this, (byte) 1));
        binding.marksOption.setOnClickListener(new ExportCsvClickListener(this, (byte) 2));
        binding.attendanceOption.setOnClickListener(new ExportCsvClickListener(this, (byte) 3));
        binding.anomaliesOption.setOnClickListener(new ExportCsvClickListener(this, (byte) 4));
        return rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        encoding = ENCODINGS[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void applyDialogSize() {
        setSmallDialogSize();
    }

    /** The separator typed in the dialog; an empty field uses the default one. */
    public final String getSplitter() {
        String splitter = ((EditText) binding.splitterInput).getText().toString();
        return splitter.isEmpty() ? DEFAULT_SPLITTER : splitter;
    }

    /** Runs export option 0-3 in the group's export screen with the chosen separator and encoding, and closes. */
    public final void selectOption(int option) {
        GroupOptionsFragment exportFragment = new GroupOptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Group", group);
        bundle.putInt("Option", option);
        bundle.putString("Splitter", getSplitter());
        bundle.putString("Encoding", encoding);
        exportFragment.setArguments(bundle);
        FragmentManager manager = getParentFragmentManager();
        closeDialog(false, false);
        exportFragment.showSafely(manager);
    }

    /** DialogFragment's dismissInternal(allowStateLoss, fromOnDismiss) as the listener calls it. */
    public final void closeDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** The views of dlgfragment_export that the dialog and its listener use. */
    public static final class ExportDialogViews {
        public final View header;
        public final TypefaceTextView closeButton;
        public final Object splitterInput;
        public final Spinner encodingSpinner;
        public final TypefaceTextView studentsOption;
        public final TypefaceTextView marksOption;
        public final TypefaceTextView attendanceOption;
        public final TypefaceTextView anomaliesOption;

        public ExportDialogViews(View root) {
            header = root.findViewById(R.id.layout_header);
            closeButton = root.findViewById(R.id.txt_close);
            splitterInput = root.findViewById(R.id.et_export_splitter);
            encodingSpinner = root.findViewById(R.id.spinner_export_encoding);
            studentsOption = root.findViewById(R.id.txt_export_students);
            marksOption = root.findViewById(R.id.txt_export_marks);
            attendanceOption = root.findViewById(R.id.txt_export_attendance);
            anomaliesOption = root.findViewById(R.id.txt_export_attendance_anomalies);
        }
    }
}
