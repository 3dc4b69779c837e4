package com.melsavik.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import com.melsavik.activity.MainActivity;

/**
 * Back-press handler registered on the activity's OnBackPressedDispatcher; kind picks the owner:
 * 2 is MainActivity (closes the drawer, else pops the fragment back stack, else leaves the activity),
 * 3 is PickerDialogFragment (closes the planning preview).
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Object owner;
    public final byte kind;

    public BackPressCallback(Object owner, byte kind) {
        super(true);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 2: {
                MainActivity activity = (MainActivity) this.owner;
                if (activity.binding != null && activity.binding.drawerLayout.isDrawerOpen(activity.binding.rlContent)) {
                    activity.binding.drawerLayout.closeDrawer(activity.binding.rlContent);
                    return;
                }
                FragmentManager fm = activity.getSupportFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                    return;
                }
                // Nothing left to go back to: the dispatcher's default (finishing the activity) runs.
                setEnabled(false);
                activity.getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
                return;
            }
            default:
                ((PickerDialogFragment) this.owner).dismiss();
        }
    }
}
