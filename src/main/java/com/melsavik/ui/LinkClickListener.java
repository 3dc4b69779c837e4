/*
 * A clickable span that opens the URL of a URLSpan from whatever owner is stored in target. The
 * kind byte picks the owner type: kind 0 launches a view intent from a SendMessageFragment, and
 * any other kind launches one from an EdvoiceYoutubeActivity, which also handles mail links.
 */
package com.melsavik.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.melsavik.activity.EdvoiceYoutubeActivity;

public final class LinkClickListener extends ClickableSpan {
    public final byte kind;
    public final Object target;
    public final URLSpan span;

    public LinkClickListener(Object obj, URLSpan urlSpan, byte b) {
        this.kind = b;
        this.target = obj;
        this.span = urlSpan;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 needs the SendMessageFragment whose message holds the link. Any other kind needs an
        // EdvoiceYoutubeActivity, and a mismatched target throws ClassCastException on click.
        switch (this.kind) {
            case 0:
                URLSpan urlSpan = this.span;
                Object obj = this.target;
                // A URL is opened only if it contains the text http anywhere, not only as a
                // prefix; a null URL does nothing.
                if (urlSpan.getURL() != null && urlSpan.getURL().contains("http")) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(urlSpan.getURL()));
                    ((SendMessageFragment) obj).self.startActivity(intent);
                }
                return;
            default:
                URLSpan link = this.span;
                Object owner = this.target;
                EdvoiceYoutubeActivity edvoiceYoutubeActivity = (EdvoiceYoutubeActivity) owner;
                // A null URL leaves the click without effect.
                if (link.getURL() != null) {
                    if (link.getURL().contains("http")) {
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse(link.getURL()));
                        edvoiceYoutubeActivity.context.startActivity(viewIntent);
                    }
                    // Checked separately from the http case, so a URL containing both strings
                    // starts two activities.
                    if (link.getURL().contains("mailto")) {
                        int i = EdvoiceYoutubeActivity.flags;
                        // The mail intent uses the activity's own mailUri, not the clicked URL.
                        edvoiceYoutubeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(edvoiceYoutubeActivity.mailUri)));
                    }
                }
                return;
        }
    }
}
