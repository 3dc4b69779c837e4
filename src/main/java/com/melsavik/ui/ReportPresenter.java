/*
 * Dialog base class that shows an HTML report in a WebView under a header with close and menu
 * controls. onCreate takes the Group from the arguments, either directly or from a StudentGroup.
 * onCreateView inflates the layout, wraps its four views in binding, colors the header and sets up
 * the WebView. On the first onResume it calls the subclass hook onDataReady once.
 * loadReportIntoWebView writes the "Data" argument to a new .html file and loads its file URI, so
 * it needs activity, which onCreateView sets.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.TypefaceTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Dialog fragment that displays a report (HTML) in a WebView
 * and provides close and menu buttons.
 */
public abstract class ReportPresenter extends BaseDialogFragment {

    /**
     * Holds the header as holder, the menu as primary, the close text as secondary and the WebView
     * as tertiary. It stays null unless onCreateView finds all four views, and
     * loadReportIntoWebView checks for that.
     */
    public AlertDialogBuilder binding;
    public final ReportPresenter self = this;
    public String reportHtml;
    public FragmentActivity activity;
    public Group group;
    /**
     * Makes onDataReady run only on the first onResume. A new fragment instance starts at false
     * again.
     */
    public Boolean dataLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replace the VM policy with a default one that has no checks
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);

        // "Group" is checked first, so it wins when both keys are present. With neither key, group
        // stays null and the header keeps its layout background.
        if (self.getArguments() != null && self.getArguments().containsKey("Group")) {
            group = (Group) self.getArguments().getSerializable("Group");
        } else if (self.getArguments() != null && self.getArguments().containsKey("StudentGroup")) {
            final StudentGroup studentGroup = (StudentGroup) self.getArguments().getSerializable("StudentGroup");
            group = studentGroup.getGroup();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        activity = getActivity();

        View rootView = LocaleHelper.inflate(inflater, R.layout.dlgfragment_report_preview, container);
        // If inflation gives null, the dialog is dismissed and an empty placeholder view is
        // returned instead of null.
        if (rootView == null) {
            dismiss();
            return new View(activity);
        }
        // id always holds the last view looked up, so the error below names the missing view. For
        // example, if ll_menu is not found, the message uses R.id.ll_menu.
        int id = R.id.layout_header;
        RelativeLayout layoutHeader = ViewFinder.find(rootView, id);
        if (layoutHeader != null) {
            id = R.id.ll_menu;
            LinearLayout llMenu = ViewFinder.find(rootView, id);
            if (llMenu != null) {
                id = R.id.txt_close;
                TypefaceTextView txtClose = ViewFinder.find(rootView, id);
                if (txtClose != null) {
                    id = R.id.webView;
                    WebView webView = ViewFinder.find(rootView, id);
                    if (webView != null) {
                        // The views are passed in the order that the fields used below rely on:
                        // header, menu, close text, WebView.
                        binding = new AlertDialogBuilder(layoutHeader, llMenu, txtClose, webView, (byte) 17);

                        Context context = activity;
                        Locale current = Locale.getDefault();
                        Locale.setDefault(current);
                        Resources resources = context.getResources();
                        Configuration config = resources.getConfiguration();
                        Configuration newConfig = new Configuration(config);
                        newConfig.locale = current;
                        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());

                        // The header is tinted with the group's color only when a group was found
                        // in onCreate.
                        if (group != null) {
                            ((RelativeLayout) binding.holder).setBackgroundColor(group.getColor());
                        }

                        ((TypefaceTextView) binding.secondary).setOnClickListener(new ReportPreviewClickListener(this, (byte) 0));

                        ((LinearLayout) binding.primary).setOnClickListener(new ReportPreviewClickListener(this, (byte) 1));

                        WebSettings webSettings = ((WebView) binding.tertiary).getSettings();
                        webSettings.setUseWideViewPort(true);
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setSupportZoom(true);
                        webSettings.setAllowContentAccess(true);
                        webSettings.setAllowFileAccess(true);

                        // A plain WebViewClient is set so that navigation stays inside this
                        // WebView.
                        WebViewClient webViewClient = new WebViewClient();
                        ((WebView) binding.tertiary).setWebViewClient(webViewClient);

                        return rootView;
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!dataLoaded) {
            // onDataReady is called only from here, so its argument is always true.
            final boolean first = true;
            onDataReady(first);
            dataLoaded = true;
        }
    }

    /**
     * Called once, when the fragment is resumed for the first time.
     *
     * @param firstTime {@code true} when the fragment is resumed for the first time
     */
    public abstract void onDataReady(final boolean firstTime);

    @Override
    public final void applyDialogSize() {
        // Both fractions are 0.95, so width and height get the same scale.
        final float widthPercentage = 0.95f;
        final float heightPercentage = 0.95f;
        setDialogSize(widthPercentage, heightPercentage);
    }

    /**
     * Writes the report HTML to a file in the app's files directory and loads it into the WebView.
     */
    public final void loadReportIntoWebView() {
        // With no arguments an empty Bundle is used, so the key check fails and reportHtml keeps
        // whatever value it already had.
        Bundle bundle = self.getArguments() != null ? self.getArguments() : new Bundle();
        if (bundle.containsKey("Data")) {
            reportHtml = bundle.getString("Data");
        }

        final String report = reportHtml;
        File file = null;
        boolean success = false;
        final Uri link;

        String storageDir = activity.getFilesDir().getPath();
        // A random UUID gives each call a new file name, Report_<uuid>.html, so earlier reports
        // are not overwritten. This method never deletes the files.
        UUID uuid = UUID.randomUUID();
        String reportName = "Report_" + uuid.toString();
        String extension = ".html";
        String fileName = reportName + extension;
        file = new File(storageDir, fileName);

        try {
            // This reads activity, which is set in onCreateView, so call this method only after
            // the view has been created.
            final FileOutputStream stream = new FileOutputStream(file);
            // getBytes() uses the platform default charset, which is UTF-8 on Android. Re-encoding
            // as UTF-8 keeps every character, including those outside Latin-1 such as "€".
            byte[] bytes = report.getBytes();
            String dirtyStream = new String(bytes, StandardCharsets.UTF_8);
            byte[] cleanedBytes = dirtyStream.getBytes(StandardCharsets.UTF_8);
            stream.write(cleanedBytes);
            stream.close();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the write fails, the method returns after printing the stack trace, and the WebView
        // keeps whatever it showed before.
        if (!success) {
            // Could not write the HTML file for the WebView
            return;
        }

        link = Uri.fromFile(file);
        if (binding != null) {
            final String url = link.toString();
            ((WebView) binding.tertiary).loadUrl(url);
        }
    }
}
