package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavik.model.AdditioSuperClass;

/**
 * The group screen's answer to a structure undo (kind 0) or redo (kind 1) that CreateWorkGroupTask
 * ran: the history is free again, and when a change was applied the screen reloads its tabs (a tab
 * the change deleted is no longer selected) and its data, and the menu's undo/redo items follow.
 */
public final class UndoRedoCallback {
    public final GroupDetailsFragment screen;
    public final byte kind;

    public UndoRedoCallback(GroupDetailsFragment screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    public final void onHistoryApplied(boolean applied) {
        screen.structureHistory.busy = Boolean.FALSE;
        if (!screen.isAdded()) {
            return;
        }
        if (applied && screen.group != null) {
            screen.group.resetTabs();
            if (screen.selectedTab != null) {
                try {
                    if (AdditioSuperClass.findById(screen.group.getTabList(), screen.selectedTab.getId()) == null) {
                        screen.selectedTab = null;
                    } else {
                        screen.selectedTab.refresh();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    screen.selectedTab = null;
                }
            }
            screen.refresh(Boolean.TRUE);
        }
        screen.invalidateMenu();
    }
}
