package com.melsavik.ui;

/**
 * A row of the work groups list (WorkGroupsFragment, filled by ImportStructureTask 3): the work group's id and name,
 * and the title of the group it belongs to.
 */
public final class WorkGroupItem {
    public Long id;
    public String groupLabel;
    public String name;
}
