package com.melsavik.ui;

/**
 * The walkthrough's slides, one WalkthroughPageFragment each.
 */
public final class WalkthroughPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    public WalkthroughPagerAdapter(androidx.fragment.app.FragmentManager manager, androidx.lifecycle.Lifecycle lifecycle) {
        super(manager, lifecycle);
    }

    /** One page per walkthrough slide; each page reads its slide from the "Position" argument. */
    @Override
    public androidx.fragment.app.Fragment createFragment(int position) {
        WalkthroughPageFragment page = new WalkthroughPageFragment();
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putSerializable("Position", Integer.valueOf(position));
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getItemCount() {
        return WalkthroughPageFragment.WALKTHROUGH_IMAGES.length;
    }
}
