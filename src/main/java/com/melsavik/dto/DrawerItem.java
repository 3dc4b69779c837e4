/*
 * Describes one entry of a navigation drawer: its index, title, icon and color values, a type code
 * from the TYPE_ constants and, optionally, a Group. findByIndex looks up an entry in a list by
 * its index. The is… methods test the type code, and setGroup both attaches a group and forces the
 * type to TYPE_GROUP.
 */
package com.melsavik.dto;

import android.graphics.Point;

import com.melsavik.model.Group;

import java.util.ArrayList;

@SuppressWarnings({"unused", "WeakerAccess"})
public class DrawerItem {
    // These type codes are held in the boxed type field and tested with equals by the is… methods.
    // TYPE_DEFAULT has no test method of its own.
    public final static Integer TYPE_DEFAULT = 0;
    public final static Integer TYPE_GROUP = 1;
    public final static Integer TYPE_EVALUATION_TOOLS = 2;
    public final static Integer TYPE_EVALUATION_TOOLS_DROPDOWN = 3;
    public final static Integer TYPE_CALENDAR_AND_RESOURCES = 4;
    public final static Integer TYPE_CALENDAR_AND_RESOURCES_DROPDOWN = 5;

    private int index;
    private String title;
    private int icon;
    private int color;

    @SuppressWarnings("FieldCanBeLocal")
    private Point point;

    @SuppressWarnings("FieldCanBeLocal")
    private int height;

    private Group group;

    private Integer type;

    @SuppressWarnings("FieldCanBeLocal")
    private String help;

    //region public static methods

    public static DrawerItem findByIndex(int index, ArrayList<DrawerItem> drawerItems) {
        DrawerItem foundDrawerItem = null;

        // Scans the whole list without stopping, so when several entries share an index the last
        // one wins. No match, or an empty list, gives null.
        for (DrawerItem drawerItem : drawerItems) {
            if (drawerItem.index == index) {
                foundDrawerItem = drawerItem;
            }
        }

        return foundDrawerItem;
    }

    //endregion

    //region Constructors

    public DrawerItem(int index, String title, int icon, int color, Integer type, String help) {
        this.index = index;
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.type = type;
        this.help = help;
    }

    //endregion

    //region Public methods

    public final Boolean isCalendarAndResources() {
        // If the constructor was given a null type, every is… method throws a NullPointerException
        // until setGroup assigns one.
        return type.equals(TYPE_CALENDAR_AND_RESOURCES);
    }

    public final Boolean isCalendarAndResourcesDropdown() {
        return type.equals(TYPE_CALENDAR_AND_RESOURCES_DROPDOWN);
    }

    public final Boolean isEvaluationTools() {
        return type.equals(TYPE_EVALUATION_TOOLS);
    }

    public final Boolean isEvaluationToolsDropdown() {
        return type.equals(TYPE_EVALUATION_TOOLS_DROPDOWN);
    }

    public final Boolean isGroup() {
        return type.equals(TYPE_GROUP);
    }

    //endregion

    //region Getters and Setters

    public final int getColor() {
        return color;
    }

    public final Group getGroup() {
        return group;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getIndex() {
        return index;
    }

    public final String getTitle() {
        return title;
    }

    public final void setGroup(Group group) {
        // Setting a group always retypes the item as a group, whatever type it was constructed
        // with.
        this.type = TYPE_GROUP;
        this.group = group;
    }

    public final void setPoint(Point point) {
        this.point = point;
    }

    //endregion

}
