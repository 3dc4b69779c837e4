package com.melsavik.ui;

import android.view.View;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of a list dialog: the message shown when there are no students and the empty view.
 */
public final class ListDialogBinding {
    public final View rootView;
    public final TypefaceTextView noStudentsView;
    public final TypefaceTextView emptyView;

    public ListDialogBinding(View rootView, TypefaceTextView noStudentsView, TypefaceTextView emptyView) {
        this.rootView = rootView;
        this.noStudentsView = noStudentsView;
        this.emptyView = emptyView;
    }
}
