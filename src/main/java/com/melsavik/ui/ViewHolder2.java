/*
 * Holds one `TypefaceTextView` found under an inflated root view. `bindDescription` looks up
 * `txt_description` and `bindClose` looks up `txt_close`. Each returns a holder when the view is
 * found. Otherwise it reports the missing resource name to `ErrorLog` and returns null, so callers
 * must check for null.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public final class ViewHolder2 {
    public final TypefaceTextView textView;

    public ViewHolder2(LinearLayout rootView, TypefaceTextView textView) {
        // Only the text view is stored; the layout argument is not kept.
        this.textView = textView;
    }

    public ViewHolder2(TypefaceTextView rootView) {
        this.textView = rootView;
    }

    public static ViewHolder2 bindDescription(View rootView) {
        int id;
        missingId: {
            id = R.id.txt_description;
            TypefaceTextView textView = (TypefaceTextView) ViewBinder.findChildView(rootView, id);
            if (textView != null) {
                LinearLayout layout = (LinearLayout) rootView;
                return new ViewHolder2(textView);
            }
            break missingId;
        }
        // This is reached only when the lookup found nothing. The resource name makes the report
        // readable.
        String name = rootView.getResources().getResourceName(id);
        ErrorLog.report("Missing required view with ID: ".concat(name));
        return null;
    }

    public static ViewHolder2 bindClose(View rootView) {
        int id;
        missingId: {
            RelativeLayout layout = (RelativeLayout) rootView;
            TypefaceTextView textView = (TypefaceTextView) ViewBinder.findChildView(rootView, R.id.txt_close);
            if (textView != null) {
                return new ViewHolder2(textView);
            }
            // `id` is set only on this path, and the name lookup after the block needs it
            // assigned.
            id = R.id.txt_close;
            break missingId;
        }
        String name = rootView.getResources().getResourceName(id);
        ErrorLog.report("Missing required view with ID: ".concat(name));
        return null;
    }
}
