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

}
