package com.melsavik.ui;

import android.webkit.WebView;

import com.melsavik.widget.TypefaceTextView;

/**
 * Wrapper exposing a single WebView field.
 */
public final class WebViewHolder {
    public final WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }

    public WebViewHolder(TypefaceTextView typefaceTextView, WebView webView) {
        this.webView = webView;
    }

    /**
     * Set once the page answered READY to the readiness probe (DispatchRunnable 4, ScriptCallback):
     * every stylesheet is parsed and every script fetched. No probe is sent after that.
     */
    public final java.util.concurrent.atomic.AtomicBoolean finished = new java.util.concurrent.atomic.AtomicBoolean(false);
}
