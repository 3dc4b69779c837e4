/*
 * Relays fragment results to the tab's host as activity results, picking the request code from the
 * kind byte. It also keeps the tab's sync and content horizontal scroll views at the same offset.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melsavik.widget.ObservableHorizontalScrollView;

public final class GroupTabListener implements ScrollViewListener, RadarClickListener, FragmentResultListener {

    public final byte kind;
    public final TabPresenter tab;

    public GroupTabListener(TabPresenter tab, byte kind) {
        this.kind = kind;
        this.tab = tab;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        final TabPresenter self = tab;
        // Kinds 2 and 3 report request code 26, and kind 4 reports the bundle's RequestCode. Every
        // other kind reports 3. A missing ResultCode reads as 0.
        switch (kind) {
            case 2 -> {
                final Intent i = WindowUtils.resultIntent(bundle);
                self.host.onActivityResult(26, bundle.getInt("ResultCode"), i);
            }
            case 3 -> {
                final Intent i = WindowUtils.resultIntent(bundle);
                self.host.onActivityResult(26, bundle.getInt("ResultCode"), i);
            }
            case 4 -> {
                final Intent i = WindowUtils.resultIntent(bundle);
                // Falls back to 20 when the bundle carries no RequestCode, so kind 4 with an empty
                // bundle reports request code 20.
                int requestCode = 20;
                if (bundle.containsKey("RequestCode")) {
                    requestCode = bundle.getInt("RequestCode");
                }
                self.host.onActivityResult(requestCode, bundle.getInt("ResultCode"), i);
            }
            default -> {
                final Intent intent = WindowUtils.resultIntent(bundle);
                self.host.onActivityResult(3, bundle.getInt("ResultCode"), intent);
            }
        }
    }

    @Override
    public void onScrollChanged(ObservableHorizontalScrollView v, int x, int y) {
        final View sync = tab.binding.syncScrollView;
        final View content = tab.binding.contentScrollView;
        // Scrolling either view moves the other to the same x and y. A change from any other view
        // is ignored.
        if (v == sync) {
            content.scrollTo(x, y);
        } else if (v == content) {
            sync.scrollTo(x, y);
        }
    }
}
