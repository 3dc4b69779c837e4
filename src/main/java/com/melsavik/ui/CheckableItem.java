package com.melsavik.ui;

/**
 * One row of a checkable list (CheckableListAdapter): the entity's id, its title and colour, whether
 * it is ticked, and the value it stands for.
 */
public final class CheckableItem {
    public Long id;
    public String title;
    public Integer color;
    public Boolean checked = Boolean.FALSE;
    public Object value;
}
