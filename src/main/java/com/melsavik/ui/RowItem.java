package com.melsavik.ui;

/**
 * One row of ActionHolder's default list: a title and subtitle, a label with an optional detail,
 * an optional note, a colour (0 = unset), an optional value with its label, and up to five
 * action icons (a null mark hides the icon). The rows of the Today lists are
 * EventItems (ActionHolder's SkillItemBuilder constructor sorts and shows them).
 */
public class RowItem {
    public String title;
    public String subtitle;
    public String label;
    public String labelDetail;
    public String note;
    public int color;
    public String value;
    public String valueLabel;
    /**
     * The marks of the row's five icons (non-null shows the icon; a click goes to the list's SessionListener through
     * RowActionClickListener). On an EventItem: the event's group (first), its student (second), none (third: the
     * planner's badge does nothing here), the event itself for its note (fourth), its planning (fifth).
     */
    public Object firstAction;
    public Object secondAction;
    public Object thirdAction;
    public Object fourthAction;
    public Object fifthAction;
}
