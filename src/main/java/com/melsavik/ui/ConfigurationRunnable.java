package com.melsavik.ui;

/**
 * Posted by a screen after a configuration change. Kind 3 (CalendarFragment): once the new layout
 * is in place, shows the fragment's selected tab again (its controller visible, the other one gone).
 */
public final class ConfigurationRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public ConfigurationRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                CalendarFragment fragment = (CalendarFragment) target;
                if (fragment.binding != null && fragment.isAdded()) {
                    fragment.selectTab(fragment.selectedTab);
                }
                break;
            }
            default:
                break;
        }
    }
}
