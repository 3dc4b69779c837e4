package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentResultListener;

import com.melsavik.model.WorkGroup;

import java.util.ArrayList;

/**
 * Kind 1: the group screen's search chips field (GroupDetailsFragment, set up by ToolbarMenuCallback)
 * offers the group's work group names; a picked name becomes a work group chip ("Group: name",
 * WorkGroupChipEditText.submitItemAtPosition) and the chips become the screen's search filters, as
 * when a chip is created (ButtonScrollTask 14).
 * Kind 2: a row of WorkGroupsFragment's list (the group's work groups, in the list's order) opens
 * that work group in WorkGroupDialogFragment for editing; its answer ("RequestKeyWorkGroup") is
 * handed to the list as its result 139 (after RESULT_OK the list is loaded again).
 */
public final class ChipItemClickListener implements AdapterView.OnItemClickListener, FragmentResultListener {

    public final WorkGroupsFragment fragment;
    public final ArrayList workGroups;
    public final byte kind;

    public ChipItemClickListener(WorkGroupsFragment fragment, ArrayList workGroups, byte kind) {
        this.fragment = fragment;
        this.workGroups = workGroups;
        this.kind = kind;
        this.screen = null;
        this.chips = null;
    }

    /** Kind 1: the group screen and its search chips field. */
    public final GroupDetailsFragment screen;
    public final WorkGroupChipEditText chips;

    public ChipItemClickListener(GroupDetailsFragment screen, WorkGroupChipEditText chips, byte kind) {
        this.screen = screen;
        this.chips = chips;
        this.kind = kind;
        this.fragment = null;
        this.workGroups = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 1) {
            chips.submitItemAtPosition(position);
            screen.searchFilters = chips.getLabels();
            screen.applySearchFilters();
            return;
        }
        if (position < 0 || position >= workGroups.size()) {
            return;
        }
        WorkGroup workGroup = (WorkGroup) workGroups.get(position);
        BaseDialogFragment dialog = WorkGroupDialogFragment.newInstance(new ArrayList(workGroup.getStudentsGroup()),
                fragment.group, workGroup, Boolean.FALSE);
        androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
        manager.setFragmentResultListener("RequestKeyWorkGroup", fragment.self, this);
        dialog.showSafely(manager);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        fragment.onActivityResult(139, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
    }
}
