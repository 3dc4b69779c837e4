package com.melsavik.ui;

import android.view.View;

/**
 * Callback that gets a view and its insets and returns the insets to apply (androidx's OnApplyWindowInsetsListener).
 */
public interface WindowInsetsListener extends androidx.core.view.OnApplyWindowInsetsListener {

    androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets);

}
