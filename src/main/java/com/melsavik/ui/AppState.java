package com.melsavik.ui;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.melsavik.helper.magicbox.GroupStudentsMultiSelection;
import com.melsavik.additio.R;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricRow;
import com.melsavik.model.Seat;
import com.melsavik.model.StudentGroup;

import java.util.List;

/**
 * The state of the context menu on screen: the screen that opened it, the group and the element
 * it was opened on (a column, a value cell, a student, skill or standard averages, a seat, a
 * rubric row or column, a magic box value). The menu builders fill it before wiring the items;
 * the item listeners read it when an item is chosen, and results of the dialogs they open come
 * back to the screen through dispatchResult.
 */
public final class AppState {

    public static Context context;
    /** The grid screen (group details, magic box) whose menu is open. */
    public static BaseFragment fragment;
    /** The dialog whose menu is open (seating plan seat, rubric rows and columns). */
    public static DialogFragment dialogFragment;
    /** The manager the menu's dialogs are shown in and report their results through. */
    public static FragmentManager fragmentManager;
    public static Group group;
    /** A group shared with role 3 is read only: the editing items stay hidden. */
    public static boolean readOnly;
    public static AppFlags appFlags;

    public static ContextMenu contextMenu;
    public static PopupMenu popupMenu;

    public static ColumnConfig columnConfig;
    public static ColumnValue columnValue;
    public static StudentGroup studentGroup;
    /** The grid's multiple selection of students (its target holds the selected student group ids). */
    public static GroupStudentsMultiSelection studentSelection;
    public static TabPresenter gridView;
    public static GroupSkill selectedSkill;
    public static GroupStandard selectedStandard;
    public static List<Double> skillAverageValues;
    public static List<Double> standardAverageValues;
    /** The copied column and its parent when a paste starts. */
    public static ColumnConfig copiedColumn;
    public static ColumnConfig copiedParentColumn;

    public static Seat selectedSeat;
    public static RubricRow selectedRubricRow;
    public static RubricColumn selectedRubricColumn;

    public static MarkType markType;
    public static Rubric rubric;
    public static MagicBoxColumnValue magicBoxColumnValue;

    private AppState() {
    }

    /**
     * Starts a new menu of a screen on the group: the screen's context and fragment manager, the
     * read-only state of the group, and no element selected yet.
     */
    public static void setMenuContext(BaseFragment host, Group menuGroup) {
        clearSelection();
        context = host.getContext();
        fragment = host;
        ResultListenerTypeF.menuScreen = host;
        fragmentManager = host.getParentFragmentManager();
        group = menuGroup;
        readOnly = menuGroup.getRole() != null && menuGroup.getRole() == 3;
        appFlags = AppFlags.getInstance();
    }

    /**
     * Starts a new menu opened inside a dialog (a seat of the seating plan, a rubric row or column).
     */
    public static void setDialogContext(DialogFragment host) {
        clearSelection();
        context = host.getContext();
        dialogFragment = host;
    }

    private static void clearSelection() {
        contextMenu = null;
        popupMenu = null;
        columnConfig = null;
        columnValue = null;
        studentGroup = null;
        studentSelection = null;
        gridView = null;
        selectedSkill = null;
        selectedStandard = null;
        skillAverageValues = null;
        standardAverageValues = null;
        selectedSeat = null;
        selectedRubricRow = null;
        selectedRubricColumn = null;
        markType = null;
        rubric = null;
        magicBoxColumnValue = null;
    }

    /**
     * Hands a dialog's result to the screen whose menu opened it, as its onActivityResult.
     */
    public static void dispatchResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /** Items of the group header menu: 1 edit, 16 import students, 17 export data. */
    public static MenuItem.OnMenuItemClickListener groupAction(int action) {
        switch (action) {
            case 1:
                return new ColumnMenuClickListener((byte) 25);
            case 16:
                return new ColumnMenuClickListener((byte) 26);
            case 17:
                return new ColumnMenuClickListener((byte) 27);
            default:
                throw new IllegalArgumentException("No group menu action " + action);
        }
    }

    /**
     * Items of a student's menu: 1 edit, 2 sort, 13 picture, 15 send a message, 20 create a work
     * group of the selected students.
     */
    public static MenuItem.OnMenuItemClickListener studentAction(int action) {
        switch (action) {
            case 1:
                return new ColumnMenuClickListener((byte) 19);
            case 2:
                return new ColumnMenuClickListener((byte) 21);
            case 13:
                return new ColumnMenuClickListener((byte) 20);
            case 15:
                return new ColumnMenuClickListener((byte) 22);
            case 20:
                return new ColumnMenuClickListener((byte) 23);
            default:
                throw new IllegalArgumentException("No student menu action " + action);
        }
    }

    /**
     * Items of a value cell's menu: 6 resources, 7 send the mark, 9 send the rubric, 10 overwrite
     * the mark, 11 enter the mark (or attendance), 12 overwrite the formula, 13 icon, 14 comment.
     */
    public static MenuItem.OnMenuItemClickListener valueAction(int action) {
        switch (action) {
            case 6:
                return new ColumnMenuClickListener((byte) 15);
            case 7:
                return new ColumnMenuClickListener((byte) 16);
            case 9:
                return new ColumnMenuClickListener((byte) 17);
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return new ColumnMenuClickListener((byte) action);
            default:
                throw new IllegalArgumentException("No value menu action " + action);
        }
    }

    /**
     * Items of a column header's menu: 0 add a child column, 1 edit, 2 sort, 3 copy, 4 edit the
     * formula, 5 paste, 6 resources, 7 send the marks, 8 fold or unfold, 9 send the rubric,
     * 18 modify the weights, 19 paste as a link, 21 apply marks, 22 fold or unfold a column of an
     * external source (explained, not toggled), 24 cut.
     */
    public static MenuItem.OnMenuItemClickListener columnActionExtended(int action) {
        switch (action) {
            case 0:
                return new ColumnMenuItemClickListener(fragmentManager, (byte) 4);
            case 1:
                return new ColumnMenuItemClickListener(fragmentManager, (byte) 5);
            case 2:
                return new ColumnMenuItemClickListener(fragmentManager, (byte) 6);
            case 3:
                return new CopyClickListener((byte) 8);
            case 4:
                return new ColumnMenuItemClickListener(fragmentManager, (byte) 7);
            case 5:
                return new ColumnMenuClickListener((byte) 0);
            case 6:
                return new ColumnMenuItemClickListener(fragmentManager, (byte) 0);
            case 7:
                return new ColumnMenuItemClickListener(fragmentManager, (byte) 1);
            case 8:
                return new ColumnMenuClickListener((byte) 1);
            case 9:
                return new ColumnMenuItemClickListener(fragmentManager, (byte) 2);
            case 18:
                return new ColumnMenuItemClickListener(fragmentManager, (byte) 8);
            case 19:
                return new ColumnMenuClickListener((byte) 2);
            case 21:
                return new ColumnMenuItemClickListener(fragmentManager, (byte) 3);
            case 22:
                return new ColumnMenuClickListener((byte) 3);
            case 24:
                return new CopyClickListener((byte) 9);
            default:
                throw new IllegalArgumentException("No column menu action " + action);
        }
    }

    /**
     * Items of the menu of a column that is only a placeholder in the grid: 0 add a column,
     * 1 edit, 8 fold or unfold, 18 modify the weights.
     */
    public static MenuItem.OnMenuItemClickListener simpleColumnAction(int action) {
        switch (action) {
            case 0:
                return new ColumnMenuClickListener((byte) 6);
            case 1:
                return new ColumnMenuClickListener((byte) 5);
            case 8:
                return new ColumnMenuClickListener((byte) 8);
            case 18:
                return new ColumnMenuClickListener((byte) 7);
            default:
                throw new IllegalArgumentException("No column menu action " + action);
        }
    }

    /**
     * Shows the magic box value's items: mark and icon unless the group is read only, then
     * comment and resources.
     */
    public static void populateMagicBoxMenu() {
        if (!readOnly) {
            MenuItem addMark = contextMenu.findItem(R.id.magic_box_contextual_menu_add_mark);
            addMark.setVisible(true);
            addMark.setOnMenuItemClickListener(new CopyClickListener((byte) 3));
            MenuItem addIcon = contextMenu.findItem(R.id.magic_box_contextual_menu_add_icon);
            addIcon.setVisible(true);
            addIcon.setOnMenuItemClickListener(new CopyClickListener((byte) 4));
        }
        MenuItem addComment = contextMenu.findItem(R.id.magic_box_contextual_menu_add_comment);
        addComment.setVisible(true);
        addComment.setOnMenuItemClickListener(new CopyClickListener((byte) 5));
        MenuItem resources = contextMenu.findItem(R.id.magic_box_contextual_menu_resources);
        resources.setVisible(true);
        resources.setOnMenuItemClickListener(new CopyClickListener((byte) 6));
    }
}
