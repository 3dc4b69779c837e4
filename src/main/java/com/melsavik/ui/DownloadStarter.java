/*
 * Handles WebView download requests for StudentGuidanceFragment. A blob URL is read inside the
 * page and handed back to the app through a JavaScript call. Any other URL is queued with the
 * system DownloadManager into the public Downloads folder. Both paths show the same downloading
 * toast.
 */
package com.melsavik.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import com.melsavik.additio.R;

public final class DownloadStarter implements DownloadListener {

    public final StudentGuidanceFragment hostFragment;

    public DownloadStarter(StudentGuidanceFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        StudentGuidanceFragment hostFragment = this.hostFragment;
        if (str.startsWith("blob:")) {
            // Blob URLs cannot be fetched by DownloadManager, so the page reads the blob and hands it back as base64.
            String str5 = "(async () => {" +
                    "   const response = await fetch('" + str + "');" +
                    "   const blob = await response.blob();" +
                    "   const reader = new FileReader();" +
                    "   reader.onload = () => Android.onBase64Ready(reader.result);" +
                    "   reader.readAsDataURL(blob);" +
                    " })();";
            // The script calls Android.onBase64Ready, so the page must expose an object named
            // Android. The data URL it receives carries the MIME type ahead of the base64 body.
            WebView webView = hostFragment.binding.webView;
            webView.evaluateJavascript(str5, null);

            Toast.makeText(
                    hostFragment.context,
                    hostFragment.context.getString(R.string.downloading),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(str));

        request.setMimeType(str4);
        // The WebView's user agent is forwarded, so the server sees the same client as the page
        // did.
        request.addRequestHeader("User-Agent", str2);
        request.setDescription("Downloading file...");
        // The name guessed from the URL, disposition and MIME type serves as both the notification
        // title and the saved file name.
        request.setTitle(URLUtil.guessFileName(str, str3, str4));
        request.setNotificationVisibility(1);
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(str, str3, str4)
        );

        ((DownloadManager) hostFragment.context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);

        Toast.makeText(
                hostFragment.context,
                hostFragment.context.getString(R.string.downloading),
                Toast.LENGTH_SHORT
        ).show();
    }
}
