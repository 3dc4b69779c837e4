/*
 * Holds the title text, web view and progress bar of a web dialog; both constructors fill the same
 * three final fields, differing only in their parameter lists.
 */
package com.melsavik.ui;

import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melsavik.widget.TypefaceTextView;

public final class WebDialogViews {

	/**
	 * Final fields are set only in the constructors, so a holder's views cannot be swapped
	 * afterwards.
	 */
	public final WebView webView;
	public final ProgressBar progressBar;

	public final TypefaceTextView titleView;

	public WebDialogViews(TypefaceTextView titleView, WebView webView, ProgressBar progressBar) {
		this.titleView = titleView;
		this.webView = webView;
		this.progressBar = progressBar;
	}

	// The first view is accepted but not kept
	public WebDialogViews(TypefaceTextView ignoredView, TypefaceTextView titleView, WebView webView, ProgressBar progressBar) {
		this.titleView = titleView;
		this.webView = webView;
		this.progressBar = progressBar;
	}
}
