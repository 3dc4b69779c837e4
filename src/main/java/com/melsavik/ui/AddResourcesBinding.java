package com.melsavik.ui;

import android.view.View;
import com.melsavik.widget.TypefaceTextView;

/**
 * The empty text of the resources list.
 */
public final class AddResourcesBinding {
    public final View rootView;
    public final TypefaceTextView emptyText;

    public AddResourcesBinding(View rootView, TypefaceTextView emptyText) {
        this.rootView = rootView;
        this.emptyText = emptyText;
    }
}
