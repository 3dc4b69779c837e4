/*
 * Handles a copy-structure dialog's button clicks, chosen by a kind byte, and acts only on the
 * positive button. Kind 0 counts the selected tabs on the second page, warns when the copy would
 * pass 50 tabs, and then starts the background task. Every other kind dismisses the dialog.
 */
package com.melsavik.ui;

import android.content.DialogInterface;

import com.melsavik.additio.R;

import java.util.ArrayList;

public final class TabDialogClickListener implements DialogInterface.OnClickListener {

    public final byte kind;
    public final CopyStructureDialog host;

    public TabDialogClickListener(CopyStructureDialog host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int totalTabsOnSelected = 0;
        CopyStructureDialog outer = host;

        switch (kind) {
            case 0: // Positive button: check the tab limit, then run the task
                if (which == DialogInterface.BUTTON_POSITIVE) {

                    // Selected tabs are counted only when sumAndNotify returns true; a null
                    // selected flag counts as unselected.
                    if (outer.sumAndNotify()) {
                        ArrayList tabItems = outer.secondPage.groups;
                        for (Object item : tabItems) {
                            TabItem currentTab = (TabItem) item;
                            if (currentTab.selected != null && currentTab.selected) {
                                totalTabsOnSelected++;
                                currentTab.getChildren().size();
                            }
                        }
                    }
                    // Warn when the result would go past 50 tabs
                    if (outer.selectedGroup.getTabs().size() >= 50 || outer.selectedGroup.getTabs().size() + totalTabsOnSelected > 50) {
                        new AlertDialogBuilder(
                                outer.getContext(),
                                null
                        ).showTwoLineMessage(outer.getString(R.string.alert), outer.getString(R.string.max_tab_number_warning));
                    }
                    new BackgroundTask6(
                            outer,
                            (byte) 3
                    ).execute();
                }
                break;

            default: // Positive button: dismiss the dialog
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    outer.dismiss();
                }
                break;

        }
    }
}
