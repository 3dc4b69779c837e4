package com.melsavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * The clicks of HelpDialogFragment: 0 close (answers "RequestKeyHelp" with RESULT_OK, which the
 * settings rows and the grid's help wait for, then dismisses), 1 open the page in the browser,
 * 3 back and 4 forward in the page history (the footer of the version-history pages). Kind 2
 * (the footer text) has no known action and fails loudly. As in ProfileClickListener, the
 * three-argument constructor passes 999 ms to DebouncedClickListener.
 */
public final class HelpClickListener extends DebouncedClickListener {
    public final byte kind;
    public final HelpDialogFragment fragment;

    public HelpClickListener(HelpDialogFragment fragment, byte kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    public HelpClickListener(HelpDialogFragment fragment, byte kind, boolean unused) {
        super(999L);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        HelpDialogFragment fragment = this.fragment;
        WebView webView = (WebView) fragment.binding.webView;
        switch (kind) {
            case 0: {
                Bundle result = new Bundle();
                result.putInt("ResultCode", Activity.RESULT_OK);
                fragment.getParentFragmentManager().setFragmentResult("RequestKeyHelp", result);
                fragment.dismiss();
                return;
            }
            case 1: {
                String url = webView.getUrl() != null ? webView.getUrl() : fragment.url;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                fragment.startActivity(browserIntent);
                return;
            }
            case 3:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                return;
            case 4:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                return;
            default:
                throw new UnsupportedOperationException("HelpClickListener: no action for kind " + kind);
        }
    }
}
