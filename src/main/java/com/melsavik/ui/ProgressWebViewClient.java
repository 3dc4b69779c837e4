/*
 * A web view client that passes a progress bar to its base class. When the main page fails to
 * load, it swaps the guidance fragment's web view for its title view.
 */
package com.melsavik.ui;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class ProgressWebViewClient extends BaseWebViewClient {
    public final StudentGuidanceFragment host;

    public ProgressWebViewClient(StudentGuidanceFragment studentGuidanceFragment, ProgressBar progressBar) {
        super(progressBar);
        this.host = studentGuidanceFragment;
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // The base handler runs first for every error, whether or not it is for the main frame.
        super.onReceivedError(view, webResourceRequest, webResourceError);
        // Only main-frame failures hide the content view and show the error view.
        // Subresource errors leave the page in view.
        if (webResourceRequest.isForMainFrame()) {
            // GONE removes the web view from the layout, so the title view takes its place.
            this.host.binding.webView.setVisibility(View.GONE);
            this.host.binding.titleView.setVisibility(View.VISIBLE);
        }
    }
}
