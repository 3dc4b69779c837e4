/*
 * A dialog fragment that lists the work groups of one Group, read from the fragment arguments
 * under the "Group" key. onCreate makes the workGroups list and onCreateView stores the context
 * and the view binding. onStart then calls populateList, which depends on all three. An OK result
 * for request code 139 sets dataChanged, drops the adapter and reloads, so a new adapter is built.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.model.WorkGroup;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class WorkGroupsFragment extends BaseDialogFragment {

    public final WorkGroupsFragment self = this;
    public Context context;
    public Group group;
    public MultiTypeListAdapter adapter;
    public ArrayList workGroups;
    public RelativeLayout rootLayout;
    /**
     * Becomes true after an OK result for request 139, recording that the list was reloaded after
     * a change.
     */
    public Boolean dataChanged = false;
    public ColumnSelectorBinding binding;

    @Override
    public final void onStart() {
        super.onStart();
        populateList();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rebuild the adapter and reload after a successful result
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 139)) {
            dataChanged = true;
            // With the adapter cleared, populateList builds and attaches a new one instead of
            // reusing the old one.
            adapter = null;
            populateList();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workGroups = new ArrayList();

        if ((self.getArguments() != null) && self.getArguments().containsKey("Group")) {
            group = (Group) self.getArguments().getSerializable("Group");
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, and that
        // happens after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        context = self.getContext();
        View view = inflater.inflate(R.layout.dlgfragment_show_work_groups, container, false);
        RelativeLayout layout = (RelativeLayout) view;
        // missingId follows each nested lookup, so the failure message names the first required
        // child that is absent. For example, if txt_close is missing, the message names txt_close.
        int missingId = R.id.layout_title;
        if ((RelativeLayout) ViewBindingUtils.findChildViewById(view, R.id.layout_title) != null) {
            missingId = R.id.lv_work_groups;
            ListView listView = (ListView) ViewBindingUtils.findChildViewById(view, R.id.lv_work_groups);
            if (listView != null) {
                missingId = R.id.txt_close;
                TypefaceTextView closeTextView = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_close);
                if (closeTextView != null) {
                    missingId = R.id.txt_no_work_groups;
                    TypefaceTextView noWorkGroupsTextView = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_no_work_groups);
                    if (noWorkGroupsTextView != null) {
                        missingId = R.id.txt_title;
                        if ((TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_title) != null) {
                            binding = new ColumnSelectorBinding(layout, listView, closeTextView, noWorkGroupsTextView);
                            rootLayout = layout;

                            closeTextView.setOnClickListener(new ActionClickListener4(self, (byte) 16));

                            return rootLayout;
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returned null; the message names the resource held in
        // missingId.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        if (getDialog() != null && self.isAdded()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public final void applyDialogSize() {
        setWideDialogSize();
    }

    /**
     * Populate the listview.
     */
    public final void populateList() {
        // The adapter wraps the workGroups list itself, so it is built once and then reused until
        // onActivityResult clears it.
        if (adapter == null) {
            adapter = new MultiTypeListAdapter(context, workGroups, (byte) 8);
            binding.listView.setAdapter(adapter);
        }

        // Work groups are queried from the application session on every call, but they are only
        // handed to ImportStructureTask while workGroups is still empty.
        ArrayList loadedWorkGroups = WorkGroup.findByGroup(((AppCommons) context.getApplicationContext()).getSession(), group);
        if (workGroups.isEmpty()) {
            new ImportStructureTask(context, loadedWorkGroups, binding.titleView, binding.listView).execute();
        }
        // The click listener gets the freshly loaded list, so clicks resolve against the latest
        // query even when no task was started.
        binding.listView.setOnItemClickListener(new ChipItemClickListener(self, loadedWorkGroups, (byte) 2));
    }
}
