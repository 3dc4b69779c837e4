package com.melsavik.ui;

import androidx.fragment.app.FragmentManager;

import com.melsavik.activity.MainActivity;

/**
 * MainActivity's listener on its fragment back stack: keeps the drawer toggle in step with the
 * screens pushed and popped. Two listeners of the same activity are equal, so the one that
 * onDestroy builds removes the one that onCreate added.
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public BackStackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        if (this.activity.drawerHelper != null) {
            this.activity.drawerHelper.syncState();
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof BackStackListener && ((BackStackListener) other).activity == this.activity;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.activity);
    }
}
