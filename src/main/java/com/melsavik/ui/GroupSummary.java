package com.melsavik.ui;

import android.graphics.Color;
import android.text.TextUtils;

import com.melsavik.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's row in the group lists (list_item_group): its name in the group's colour, its subtitle, the
 * badges (archived; shared, either by this teacher or by another owner; highlighted) and the row's check.
 */
public final class GroupSummary {
    public Long id;
    public String name;
    public int color;
    public String dateRange;
    /** The archived badge. */
    public Boolean sharedFlag;
    /** The highlight icon. */
    public Boolean enrolled;
    public Boolean selected = Boolean.FALSE;
    public boolean shared;
    public String ownerGuid;

    public static GroupSummary from(Group group) {
        GroupSummary summary = new GroupSummary();
        summary.id = group.getId();
        summary.name = group.getName();
        Integer color = group.getColor();
        summary.color = color != null ? color.intValue() : Color.BLACK;
        summary.dateRange = group.getSubtitle();
        summary.sharedFlag = group.isArchived();
        summary.enrolled = group.getHighlight();
        summary.shared = group.isShared();
        summary.ownerGuid = group.getOwnerGuid();
        return summary;
    }

    public static ArrayList fromGroups(List groups) {
        ArrayList summaries = new ArrayList(groups.size());
        for (Object group : groups) {
            summaries.add(from((Group) group));
        }
        return summaries;
    }

    /** The group is shared: one of the two shared badges shows. */
    public boolean isActive() {
        return shared;
    }

    /** Shared by another owner (the "shared owner" badge) rather than by this teacher. */
    public boolean isUnassigned() {
        return !TextUtils.isEmpty(ownerGuid);
    }
}
