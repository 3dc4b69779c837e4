/*
 * Handles debounced clicks on a planning item's buttons, choosing the action by the kind byte set
 * at construction. The AI kind first checks permissions, then either opens AI planning generation
 * or shows a session warning dialog before it. The other kinds clear the activity's focused view
 * and then show the settings menu, flip the item's open state, or show the add-actions popup. All
 * state is read from the host PlanningItemView at click time.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupMenu;

import com.melsavik.additio.R;

public final class PlanningActionListener extends DebouncedClickListener {
    public final PlanningItemView host;
    public final byte kind; // 0=AI, 1=settings, 2=title toggle, 3=add actions

    public PlanningActionListener(PlanningItemView host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View v) {
        PlanningItemView h = host;
        switch (kind) {
            case 0: // AI button
                {
                    // Without AI permission, only the upgrade dialog is shown and nothing else
                    // runs.
                    if (!h.permissions.canUseAi()) {
                        new UpgradeToAiDialogFragment().showSafely(h.fragmentCallbacks.getChildFragmentManager());
                    } else if (h.viewType == 1 || h.viewType == -1) {
                        boolean hideWarning = PreferenceManager.getDefaultSharedPreferences(h.context).getBoolean("HideAISessionWarning", false);
                        long gId = h.groupId;
                        if (hideWarning) {
                            AiGeneratePlanningFragment.newInstance(gId, h.unitSessionCount, h.unitGuid, h.eventId)
                                    .showSafely(h.fragmentCallbacks.getChildFragmentManager());
                        } else {
                            // Show the AI session warning first
                            int numSes = h.unitSessionCount;
                            String unitGuid = h.unitGuid;
                            long eventId = h.eventId;
                            EventSessionDialog mEventSessionDialog = new EventSessionDialog();
                            Bundle sessionBundle = new Bundle();
                            sessionBundle.putLong("group_id", gId);
                            sessionBundle.putInt("session_count", numSes);
                            sessionBundle.putString("unit_guid", unitGuid);
                            sessionBundle.putLong("event_id", eventId);
                            mEventSessionDialog.setArguments(sessionBundle);
                            mEventSessionDialog.showSafely(h.fragmentCallbacks.getChildFragmentManager());
                        }
                    } else {
                        // Any other view type opens the AI fragment with only the group, session
                        // count and unit in its arguments, and no event id.
                        long groupId = h.groupId;
                        int unitSessionCount = h.unitSessionCount;
                        String unitGuid = h.unitGuid;
                        AiGeneratePlanningFragment aiFragment = new AiGeneratePlanningFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("group_id", groupId);
                        bundle.putInt("session_count", unitSessionCount);
                        bundle.putString("unit_guid", unitGuid);
                        aiFragment.setArguments(bundle);
                        aiFragment.showSafely(h.fragmentCallbacks.getChildFragmentManager());
                    }
                    break;
                }
            case 1: // Settings popup menu
                {
                    View hostView;
                    // Whatever view holds focus in the activity loses it before the menu appears;
                    // the toggle and add-actions kinds do the same step.
                    if ((hostView = h.hostActivity.getCurrentFocus()) != null) {
                        hostView.clearFocus();
                    }
                    h.showSettingsMenu(v);
                    break;
                }
            case 2: // Toggle expand/collapse
                {
                    View hostView;
                    if ((hostView = h.hostActivity.getCurrentFocus()) != null) {
                        hostView.clearFocus();
                    }
                    PlanningItemView planningInstance = h.self;
                    // The current open state is read and its negation written back, so each click
                    // flips between expanded and collapsed.
                    boolean openVal = h.self.open;
                    planningInstance.setOpen(!openVal);
                    break;
                }
            // Any kind other than 0, 1 or 2 lands here, not only 3.
            default: // Add actions popup menu
                {
                    View hostView;
                    if ((hostView = h.hostActivity.getCurrentFocus()) != null) {
                        hostView.clearFocus();
                    }
                    PopupMenu popupMenu = new PopupMenu(h.context, v);
                    // Menu item clicks go to an ActionMenuListener built with this listener and
                    // kind 19.
                    popupMenu.setOnMenuItemClickListener(
                            new ActionMenuListener(this, (byte) 19)
                    );
                    popupMenu.inflate(R.menu.planning_add_actions);
                    popupMenu.show();
                    break;
                }
        }
    }
}
