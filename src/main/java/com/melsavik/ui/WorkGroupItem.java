package com.melsavik.ui;

/**
 * A row of the work groups list (WorkGroupsFragment, filled by ImportStructureTask 3): the work group's id and name,
 * and the title and colour of the group it belongs to (shown as a header row, HeaderItem.of).
 */
public final class WorkGroupItem {
    public Long id;
    public String groupLabel;
    public String name;
    public int color;
}
