package com.melsavik.ui;

/**
 * One row of ActionHolder's default list: a title and subtitle, a label with an optional detail,
 * an optional note, a colour (0 = unset), an optional value with its label, and up to five
 * actions run by the row's action icons (null hides the icon). The rows of the Today lists are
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
    public Runnable firstAction;
    public Runnable secondAction;
    public Runnable thirdAction;
    public Runnable fourthAction;
    public Runnable fifthAction;

    /** The action of the icon with this index (0 first ... 4 fifth), or null. */
    public Runnable getAction(int index) {
        switch (index) {
            case 0:
                return firstAction;
            case 1:
                return secondAction;
            case 2:
                return thirdAction;
            case 3:
                return fourthAction;
            case 4:
                return fifthAction;
            default:
                return null;
        }
    }
}
