package com.melsavik.ui;

import java.util.HashMap;

/**
 * The fragments kept across configuration changes, by their who: removeActive drops a retained
 * fragment from here when its entry leaves the store.
 */
public final class RetainedFragments {
    public final HashMap<String, HostedFragment> retained = new HashMap<>();

    public void removeRetained(HostedFragment fragment) {
        if (retained.remove(fragment.who) != null) {
            fragment.retained = false;
        }
    }
}
