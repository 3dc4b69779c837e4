package com.melsavik.ui;

import android.view.View;

/**
 * Callback that gets a view and its insets and returns the insets to apply.
 */
public interface WindowInsetsListener {

    ViewInsets onApplyWindowInsets(View view, ViewInsets insets);

}
