/*
 * Drives the arrow indicator of a drawer toggle for a MainActivity. The constructor picks a
 * delegate based on whether the activity supplies its own delegate, then builds an ArrowDrawable
 * from that delegate's themed context. setPosition moves the arrow to a slide offset and sets its
 * mirroring at the fully open and fully closed ends. syncState reads whether the start drawer is
 * open and logs a warning once if the navigation icon is hidden. It then installs the arrow as the
 * indicator, on either the platform action bar or a toolbar-backed one.
 */
package com.melsavik.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melsavik.activity.MainActivity;

/**
 * Drawer toggle for {@link com.melsavik.activity.MainActivity} that uses an
 * {@link ArrowDrawable} as the navigation indicator.
 */
public final class DrawerToggleHelper implements DrawerToggleListener {
    public final com.melsavik.activity.MainActivity activity;
    public final DrawerLayout drawerLayout;
    public final ArrowDrawable arrowDrawable;
    public boolean initialized;
    public final MultiTypeDelegate delegate;
    public boolean loggedWarning;

    /**
     * The first argument is kept as the owning activity; the second is used only to choose and
     * build the delegate.
     */
    public DrawerToggleHelper(com.melsavik.activity.MainActivity additioActivity, Activity activity, DrawerLayout drawerLayout) {
        this.activity = additioActivity;
        loggedWarning = false;

        // An activity that provides a delegate is wrapped as type 10 around its toolbar host; any
        // other activity is wrapped as type 4 around itself. syncState branches on that type: 4
        // means the platform action bar, anything else a toolbar host.
        if (activity instanceof DelegateProvider) {
            ToolbarHost host = (ToolbarHost) ((DelegateProvider) activity).getDelegate();
            delegate = new MultiTypeDelegate(host, (byte) 10);
        } else {
            delegate = new MultiTypeDelegate(activity, (byte) 4);
        }

        // The drawable that replaces the hamburger.
        this.drawerLayout = drawerLayout;
        // The arrow is styled from the delegate's themed context, so the delegate must be assigned
        // before this line.
        this.arrowDrawable = new ArrowDrawable(delegate.getThemedContext());
        delegate.loadUpIndicator();
        this.initialized = true;
    }

    /**
     * Moves the arrow to the given drawer slide offset.
     *
     * @param slideOffset The offset of the drawer within its range, from 0-1
     */
    public final void setPosition(float slideOffset) {
        ArrowDrawable arrowDrawable = this.arrowDrawable;
        // Mirroring changes only at the exact ends of the range; for offsets strictly between 0
        // and 1 it keeps whatever state the last end set.
        if (slideOffset == 1.0f) {
            if (!arrowDrawable.mirrored) {
                arrowDrawable.mirrored = true;
                arrowDrawable.invalidateSelf();
            }
        } else if (slideOffset == 0.0f) {
            if (arrowDrawable.mirrored) {
                arrowDrawable.mirrored = false;
                arrowDrawable.invalidateSelf();
            }
        }

        // Redraws only when progress really changes; two calls with 0.5f redraw once, unless the
        // mirroring flipped as well.
        if (arrowDrawable.progress != slideOffset) {
            arrowDrawable.progress = slideOffset;
            arrowDrawable.invalidateSelf();
        }
    }

    /**
     * Synchronizes the arrow and the navigation icon with the drawer state.
     */
    public final void syncState() {
        // The arrow goes to 1 only when the start drawer is open; no start drawer counts as closed
        // and gives 0.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            setPosition(1);
        } else {
            setPosition(0);
        }

        // The check repeats on each sync until a warning has been logged; after that it is skipped
        // for the life of this helper.
        if (!loggedWarning) {
            boolean navigationIconVisible;
            switch (delegate.type) {
                case 4: {
                    ActionBar actionBar = ((Activity) delegate.target).getActionBar();
                    // Bit 4 is the action bar's home-as-up display flag; a missing action bar
                    // counts as no visible icon.
                    navigationIconVisible = actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
                    break;
                }
                default: {
                    ToolbarHost host = (ToolbarHost) delegate.target;
                    // initActionBar runs before host.actionBar is read, and a null action bar
                    // still counts as no visible icon.
                    host.initActionBar();
                    DecorActionBar actionBar = host.actionBar;
                    navigationIconVisible = actionBar != null
                            && (((ToolbarWrapper) actionBar.decorToolbar).displayOptions & 4) != 0;
                    break;
                }
            }
            if (!navigationIconVisible) {
                Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon" + " is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                loggedWarning = true;
            }
        }

        Drawable indicator = arrowDrawable;
        // Type 4 sets the arrow as the platform home-as-up indicator with content description
        // resource 0; other types hand it to the toolbar wrapper.
        switch (delegate.type) {
            case 4: {
                ActionBar actionBar = ((Activity) delegate.target).getActionBar();
                if (actionBar != null) {
                    actionBar.setHomeAsUpIndicator(indicator);
                    actionBar.setHomeActionContentDescription(0);
                }
                break;
            }
            default: {
                ToolbarHost host = (ToolbarHost) delegate.target;
                host.initActionBar();
                DecorActionBar actionBar = host.actionBar;
                if (actionBar != null) {
                    ToolbarWrapper wrapper = (ToolbarWrapper) actionBar.decorToolbar;
                    wrapper.navigationIcon = indicator;
                    // The toolbar shows an icon only while the home-as-up bit is set; otherwise
                    // its icon is cleared, but the wrapper still keeps the arrow as
                    // navigationIcon.
                    int homeAsUp = wrapper.displayOptions & 4;
                    Toolbar toolbar = wrapper.toolbar;
                    if (homeAsUp != 0) {
                        // The fallback to the default icon applies only to a null indicator; here
                        // the indicator is always the arrow created in the constructor.
                        toolbar.setNavigationIcon(indicator == null ? wrapper.defaultNavigationIcon : indicator);
                    } else {
                        toolbar.setNavigationIcon(null);
                    }
                    // The wrapper's navigation description is reset to null and then applied to
                    // the toolbar.
                    ToolbarWrapper current = (ToolbarWrapper) actionBar.decorToolbar;
                    current.navigationDescription = null;
                    current.applyNavigationDescription();
                }
                break;
            }
        }
    }
}
