/*
 * A GridCellLayout that carries a publicly settable click listener for outside code.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.View;

public final class ClickableItemView extends GridCellLayout {
    public View.OnClickListener clickListener2;

    public ClickableItemView(Context context) {
        super(context);
    }
}
