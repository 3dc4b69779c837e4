package com.melsavik.ui;

/**
 * Adds nothing to its parent. It only passes on the fragment manager and lifecycle.
 */
public final class WalkthroughPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    public WalkthroughPagerAdapter(androidx.fragment.app.FragmentManager manager, androidx.lifecycle.Lifecycle lifecycle) {
        super(manager, lifecycle);
    }
}
