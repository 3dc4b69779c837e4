/*
 * Drives the help WebView of a HelpDialogFragment, so every link loads in the same view. Each page
 * start shows one shared progress dialog, clears the page's local storage and sets one entry, and
 * posts timeoutRunnable with a 20-second delay. Finish and error callbacks dismiss the dialog and
 * remove that runnable. A finished page enables and tints the back and forward buttons from the
 * view's history, and an unknown error sends the failing address to an external viewer and closes
 * the host.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;

public final class HelpWebViewClient extends WebViewClient {
    public final Context context;
    public final WebView webView;
    public ProgressDialog progressDialog;
    public final UiTask timeoutRunnable = new UiTask(this, (byte) 29);
    public ImageView backButton = null;
    public ImageView forwardButton = null;
    public final Handler handler = new Handler();
    public final HelpDialogFragment host;

    public HelpWebViewClient(WebView webView, Context context, ImageView backButton, ImageView forwardButton, HelpDialogFragment host) {
        this.context = context;
        this.webView = webView;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true after loadUrl keeps every navigation inside this WebView.
        view.loadUrl(request.getUrl().toString());
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
         handler.removeCallbacks(timeoutRunnable);

        DialogUtils.dismissDialogSafely(progressDialog);

        if (backButton != null) {
            backButton.setEnabled(view.canGoBack());
             // With history available the icon is multiplied by light red; otherwise the filter is
             // removed.
             if (view.canGoBack()) {
                backButton.setColorFilter(new PorterDuffColorFilter(context.getColor(R.color.light_red), PorterDuff.Mode.MULTIPLY));
            }else {
                backButton.setColorFilter(null);
            }
        }
        if (forwardButton != null) {
            forwardButton.setEnabled(view.canGoForward());
            if (view.canGoForward()) {
                forwardButton.setColorFilter(new PorterDuffColorFilter(context.getColor(R.color.light_red), PorterDuff.Mode.MULTIPLY));
            }else {
                forwardButton.setColorFilter(null);
            }
        }

        if (!((AppCommons) context.getApplicationContext()).isTablet()) {
            final float density = context.getResources().getDisplayMetrics().density;
            // The cast applies to density alone, so 2.75 is truncated to 2 and gives a scale of
            // 160.
            view.setInitialScale((int) density * 80);
        }
        super.onPageFinished(view, url);
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Crear el ProgressDialog la primera vez y mostrarlo
        if (progressDialog == null) {
            // Built once and reused for later pages; the user cannot cancel it.
            progressDialog = new ProgressDialog(context, R.style.ProgressDialog);
            progressDialog.setMessage(context.getString(R.string.loading));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        try {
            // A failure to show is swallowed so the page still loads.
            progressDialog.show();
        } catch (Exception e) {

        }

        // clear local storage for cookies warning on Help WebView
        view.evaluateJavascript("localStorage.clear();", null);
        view.evaluateJavascript("localStorage.setItem(\"additioCookieConsent\", \"Sample rules\");", null);

        // Delay in milliseconds; the runnable runs only if neither onPageFinished nor
        // onReceivedError removes it first.
        handler.postDelayed(timeoutRunnable, 20000);

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        DialogUtils.dismissDialogSafely(progressDialog);

        handler.removeCallbacks(timeoutRunnable);

        if (errorCode == WebViewClient.ERROR_UNKNOWN) {

            if (host != null) {
                // The failing URL opens in another app through ACTION_VIEW, then the help dialog
                // closes.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(failingUrl));
                host.startActivity(browserIntent);
                host.dismiss();
            }
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
