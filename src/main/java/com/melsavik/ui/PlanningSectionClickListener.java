/*
 * Handles debounced clicks on a planning section view, with kind choosing the action. Kind 0
 * selects the section through its callback when it is editable, kind 1 asks the callback for the
 * resources action, and any other kind pops up the add-activity menu anchored to the section.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;

public final class PlanningSectionClickListener extends DebouncedClickListener {
    public final byte kind;
    public final PlanningSectionView sectionView;

    public PlanningSectionClickListener(PlanningSectionView sectionView, byte kind) {
        super();
        this.kind = kind;
        this.sectionView = sectionView;
    }

    @Override
    public final void onDebouncedClick(View view) {
        byte kind = this.kind;
        PlanningSectionView sectionView = this.sectionView;
        switch (kind) {
            case 0:
                PlanningSectionView itemView = sectionView.self;
                // Without an editable section or a callback the click does nothing; focus moves to
                // the section only when some view held it.
                if (sectionView.editable && sectionView.callback != null) {
                    View currentFocus = sectionView.appContext.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                        itemView.requestFocus();
                    }
                    sectionView.callback.onItemSelected(itemView, null);
                }
                break;
            case 1:
                PlanningEditCallback editCallback = sectionView.callback;
                // Unlike kind 0, this runs whether or not the section is editable.
                if (editCallback != null) {
                    editCallback.onItemSelected(sectionView.self, R.id.action_planningsection_resources);
                }
                break;
            default:
                View focusedView = sectionView.appContext.getCurrentFocus();
                if (focusedView != null) {
                    focusedView.clearFocus();
                }

                PopupMenu menu = new PopupMenu(sectionView.getContext(),
                        (RelativeLayout) sectionView.binding.addActivityAnchor);
                // Items are inflated and the listener set before show, so the popup opens with its
                // entries and forwards picks to ActionMenuListener kind 16.
                menu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte)16));
                menu.inflate(R.menu.planning_section_add_activity);
                menu.show();
        }

    }
}
