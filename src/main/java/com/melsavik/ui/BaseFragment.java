package com.melsavik.ui;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.melsavik.additio.R;

/**
 * Base of the app's screens (group lists and details, settings, calendars, importers...): a
 * BaseFragment2, so each screen is also the fragment type that tasks and dialogs hold.
 */
public class BaseFragment extends BaseFragment2 {

    /** Set once the screen has started loading its data (SettingsFragment, GroupItemsFragment). */
    public boolean loaded;

    /** MainActivity tells the screen on its content frame that its context menu closed; nothing to do by default. */
    public void onContextMenuClosed() {
    }

    /**
     * Sizes the screen's main layout (R.id.layout_main) for the device and orientation: 95% of the
     * screen width on a tablet, 120% on a phone held in landscape, the full width in portrait. The
     * screens call it from onCreateView and again from onConfigurationChanged.
     */
    public void applyConfiguration(View rootLayout, Configuration configuration) {
        if (rootLayout == null || configuration == null) {
            return;
        }
        View mainLayout = rootLayout.findViewById(R.id.layout_main);
        if (mainLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        int screenWidth = Math.round(configuration.screenWidthDp * rootLayout.getResources().getDisplayMetrics().density);
        if (rootLayout.getResources().getBoolean(R.bool.isTablet)) {
            layoutParams.width = (int) (screenWidth * 0.95f);
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = (int) (screenWidth * 1.2f);
        } else {
            layoutParams.width = screenWidth;
        }
        mainLayout.setLayoutParams(layoutParams);
    }
}
