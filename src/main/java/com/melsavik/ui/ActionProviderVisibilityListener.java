/*
 * Reacts to an action provider's visibility change by forcing the owner's action menu visible and
 * refreshing it. When owner is null the callback does nothing. Only the provider is stored by the
 * constructor.
 */
package com.melsavik.ui;

import android.view.ActionProvider;
import androidx.appcompat.view.menu.MenuBuilder;

public final class ActionProviderVisibilityListener implements ActionProvider.  VisibilityListener{
    public final ActionProvider provider;

    public CouponScreen owner;

    @Override
    public final void onActionProviderVisibilityChanged(  boolean isVisible){
        if(owner != null
        ) {
            // The owner's target is cast to MenuEntry, so any other target type throws
            // ClassCastException.
            MenuBuilder actionMenu = ((MenuEntry) owner.target).actionMenu;

            final boolean forceVisible = true;
            actionMenu. forceVisible  = forceVisible;
            actionMenu.updateVisibility(forceVisible);
        }
    }

    public ActionProviderVisibilityListener(MenuItemWrapper wrapper, ActionProvider actionProvider) {
        this.provider = actionProvider;
    }
}
