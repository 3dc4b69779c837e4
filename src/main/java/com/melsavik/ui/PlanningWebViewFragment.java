/*
 * Shows the page at a url argument in a WebView. onCreate keeps the url from the arguments,
 * onCreateView inflates the layout, configures the WebView and starts loading, and
 * onActivityResult hands a file chooser result to the pending callback. The url must be read in
 * onCreate before onCreateView calls loadUrl.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;

public class PlanningWebViewFragment extends BaseFragment
{
    public final PlanningWebViewFragment self = this;

    public String url;

    public WebViewHolder webViewHolder;

    public View rootView;

    public android.content.Context appContext;

    public FragmentActivity hostActivity;

    /**
     * Pending file chooser answer; onActivityResult delivers to it once and then clears it.
     */
    public ValueCallback fileChooserCallback;

    /**
     * Request code that onActivityResult matches before touching fileChooserCallback.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 100;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without arguments or a "url" key the field stays null.
        if (self.getArguments() != null)
        {
            if (self.getArguments().containsKey("url"))
            {
                url = self.getArguments().getString("url");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        hostActivity = getActivity();
        appContext = hostActivity.getApplicationContext();

        rootView = LocaleHelper.inflate(inflater, R.layout.planning_web_view_inflate, container);

        // A failed inflate yields the LocaleHelper fallback view, and no WebView is set up.
        if (rootView == null)
        {
            return LocaleHelper.getFallbackView(appContext);
        }

        WebView webView = (WebView) ViewFinder.f(rootView, R.id.webView);
        if (webView != null)
        {
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            webViewHolder = new WebViewHolder(webView);
        }
        else
        {
            // Logs the missing view's resource name and returns null, leaving webViewHolder unset.
            ErrorLog.log("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.webView));
            return null;
        }

        // enable DOM Storage
        webViewHolder.webView.getSettings().setDomStorageEnabled(true);

        webViewHolder.webView.getSettings().setAllowContentAccess(true);
        webViewHolder.webView.getSettings().setAllowFileAccess(true);
        webViewHolder.webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE loads from the network instead of the cache.
        webViewHolder.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewHolder.webView.setWebChromeClient(new FileChooserClient(this, (byte) 0));
        webViewHolder.webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webViewHolder.webView.getSettings().setDisplayZoomControls(false);
        // With the wide viewport, pages are laid out at their viewport width and zoomed out to fit
        // the screen.
        webViewHolder.webView.getSettings().setLoadWithOverviewMode(true);
        webViewHolder.webView.getSettings().setUseWideViewPort(true);
        webViewHolder.webView.setWebViewClient(new LoadingWebViewClient(this, (byte) 1));

        // All settings and both clients are set first, so the initial load already uses them.
        webViewHolder.webView.loadUrl(url);

        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(requestCode == FILE_CHOOSER_RESULT_CODE)
        {
            if(fileChooserCallback == null)
            {
                return;
            }

            // parseResult gives the picked URIs, or null for a result other than RESULT_OK;
            // clearing the field stops a later result reaching the same callback.
            fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode,data));
            fileChooserCallback = null;

        }
    }
}
