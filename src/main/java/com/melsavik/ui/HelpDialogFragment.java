package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

/**
 * Help dialog that shows a URL in a WebView, with optional back/forward footer and an "open"
 * action whose visibility follows openBrowser.
 */
public class HelpDialogFragment extends BaseDialogFragment {

    public final HelpDialogFragment self = this;

    public Boolean showMaximized = true;
    public Boolean openBrowser = false;
    public String url;
    public Boolean isDefaultUrl = false;

    /**
     * The URL is stored with putSerializable but read back with getString in onCreate; both work
     * for a String. openBrowser is always stored as false here, so the open action stays hidden
     * for dialogs built by this factory.
     */
    public static HelpDialogFragment newInstance(String url, Boolean showMaximized) {
        HelpDialogFragment fragment = new HelpDialogFragment();

        Bundle bundle = new Bundle();

        bundle.putSerializable("url", url);
        bundle.putBoolean("showMaximized", showMaximized);
        bundle.putBoolean("openBrowser", false);

        fragment.setArguments(bundle);

        return fragment;
    }

    public FormulaFxBinding binding;

    /**
     * Reads the URL and the display options from the fragment arguments.
     * Without a URL argument the default help URL is used.
     *
     * @param savedInstanceState The previously saved state, or null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Set dialog's style. */
        setStyle(0, 0);

        // A missing "url" key falls back to the default help URL and marks isDefaultUrl; an
        // explicit null URL is kept as null and would fail later in onCreateView at url.contains.
        if (self.getArguments() != null && self.getArguments().containsKey("url")) {
            url = self.getArguments().getString("url");
        } else {
            url = getString(R.string.sdui_help_url);
            isDefaultUrl = true;
        }

        if (self.getArguments() != null && self.getArguments().containsKey("showMaximized")) {
            showMaximized = self.getArguments().getBoolean("showMaximized");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("openBrowser")) {
            openBrowser = self.getArguments().getBoolean("openBrowser");
        }
    }

    /*** Called to have the fragment instantiate its user interface view. This is
     * optional, and non-graphical fragments can return null (which is the
     * default implementation). This will be called between
     * <code>onCreate(Bundle)</code> and<code>onViewCreated</code>.
     * <p>
     * <p>If you return a View from here, you will later be called in
     * <code>onDestroyView()</code> when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views
     *                           in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's UI should
     *                           be attached to. The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
     *                           saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // The title feature must be requested before the content view is attached, which is why it
        // is set here ahead of inflating the layout.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LocaleHelper.inflate(inflater, R.layout.dlgfragment_help,
                container);

        // A null inflation result dismisses the dialog but still returns a non-null View, so the
        // fragment gets a view to attach.
        if (view == null) {
            /* No layout available: close the dialog and return an empty view. */
            dismiss();

            return new View(getContext());
        }

        /* Look up the required child views; a missing one is reported below. */
        int missingId = R.id.iv_back;
        ImageView backView = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_back);
        if (backView != null) {
            missingId = R.id.iv_forward;
            ImageView forwardView = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_forward);
            if (forwardView != null) {
                missingId = R.id.layout_footer;
                RelativeLayout footerLayout = (RelativeLayout) ViewLookup.findChildViewById(view, R.id.layout_footer);
                if (footerLayout != null) {
                    missingId = R.id.layout_header;
                    if ((RelativeLayout) ViewLookup.findChildViewById(view, R.id.layout_header) != null) {
                        missingId = R.id.txt_close;
                        TypefaceTextView closeText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_close);
                        if (closeText != null) {
                            missingId = R.id.txt_footer;
                            TypefaceTextView footerText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_footer);
                            if (footerText != null) {
                                missingId = R.id.txt_open;
                                TypefaceTextView openText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_open);
                                if (openText != null) {
                                    missingId = R.id.webView;
                                    WebView webView = (WebView) ViewLookup.findChildViewById(view, R.id.webView);
                                    if (webView != null) {
                                        binding = new FormulaFxBinding(backView, forwardView, footerLayout,
                                                closeText, footerText, openText, webView);

                                        // The byte passed to HelpClickListener selects its action:
                                        // 0 close, 1 open, 2 footer text, 3 back, 4 forward.
                                        closeText.setOnClickListener(new HelpClickListener(this, (byte) 0));
                                        ((TypefaceTextView) binding.openText).setOnClickListener(new HelpClickListener(this, (byte) 1));
                                        ((TypefaceTextView) binding.footerText).setOnClickListener(new HelpClickListener(this, (byte) 2));
                                        if (openBrowser) {
                                            ((TypefaceTextView) binding.openText).setVisibility(View.VISIBLE);
                                        } else {
                                            ((TypefaceTextView) binding.openText).setVisibility(View.GONE);
                                        }
                                        // Back/forward navigation is only offered for
                                        // version-history pages, matched by substrings of the URL
                                        // in several languages; other pages hide the footer and
                                        // leave the arrows without listeners.
                                        if (url.contains("version-update") || url.contains("Historial-de-versiones") || url.contains("historique-des-versions")) {
                                            ((RelativeLayout) binding.footerLayout).setVisibility(View.VISIBLE);
                                            ((ImageView) binding.backView).setOnClickListener(new HelpClickListener(this, (byte) 3, false));
                                            ((ImageView) binding.forwardView).setOnClickListener(new HelpClickListener(this, (byte) 4, false));
                                        } else {
                                            ((RelativeLayout) binding.footerLayout).setVisibility(View.GONE);
                                        }

                                        // JavaScript and DOM storage are enabled for the help
                                        // pages; overview mode plus wide viewport fit the page
                                        // width to the dialog, and pinch zoom works with the
                                        // on-screen zoom buttons hidden.
                                        WebSettings webSettings = ((WebView) binding.webView).getSettings();
                                        webSettings.setJavaScriptEnabled(true);
                                        webSettings.setDomStorageEnabled(true);
                                        webSettings.setAllowContentAccess(true);
                                        webSettings.setBuiltInZoomControls(true); //Add zoom for the webView
                                        webSettings.setDisplayZoomControls(false); //Remove zoom controls
                                        webSettings.setLoadWithOverviewMode(true);
                                        webSettings.setUseWideViewPort(true);

                                        Context context = getContext();
                                        // requireActivity throws if the fragment is not attached,
                                        // so the client is never built for a detached fragment.
                                        requireActivity();
                                        ((WebView) binding.webView).setWebViewClient(new HelpWebViewClient((WebView) binding.webView,
                                                context,
                                                (ImageView) binding.backView,
                                                (ImageView) binding.forwardView,
                                                self));

                                        // Return the created view.
                                        return view;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is absent; it reports that view's resource name.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    /*** Called when the Fragment is visible to the user.  This is generally
     * tied to Activity.onStart of the containing
     * Activity's lifecycle.
     */
    @Override
    public final void onStart() {
        super.onStart();

        // Loading happens in onStart rather than onCreateView, so the page is loaded again each
        // time the dialog becomes visible; it is skipped when no binding was built.
        if (binding != null) {
            ((WebView) binding.webView).loadUrl(url);
        }
    }

    @Override
    public final void applyDialogSize() {
        Configuration configuration = getResources().getConfiguration();

        /* This Boolean value means that device is portrait. */
        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;

        // Portrait always uses 90% by 90%; only landscape with showMaximized false narrows the
        // first dimension to 80%.
        if (showMaximized || isPortrait) {
            setDialogSize(
                    0.9F,
                    0.9F
            );
        } else {
            setDialogSize(
                    0.8F,
                    0.9F
            );
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // On close the stored language choice is applied again, since the WebView can reset the
        // resource locale; -1 means no choice was saved and the locale is left as is.
        String[] languages = LocaleHelper.getLanguages();

        SharedPreferences settingsPreferences = PreferenceManager.
                getDefaultSharedPreferences(getContext());
        int language = settingsPreferences.getInt("language", -1);

        if (language >= 0) {
            Resources resources = getContext().getResources();
            // The saved index must be a valid position in the languages array, otherwise this
            // throws.
            LocaleHelper.applyLanguage(resources, languages[language]);
        }
    }
}
