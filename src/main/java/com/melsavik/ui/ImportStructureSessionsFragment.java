package com.melsavik.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Planning;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Imports the plannings of a shared planning structure ("StructureText") onto the sessions of a
 * group ("Group") from a chosen start date: the structure's plannings go to the group's sessions
 * (events) in date order. The spinner picks how the structure's tabs and activities come in
 * (optionsMap). OK saves them (ImportStructureTask mode 1), reports RESULT_OK under
 * "RequestKeyImportPlanningSessions" and closes; sessions that have a planning already are
 * overwritten only after a confirmation.
 */
public class ImportStructureSessionsFragment extends BaseDialogFragment {
    public final ImportStructureSessionsFragment self = this;
    /** The dialog itself, as the owner the loading tasks build their progress dialog on. */
    public final Fragment fragment = this;
    public FragmentActivity activity;
    public DaoSession daoSession;
    public Group group;
    public String structureText;
    /** The structure's plannings (BackgroundTask6 kind 5), in the structure's order. */
    public final ArrayList<Planning> itemsList = new ArrayList<>();
    /** The group's sessions from the start date (ImportSessionsTask): the events the plannings go to. */
    public final ArrayList<Event> selectedItems = new ArrayList<>();
    /** Option label -> tab import mode, in spinner order. */
    public LinkedHashMap<String, Integer> optionsMap;
    /** The chosen tab import mode (SelectionListener kind 1). */
    public Integer pendingPosition = AppConstants.DEFAULT_TAB_IMPORT_MODE;
    public ProgressDialog progressDialog;
    public DateFormat dateFormat;
    public ImportPlanningSessionListAdapter adapter;
    public EditText startDateEdit;
    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            structureText = args.getString("StructureText");
            group = (Group) args.getSerializable("Group");
        }
        activity = getActivity();
        daoSession = ((AppCommons) activity.getApplicationContext()).getDaoSession();
        if (group != null && group.getId() != null) {
            // The argument is a detached copy: the stored row is what the events are read from.
            Group stored = (Group) daoSession.getGroupDao().load(group.getId());
            if (stored != null) {
                group = stored;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FEATURE_NO_TITLE before any content is set; the layout draws its own frame.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dateFormat = android.text.format.DateFormat.getDateFormat(activity);
        View view = inflater.inflate(R.layout.dlgfragment_import_structure_session_plannings, container, false);

        int color = activity.getColor(R.color.additio_red);
        if (group != null && group.getColorHex() != null) {
            color = Color.parseColor(group.getColorHex());
        }

        ListView list = view.findViewById(R.id.lv_import_planning_sessions);
        View header = inflater.inflate(R.layout.dlgfragment_import_structure_session_plannings_header, list, false);
        for (int id : new int[]{R.id.txt_column1, R.id.txt_column2, R.id.txt_column3}) {
            ((TextView) header.findViewById(id)).setTextColor(color);
        }
        list.addHeaderView(header, null, false);
        adapter = new ImportPlanningSessionListAdapter(activity, color);
        list.setAdapter(adapter);
        emptyText = view.findViewById(R.id.txt_import_no_planning_sessions_items);

        Date startDate = group.getStartDate() != null ? group.getStartDate() : new Date();
        ((TextView) view.findViewById(R.id.title_start_date)).setTextColor(color);
        startDateEdit = view.findViewById(R.id.edit_start_date);
        startDateEdit.setText(dateFormat.format(startDate));
        startDateEdit.setHintTextColor(color);
        // Not focusable: a tap opens the date picker, the text is only set from a picked date.
        startDateEdit.setFocusable(false);
        startDateEdit.setOnClickListener(v -> pickStartDate());

        optionsMap = new LinkedHashMap<>();
        optionsMap.put(getString(R.string.share_planning_options_1), AppConstants.IMPORT_MODE_MERGE);
        optionsMap.put(getString(R.string.share_planning_options_2), AppConstants.IMPORT_MODE_RECENT_TAB);
        optionsMap.put(getString(R.string.share_planning_options_3), AppConstants.IMPORT_MODE_NEW_TABS);
        optionsMap.put(getString(R.string.share_planning_options_4), AppConstants.IMPORT_MODE_NONE);
        ArrayList<String> options = new ArrayList<>(optionsMap.keySet());
        Spinner spinner = view.findViewById(R.id.tv_import_planning_tabs_mode);
        spinner.setAdapter(new DropdownAdapter(activity, options));
        spinner.setOnItemSelectedListener(new SelectionListener(this, options, (byte) 1));
        ((TextView) view.findViewById(R.id.txt_import_planning_tabs_mode)).setTextColor(color);

        view.findViewById(R.id.txt_cancel).setOnClickListener(v -> dismiss());
        TextView okButton = view.findViewById(R.id.txt_ok);
        okButton.setTextColor(color);
        okButton.setOnClickListener(v -> confirmImport());

        TextView warning = view.findViewById(R.id.tv_import_planning_session_warning);
        warning.setText("* " + warning.getText());

        // Reads the structure's plannings, then loads the sessions from the group's start date.
        new BackgroundTask6(this).execute();
        return view;
    }

    @Override
    public void applyDialogSize() {
        setMediumDialogSize();
    }

    public final FragmentManager getParentManager() {
        return getParentFragmentManager();
    }

    /** Shows the loaded sessions with the plannings they will get. */
    public final void showSessions() {
        adapter.setItems(selectedItems, itemsList);
        emptyText.setVisibility(selectedItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void pickStartDate() {
        Date current = null;
        try {
            current = dateFormat.parse(startDateEdit.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseDialogFragment picker = DatePickerDialog.newInstance(current != null ? current : new Date(), null, null, false);
        FragmentManager manager = getParentFragmentManager();
        manager.setFragmentResultListener("RequestKeyDatePicker", this, (key, bundle) -> {
            android.content.Intent data = BundleUtils.getIntent(bundle);
            if (bundle.getInt("ResultCode") == -1 && data != null && data.getExtras() != null
                    && data.getExtras().containsKey("Date")) {
                Date startDate = (Date) data.getExtras().get("Date");
                startDateEdit.setText(dateFormat.format(startDate));
                // The sessions run from the picked date to the group's end date (now when unset).
                Date endDate = group.getEndDate() != null ? group.getEndDate() : new Date();
                new ImportSessionsTask(this, true, startDate, endDate).runAll();
            }
        });
        picker.showSafely(manager);
    }

    /** Saves the plannings on the sessions; sessions with a planning of their own need a yes first. */
    public final void confirmImport() {
        ActionRunnable3 save = new ActionRunnable3(new ImportStructureHolder(this), (byte) 25);
        if (adapter.getOverwrittenPlanningsCount() > 0) {
            DialogInterface.OnClickListener onConfirm = (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    save.run();
                    dialog.dismiss();
                }
            };
            new AlertDialogBuilder(self, onConfirm).showYesNoDialog(getString(R.string.alert),
                    getString(R.string.share_planification_import_importPlanning_confirm));
        } else {
            save.run();
        }
    }
}
