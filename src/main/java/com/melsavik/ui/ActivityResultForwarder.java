/*
 * Relays a fragment result bundle to the RubricsListFragment held by the owner as an
 * onActivityResult call. The type byte picks the request code: 0 maps to 114 and any other value
 * to 149. The result code is read from the bundle's "ResultCode" int, and the intent from the same
 * bundle.
 */
package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;

public final class ActivityResultForwarder implements androidx.fragment.app.FragmentResultListener {
    public final byte type;
    public final ToolbarMenuCallback owner;

    public ActivityResultForwarder(ToolbarMenuCallback owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        Intent intent;
        switch (this.type) {
            case 0:
                intent = BundleUtils.getResultIntent(bundle);
                ((RubricsListFragment) this.owner.host).onActivityResult(114,
                        bundle.getInt("ResultCode"), intent);
                break;
            default:
                intent = BundleUtils.getResultIntent(bundle);
                ((RubricsListFragment) this.owner.host).onActivityResult(149,
                        bundle.getInt("ResultCode"), intent);
                break;
        }
    }
}
