/*
 * Answers a web page's file input by opening a system file picker for one of two fragments, picked
 * by the mode byte: 0 for the planning fragment, any other value for the student guidance
 * fragment. Each branch stores the WebView's callback on its fragment so the picker's result can
 * be delivered later, and returns true only when the picker was launched or, for guidance, the
 * request was answered at once.
 */
package com.melsavik.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

public final class FileChooserClient extends WebChromeClient {
    public final byte mode;
    public final BaseFragment host;

    public FileChooserClient(final BaseFragment webView, final byte disableNestedScrolling) {
        super();
        this.mode = disableNestedScrolling;
        this.host = webView;
    }

    @Override
    public boolean onShowFileChooser(final WebView webView, final ValueCallback filePathCallback, final FileChooserParams fileChooserParams) {
        switch (this.mode) {
            case 0: {
                PlanningWebViewFragment planningFragment = (PlanningWebViewFragment)host;
                // An earlier unanswered callback is answered with null before being replaced, so
                // it does not stay pending.
                if (planningFragment.fileChooserCallback != null) {
                    planningFragment.fileChooserCallback.onReceiveValue(null);
                }
                planningFragment.fileChooserCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // Request code 100 identifies this result when it comes back to the fragment.
                    planningFragment.startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    // With no app to handle the intent the callback is cleared and false returned,
                    // which lets the WebView use its default handling.
                    planningFragment.fileChooserCallback = null;
                    Toast.makeText(planningFragment.appContext, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
            default: {
                StudentGuidanceFragment guidanceFragment = (StudentGuidanceFragment)host;
                // A chooser is already open: answer this request with no selection
                if (guidanceFragment.hasPendingUpload) {
                    filePathCallback.onReceiveValue(null);
                    return true;
                }
                // Clears the WebView's cache, disk files included, before each new chooser.
                webView.clearCache(true);
                if (guidanceFragment.fileChooserCallback != null) {
                    guidanceFragment.fileChooserCallback.onReceiveValue(null);
                }
                guidanceFragment.fileChooserCallback = filePathCallback;
                guidanceFragment.hasPendingUpload = true;
                // Asks the document picker for one openable file of any MIME type.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                intent.addFlags(64);
                intent.addFlags(1);
                try {
                    guidanceFragment.launcher.launch(intent);
                } catch (Exception e) {
                    // Any launch failure undoes both fields so the next request is not refused as
                    // pending.
                    guidanceFragment.fileChooserCallback = null;
                    guidanceFragment.hasPendingUpload = false;
                    return false;
                }
                return true;
            }
        }
    }
}
