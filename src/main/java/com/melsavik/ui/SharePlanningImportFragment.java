/*
 * Fills the BaseImportFragment hooks for importing a shared planning: fixed strings, the PLANNING
 * share target, every item selectable, and a theme colour taken from an optional group argument.
 * The group is read in onCreate and used later in setupContent, so it stays null when no group
 * argument was given.
 */
package com.melsavik.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import com.melsavik.additio.R;
import com.melsavik.model.Group;

public class SharePlanningImportFragment extends BaseImportFragment {

    public Group group;

    /**
     * An empty title; the visible title text is set in loadStructures.
     */
    @Override
    public final String getTitleText() {

        return "";
    }

    @Override
    public final String getSubtitleText() {
        return getString(R.string.share_planning_import_error_structure_not_found_message);
    }


    @Override
    public final String getInfoText() {
        return getString(R.string.share_planning_import_school_no_items);
    }

    @Override
    public final ShareTarget getStructureQuery() {
        return ShareTarget.PLANNING;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The group is kept only when the argument exists and is non-null; otherwise group
            // stays null.
            if (getArguments().containsKey("Group") && getArguments().getSerializable("Group") != null) {
                group = (Group) getArguments().getSerializable("Group");
            }
        }
    }

    @Override
    public final void loadStructures() {
        binding.footerText.setText(getString(R.string.share_planning_import));
        binding.subtitleText.setText(getString(R.string.share_planning_import_school_info));
        binding.titleText.setText(getString(R.string.share_planning_import_code_info));
    }

    @Override
    public final String getItemLabel(ImportRequest item) {
        return getString(R.string.share_planning_import_confirm_message, item.name);
    }

    @Override
    public final Boolean isItemSelectable(ImportRequest item) {
        return Boolean.TRUE;
    }

    @Override
    public final void setupContent() {
        // Defaults to the app red, which a group's colour string such as "#336699" replaces;
        // Color.parseColor throws IllegalArgumentException for a string it cannot read.
        int color = context.getColor(R.color.additio_red);

        if (group != null) {
            color = Color.parseColor(group.getColorString());
        }

        applyThemeColor(color);
    }

    /**
     * Adds nothing to the extra container.
     */
    @Override
    public final void setExtraContainer(ViewGroup extraContainer) {
    }
}
