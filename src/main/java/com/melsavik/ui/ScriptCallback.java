package com.melsavik.ui;

import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * The answer of the web view readiness probe (DispatchRunnable 4): the script returns READY once
 * every stylesheet is parsed and every script fetched, LOADING before. READY marks the holder
 * finished; any other answer sends the probe again a moment later, until the holder is finished.
 */
public final class ScriptCallback implements ValueCallback<String> {
    /** The wait before the probe is sent again while the page is still loading. */
    public static final long RETRY_DELAY_MS = 200L;

    public final WebViewHolder holder;
    public final WebView webView;

    public ScriptCallback(WebViewHolder holder, WebView webView) {
        this.holder = holder;
        this.webView = webView;
    }

    @Override
    public void onReceiveValue(String value) {
        // evaluateJavascript hands the result JSON-encoded: the string comes with its quotes.
        if (value != null && value.replace("\"", "").equals("READY")) {
            holder.finished.set(true);
            return;
        }
        if (!holder.finished.get()) {
            webView.postDelayed(new DispatchRunnable(holder, webView, (byte) 4), RETRY_DELAY_MS);
        }
    }
}
