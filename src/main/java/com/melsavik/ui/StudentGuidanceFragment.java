/*
 * Fragment that shows a student's guidance page in a WebView. onCreate reads the student and group
 * ids and registers an activity-result launcher. onCreateView binds the views and configures the
 * WebView. onViewCreated builds the page address from the user's credentials and the ids, then
 * loads it once per view. The urlLoaded flag ties these together: onDestroyView tears the WebView
 * down, nulls the binding and clears the flag, so a new view loads the page again. onPause and
 * onResume pass the lifecycle on to the WebView.
 */
package com.melsavik.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.nio.charset.StandardCharsets;
import androidx.activity.result.ActivityResultLauncher;

public class StudentGuidanceFragment extends BaseFragment {

    public final StudentGuidanceFragment self = this;

    /**
     * Non-null only between a successful onCreateView and onDestroyView. Every lifecycle method
     * checks it first.
     */
    public WebDialogViews binding;
    public Context context;

    public String studentGuid;
    public String groupGuid;
    /**
     * Rebuilt on every onViewCreated from the current credentials.
     */
    public String guidanceUrl;

    public boolean hasPendingUpload = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ValueCallback<Uri[]> fileChooserCallback;
    public Uri fileUri = null;
    public UiTask fileChooserRequest = null;
    /**
     * Prevents a second load for the same view and is reset when the view is destroyed.
     */
    public boolean urlLoaded = false;
    public ActivityResultLauncher launcher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (self.getArguments() != null && self.getArguments().containsKey("studentGuid")) {
            studentGuid = self.getArguments().getString("studentGuid");
        }
        if (self.getArguments() != null && self.getArguments().containsKey("groupGuid")) {
            groupGuid = self.getArguments().getString("groupGuid");
        }

        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult contract = new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult();
        // Registration has to happen in onCreate, before the fragment starts. Variant 22 of
        // FragmentHost2 receives the result.
        launcher = (ActivityResultLauncher) registerForActivityResult(contract, new FragmentHost2(self, (byte) 22));

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LocaleHelper.inflate(inflater, R.layout.pager_student_guidance, container);
        // When inflation yields nothing, a fallback view is shown and no WebView is configured, so
        // binding stays null.
        if (root == null) {
            return LocaleHelper.createFallbackView(requireContext());
        }

        context = getContext().getApplicationContext();
        if (context == null)
            context = container.getContext();

        // Generated-binding style lookup: the last id tried is reported when a view is missing
        int missingId = R.id.txt_no_items;
        // As in other views here, missingId tracks the lookup in progress so the failure message
        // names the missing view.
        TypefaceTextView noItemsText = (TypefaceTextView) ViewFinder.find(root, R.id.txt_no_items);
        if (noItemsText != null) {
            missingId = R.id.webView;
            WebView webView = (WebView) ViewFinder.find(root, R.id.webView);
            if (webView != null) {
                missingId = R.id.webviewLoading;
                ProgressBar progressBar = (ProgressBar) ViewFinder.find(root, R.id.webviewLoading);
                if (progressBar != null) {
                    FrameLayout rootLayout = (FrameLayout) root;
                    binding = new WebDialogViews(noItemsText, webView, progressBar);

                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    // File and content access let the page reach local content, for example files
                    // offered through the chooser client.
                    settings.setAllowContentAccess(true);
                    settings.setAllowFileAccess(true);
                    settings.setBuiltInZoomControls(true);
                    // Pinch zoom stays available while the on-screen zoom buttons are hidden.
                    settings.setDisplayZoomControls(false);
                    settings.setLoadWithOverviewMode(true);
                    settings.setUseWideViewPort(true);
                    // No-cache mode plus clearCache(true), which also clears disk files, makes
                    // every load fetch fresh content.
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    binding.webView.clearCache(true);
                    // The web client drives the progress bar, the chrome client variant 1 handles
                    // file choosing, and downloads go to DownloadStarter.
                    binding.webView.setWebViewClient(new ProgressWebViewClient(self, binding.progressBar));
                    binding.webView.setWebChromeClient(new FileChooserClient(self, (byte) 1));
                    binding.webView.setDownloadListener(new DownloadStarter(self));

                    return root;
                }
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        if (binding != null) {
            // The WebView is detached from its parent before being destroyed. Blanking the page
            // and removing its clients stops callbacks from reaching this fragment after teardown.
            ViewGroup wvParent = (ViewGroup) binding.webView.getParent();
            if (wvParent != null)
                wvParent.removeView(binding.webView);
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
            binding = null;
            // Cleared so the next view created for this fragment loads the page again.
            urlLoaded = false;
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (binding != null) {
            // Pausing the WebView with the fragment stops its page work while the fragment is not
            // in the foreground.
            binding.webView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (binding != null) {
            binding.webView.onResume();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int auth_type = 0;
        String appId = null;
        AppFlags licenseManager = AppFlags.getInstance2();
        // Social login sends its account token with auth_type 1. Otherwise "email:password" is
        // Base64-encoded with auth_type 0.
        if (licenseManager.hasSocialLogin()) {
            auth_type = 1;
            appId = licenseManager.getSocialAccountToken();
        } else {
            auth_type = 0;
            String auth = licenseManager.getUserEmail() + ":" + licenseManager.getPassword();
            // Base64.DEFAULT inserts line breaks, which would break the query string, so they are
            // stripped.
            appId = Base64.encodeToString(auth.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replace(System.lineSeparator(), "");
        }
        // The route parameter r takes the form
        // /groups/<groupGuid>/students/<studentGuid>/guidance.
        StringBuilder sb = new StringBuilder("&r=/groups/").append(groupGuid).append("/students/").append(studentGuid).append("/guidance");
        guidanceUrl = "https://web.school.example/access/device?appid=" + appId + "&auth_type=" + auth_type + sb.toString();
        // Loads only once per view and only when onCreateView produced a binding.
        if (!urlLoaded && binding != null) {
            binding.webView.setVisibility(View.VISIBLE);
            binding.webView.loadUrl(guidanceUrl);
            urlLoaded = true;
        }
    }
}
