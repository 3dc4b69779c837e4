package com.melsavik.ui;

import android.view.View;

/**
 * View holder that adds nothing to BaseViewHolder.
 */
public final class SimpleViewHolder extends BaseViewHolder {
    public static final int DEFAULT_FLAGS = 0;

    public SimpleViewHolder(View view) {
        super(view);
    }
}
