package com.melsavik.ui;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;

import java.util.ArrayList;

/**
 * Column filter of the mark type value update (AsyncDataTask 14, GroupListFragment): kind 6 keeps a
 * column whose tab belongs to one of the groups ticked in the dialog (GroupListFragment.selectedGroups,
 * compared by id). A column without a tab or group never passes.
 */
public final class ColumnFilter implements com.google.common.base.Predicate {
    public final Object owner;
    public final byte kind;

    public ColumnFilter(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean apply(Object obj) {
        if (kind == 6) {
            GroupListFragment fragment = (GroupListFragment) ((AsyncDataTask) owner).target;
            Tab tab = ((ColumnConfig) obj).getTab();
            Group group = tab != null ? tab.getGroup() : null;
            ArrayList selected = fragment.selectedGroups;
            if (group == null || group.getId() == null || selected == null) {
                return false;
            }
            for (Object item : selected) {
                if (item != null && group.getId().equals(((Group) item).getId())) {
                    return true;
                }
            }
            return false;
        }
        throw new IllegalStateException("ColumnFilter kind " + kind);
    }
}
