/*
 * An ExpandableListView subclass that adds no behavior; both constructors only pass their
 * arguments to the superclass.
 */
package com.melsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class FolderListView extends ExpandableListView {

    public FolderListView(final Context context) {
        super(context);
    }

    public FolderListView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
