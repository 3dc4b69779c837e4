/*
 * Supplies one detail page per group to a ViewPager2, building each GroupDetailFragment with its
 * group and the selection values as arguments. The selected unit GUID and event id go to the first
 * page created and are then cleared, so later pages get no GUID and an event id of -1. Each
 * created page is also kept in fragments at its position.
 */
package com.melsavik.ui;

import android.os.Bundle;

import com.melsavik.model.Group;

import java.util.ArrayList;

public final class GroupPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public final ArrayList groups = new ArrayList();
    public String selectUnitGuid;
    public long selectEventId;
    public final ArrayList fragments = new ArrayList();
    public final boolean isFromGroup;

    /**
     * The groups are copied into this adapter's own list, so the page count does not follow later
     * changes to the caller's list.
     */
    public GroupPagerAdapter(final BaseFragment2 eventListFragment, final ArrayList eventList, final boolean isFromGroup, final String selectUnitGuid, final long eventId) {
        super(eventListFragment.getChildFragmentManager(), eventListFragment.getLifecycle());
        this.groups.addAll(eventList);
        this.isFromGroup = isFromGroup;
        this.selectUnitGuid = selectUnitGuid;
        this.selectEventId = eventId;
    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    @Override
    public BaseFragment2 createFragment(final int index) {
        final BaseFragment2 fallbackFragment = new BaseFragment2();
        // An empty list or an index outside it yields a plain BaseFragment2 with no arguments.
        if (!this.groups.isEmpty() && index >= 0 && index < this.groups.size()) {
            final Group group = (Group)this.groups.get(index);
            final String selectUnitGuid = this.selectUnitGuid;
            final long selectEventId = this.selectEventId;
            final GroupDetailFragment groupDetailFragment = new GroupDetailFragment();
            final Bundle arguments = new Bundle();
            arguments.putSerializable("Group", group);
            arguments.putBoolean("isFromGroup", this.isFromGroup);
            if (selectUnitGuid != null) {
                arguments.putString("selectUnitGuid", selectUnitGuid);
            }
            arguments.putLong("selectEventId", selectEventId);
            groupDetailFragment.setArguments(arguments);
            // Example: built with event id 7, the first createFragment call passes 7 and every
            // later call passes -1.
            this.selectUnitGuid = null;
            this.selectEventId = -1L;
            // This stores at index, replacing any earlier entry; positions not yet created
            // hold null.
            while (this.fragments.size() <= index) {
                this.fragments.add(null);
            }
            this.fragments.set(index, groupDetailFragment);
            return groupDetailFragment;
        }
        return fallbackFragment;
    }
}
