package com.melsavik.ui;

import android.content.DialogInterface;

/**
 * The answer to GroupDetailsFragment.promptSkillsConfiguration's question: "yes" opens the group's
 * extra tab that the question names (kind 0 key skills, tab type 2; 1 specific skills, type 4;
 * 2 standards, type 3); "no" only closes the dialog.
 */
public final class TabNavigationListener implements DialogInterface.OnClickListener {

    public final GroupDetailsFragment fragment;
    public final byte kind;

    public TabNavigationListener(GroupDetailsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        switch (kind) {
            case 0:
                fragment.openExtraTab(2);
                break;
            case 1:
                fragment.openExtraTab(4);
                break;
            default:
                fragment.openExtraTab(3);
                break;
        }
    }
}
