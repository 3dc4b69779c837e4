package com.melsavik.ui;

import android.content.Context;
import android.text.SpannableString;
import android.util.Base64;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;

import com.melsavik.additio.R;

/**
 * Styling of pop-up menu items (the app part of a merged static helper; its other callers are
 * library copies): a destructive action's title in the app red, an unavailable one greyed out.
 */
public final class SyncUrls {

    private SyncUrls() {
    }

    /** Shows the item's title in the app red (delete, log out). A missing item is left alone. */
    public static void markDestructive(MenuItem item, Context context) {
        tintTitle(item, context.getColor(R.color.additio_red));
    }

    /** Keeps the item visible but greyed and disabled (an action with nothing to act on). */
    public static void markDisabled(MenuItem item, Context context) {
        if (item == null) {
            return;
        }
        tintTitle(item, context.getColor(R.color.additio_gray));
        item.setEnabled(false);
    }

    private static void tintTitle(MenuItem item, int color) {
        if (item == null || item.getTitle() == null) {
            return;
        }
        SpannableString title = new SpannableString(item.getTitle());
        title.setSpan(new ForegroundColorSpan(color), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(title);
    }

    /**
     * Decodes standard Base64 (the store's public key and a purchase signature, which
     * SwipeCallback.verifySignature checks); malformed input is refused.
     */
    public static byte[] decodeBase64(String value) throws ApplicationException {
        try {
            return Base64.decode(value, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new ApplicationException("Bad Base64: " + e.getMessage());
        }
    }
}
