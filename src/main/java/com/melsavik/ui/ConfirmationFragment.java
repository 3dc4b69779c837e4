/*
 * Shows a page in a WebView inside a dialog. onCreate reads the "url" and "type" arguments.
 * onCreateView sets up the window, inflates the layout, checks that every required child view
 * exists, builds binding, picks the title and configures the WebView. onViewCreated then loads the
 * URL once, using the binding made just before. onStart sizes the dialog, onPause and onResume
 * pass through to the WebView, and onDestroyView detaches and destroys it. Every WebView step
 * checks binding for null first.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.Objects;

/**
 * Dialog that shows the incident report page in a web view.
 */
public class ConfirmationFragment extends BaseDialogFragment {

    /**
     * Alias of this, used throughout in place of this.
     */
    public final ConfirmationFragment self = this;

    /** Context. **/
    public Context context;

    /** Views of the dialog. **/
    public WebDialogViews binding;

    /** URL. **/
    public String url;

    /** Type. **/
    public Integer type;

    /** URL loaded. **/
    public boolean urlLoaded = false;

    /**
     * Read the URL and the type from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, and theme 0 keeps the default theme.
        setStyle(0, 0);

        // Recover arguments.
        final Bundle arguments = self.getArguments();

        // Get URL.
        if (arguments != null && arguments.containsKey("url")) {
            // Without a "url" argument, url stays null and onViewCreated loads nothing.
            url = self.getArguments().getString(
                    "url");
        }

        // Get type.
        final Bundle typeArguments = self.getArguments();
        if (typeArguments != null && typeArguments.containsKey("type")) {
            // type is an Integer, so a missing argument leaves it null rather than 0. The
            // Objects.equals check below accepts that null.
            type = self.getArguments().getInt(
                    "type");
        }
    }

    /**
     * Create the view.
     * @param inflater   The inflater.
     * @param container  The container.
     * @return View.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Window features must be requested before content is added to the window, so this runs
        // first in onCreateView.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not dismiss it.
        this.getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        this.getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Inflate and create holder.
        final View view = LocaleHelper.inflate(inflater, R.layout.dlgfragment_report_incident,
                container);
        // When inflation gives null, the dialog is dismissed and an empty View is returned.
        // binding then stays null, so the later WebView steps do nothing.
        if (view == null) {
           this.dismiss();
           return new View(self.getContext());
        }


        // Get context.
        this.context = self.getActivity().getApplicationContext();

        RelativeLayout rootView = (RelativeLayout) view;
        // missingId moves to the next ID before each lookup, so on failure it names the first
        // absent view. For example, if layout_title and line exist but txt_close does not,
        // missingId is txt_close.
        int missingId = R.id.layout_title;
        if ((RelativeLayout) ViewLookup.findChildViewById(view, R.id.layout_title) != null) {
            missingId = R.id.line;
            if (ViewLookup.findChildViewById(view, R.id.line) != null) {
                missingId = R.id.txt_close;
                TypefaceTextView closeView = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_close);
                if (closeView != null) {
                    missingId = R.id.txt_title;
                    TypefaceTextView titleView = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_title);
                    if (titleView != null) {
                        missingId = R.id.webView;
                        WebView webView = (WebView) ViewLookup.findChildViewById(view, R.id.webView);
                        if (webView != null) {
                            missingId = R.id.webviewLoading;
                            ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(view, R.id.webviewLoading);
                            if (progressBar != null) {
                                // Created only once all the required views are found.
                                binding = new WebDialogViews(closeView, titleView, webView, progressBar);

                                // The close text gets an ActionClickListener4 built with this
                                // fragment and tag 12.
                                closeView.setOnClickListener(new ActionClickListener4(self, (byte) 12));

                                // Only the follow-up type replaces the title. Any other type, or
                                // null, keeps the layout's text.
                                if(Objects.equals(type,AppConstants.FOLLOW_UP_TYPE)){
                                    binding.titleView.setText(context.getResources().getText(R.string.student_group_base_report_follow_up_title));
                                }


                                WebSettings webSettings = binding.webView.getSettings();
                                // JavaScript and DOM storage are on, and zoom works through
                                // gestures without on-screen buttons. Overview mode with a wide
                                // viewport fits the page to the dialog's width.
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setDomStorageEnabled(true);
                                webSettings.setAllowContentAccess(true);
                                webSettings.setBuiltInZoomControls(true);
                                webSettings.setDisplayZoomControls(false); // Ocultar los controles de zoom
                                webSettings.setLoadWithOverviewMode(true);
                                webSettings.setUseWideViewPort(true);
                                // LOAD_NO_CACHE plus clearCache(true) make each opening fetch the
                                // page again rather than reuse stored content.
                                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                                binding.webView.clearCache(true);
                                // The client is given the progress bar that was bound above.
                                binding.webView.setWebViewClient(new BaseWebViewClient(binding.progressBar));



                                return view;
                            }
                        }
                    }
                }
            }
        }
        // Reached when a required view is absent. The message names the resource by its full name,
        // and null is returned only if throwNullPointer returns.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public void onDestroyView() {

        if (binding != null) {
            // The WebView is removed from its parent first, because it must leave the view
            // hierarchy before destroy().
            ViewGroup parentViewGroup = (ViewGroup) binding.webView.getParent();

            if (parentViewGroup != null) {
                parentViewGroup.removeView(binding.webView);
            }

            // Stops loading, blanks the page, drops history, clients and cache, and pauses the
            // view before destroying it.
            binding.webView.stopLoading();
            binding.webView.loadUrl("about:blank");
            binding.webView.clearHistory();
            binding.webView.setWebViewClient(null);
            binding.webView.setWebChromeClient(null);
            binding.webView.clearCache(true);
            binding.webView.onPause();
            binding.webView.removeAllViews();
            binding.webView.destroyDrawingCache();
            binding.webView.destroy();

            // Clearing binding makes onPause, onResume and onViewCreated skip the destroyed
            // WebView.
            binding = null;
        }
        // The superclass runs only after the WebView teardown has finished.
        super.onDestroyView();
    }

    /**
     * Pause the webView
     */
    @Override
    public void onPause() {
        super.onPause();
        // binding is null before the view exists, after onDestroyView, or when inflation failed.
        if(binding != null){
            binding.webView.onPause();
        }
    }

    /**
     * Resume the webView
     */
    @Override
    public void onResume() {
        super.onResume();
        if(binding != null){
            binding.webView.onResume();
        }
    }

    /**
     * Loads the URL once the view is created
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // urlLoaded is set after the first load, so later onViewCreated calls on this instance do
        // not load the URL again.
        if(!urlLoaded && binding != null && url != null){
            binding.webView.loadUrl(url);
            urlLoaded = true;
        }
    }

    /**
     * Sizes the dialog: on a tablet the size depends on the orientation, otherwise the dialog
     * fills nearly the whole screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        // General config.
        final Resources res = self.getResources();
        final boolean isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // If is tablet then adjust dialog size.
        if (isTablet()) {
            if (isPortrait) {
                setDialogSize(0.75f, 0.6f);
            } else {
                setDialogSize(0.6f, 0.75f);
            }

        } else {
            setDialogSize(1.0f, 0.95f);
        }
    }
}
