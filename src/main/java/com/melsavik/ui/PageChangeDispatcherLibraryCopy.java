package com.melsavik.ui;

/*
 * Not built. R8 merged androidx.viewpager2's FragmentStateAdapter.FragmentMaxLifecycleEnforcer page
 * callback into PageChangeDispatcher as kind 2 (on a scroll state change and on a page selection it
 * calls updateFragmentMaxLifecycle(false), ToggleTarget.setEnabled(false) here); both cases were
 * moved here unchanged. Nothing creates kind 2; the served viewpager2 runs its own.
 */
final class PageChangeDispatcherLibraryCopy extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {
    public final byte kind;
    public final Object target;

    PageChangeDispatcherLibraryCopy(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 2:
                ((ToggleTarget) this.target).setEnabled(false);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (this.kind) {
            case 2:
                ((ToggleTarget) this.target).setEnabled(false);
                break;
        }
    }
}
