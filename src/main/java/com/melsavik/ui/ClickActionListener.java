/*
 * Routes one debounced click on the group details screen to one of several actions, chosen by the
 * kind byte fixed at construction, so a single listener class can serve many buttons. Every branch
 * acts through the host fragment, which holds the group, calendar, bindings and session that the
 * branches read and change. The two constructors differ only in what they pass to the superclass:
 * the no-argument setup, or the value 999.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.model.Note;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceEditText;

public final class ClickActionListener extends DebouncedClickListener {
    /**
     * Picks the branch in onDebouncedClick; any value without its own case (negative, or 8 and
     * above) takes the default branch.
     */
    public final byte kind;
    /**
     * Fragment whose fields and methods every branch reads or calls.
     */
    public final GroupDetailsFragment host;

    /**
     * Kinds 3 and 4 move the calendar one week back or forward; field 3 is Calendar.WEEK_OF_YEAR.
     * Kinds 1 and 5 do nothing unless the group is editable.
     */
    @Override
    public final void onDebouncedClick(View view) {
        byte b = this.kind;
        GroupDetailsFragment groupDetailsFragment = this.host;
        switch (b) {
            case 0:
                groupDetailsFragment.clearSearch();
                return;
            case 1:
                if (groupDetailsFragment.group.isEditable()) {
                    // A fresh note tied to the current group is handed to the annotation dialog.
                    Note note = new Note();
                    note.setGroup(groupDetailsFragment.group);
                    groupDetailsFragment.showAnnotationDialog(note, Boolean.FALSE, 47);
                    return;
                }
                return;
            case 2:
                // Focus leaves the labels view before the annotations are reloaded.
                groupDetailsFragment.labelsView.clearFocus();
                groupDetailsFragment.loadAnnotations();
                return;
            case 3:
                groupDetailsFragment.calendar.add(3, -1);
                groupDetailsFragment.loadEvents();
                return;
            case 4:
                groupDetailsFragment.calendar.add(3, 1);
                groupDetailsFragment.loadEvents();
                return;
            case 5:
                if (groupDetailsFragment.group.isEditable()) {
                    // Without a paid plan the feature-unavailable dialog is shown instead of the
                    // menu.
                    if (!groupDetailsFragment.userSession.hasPaidPlan()) {
                        AccountInfo accountInfo = groupDetailsFragment.accountInfo;
                        // The getClass() call only makes a null accountInfo throw a
                        // NullPointerException here, because the dialog is opened through a static
                        // method.
                        accountInfo.getClass();
                        AccountInfo.showFeatureUnavailableDialog(groupDetailsFragment.self);
                        return;
                    }
                    PopupMenu popupMenu = new PopupMenu(groupDetailsFragment.getActivity(), view);
                    // Menu item clicks go to a listener built from this object with kind 8.
                    popupMenu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 8));
                    popupMenu.inflate(R.menu.student_file_actions);
                    popupMenu.show();
                    return;
                }
                return;
            case 6:
                ((TypefaceEditText) groupDetailsFragment.resourcesBinding.third).clearFocus();
                return;
            case 7:
                if (groupDetailsFragment.tabsView != null) {
                    groupDetailsFragment.tabsView.refreshColumnValues();
                }
                // The active tab's position picks the branch below; with no active tab it counts
                // as 0, which takes the default branch.
                Tab findActiveTab = groupDetailsFragment.getCurrentTab();
                int intValue = findActiveTab != null ? findActiveTab.getPosition().intValue() : 0;
                View backgroundView;
                // Only a FloatingOptionView supplies the background view whose Integer tag is
                // passed on below; for any other view it stays null.
                if (view instanceof FloatingOptionView) {
                    backgroundView = ((FloatingOptionView) view).getBackgroundView();
                } else {
                    backgroundView = null;
                }
                switch (intValue) {
                    // For positions 1002 to 1005, backgroundView is dereferenced without a null
                    // check, so these positions need the click to come from a FloatingOptionView.
                    case 1002:
                    case 1003:
                    case 1004:
                    case 1005:
                        groupDetailsFragment.selectTab((Integer) backgroundView.getTag(), Boolean.FALSE);
                        break;
                    default:
                        // Any other position loads the tagged tab only when there is no tabs view
                        // or its hiddenColumnsDefault flag is off, and only when a background view
                        // exists. Each such load also records an attendance interaction with the
                        // base analytics parameters.
                        if ((groupDetailsFragment.tabsView == null || !groupDetailsFragment.tabsView.hiddenColumnsDefault) && backgroundView != null) {
                            Integer num = (Integer) backgroundView.getTag();
                            Boolean bool = Boolean.FALSE;
                            groupDetailsFragment.loadTab(num, bool, bool);
                            CommonHelpers.putHashMap("attendance-Interaction", Analytics.buildBaseParams(groupDetailsFragment.context, groupDetailsFragment.userSession));
                        }
                        break;
                }
                ((FloatingAddButtonController) groupDetailsFragment.mainBinding.floatingAddButton).toggleFolded();
                return;
            default:
                // Default kind: rebuild the action bar, fold the floating add button, then show
                // attendance.
                groupDetailsFragment.setupActionBar();
                ((FloatingAddButtonController) groupDetailsFragment.mainBinding.floatingAddButton).toggleFolded();
                groupDetailsFragment.showAttendance();
                return;
        }
    }

    /**
     * Stores the kind and host as given, with no checks.
     */
    public ClickActionListener(GroupDetailsFragment groupDetailsFragment, byte b) {
        super();
        this.kind = b;
        this.host = groupDetailsFragment;
    }

    /**
     * Passes 999 to the superclass constructor; the boolean only tells this overload apart from
     * the other one.
     */
    public ClickActionListener(GroupDetailsFragment groupDetailsFragment, byte b, boolean z) {
        super(999L);
        this.kind = b;
        this.host = groupDetailsFragment;
    }
}
