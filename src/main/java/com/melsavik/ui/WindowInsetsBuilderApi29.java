/*
 * Builds WindowInsetsCompat on top of the platform WindowInsets.Builder, seeded from existing
 * insets when they are given.
 */
package com.melsavik.ui;

import android.graphics.Insets;
import android.view.WindowInsets;

public class WindowInsetsBuilderApi29 extends WindowInsetsBuilderBase {
    public final WindowInsets.Builder builder;

    public WindowInsetsBuilderApi29() {
        builder = new WindowInsets.Builder();
    }

    public WindowInsetsBuilderApi29(WindowInsetsCompat windowInsets) {
        super(windowInsets);
        final WindowInsets insets = windowInsets.toWindowInsets();
        // Null platform insets fall back to an empty builder.
        builder = insets != null ? new WindowInsets.Builder(insets) : new WindowInsets.Builder();
    }

    @Override
    public WindowInsetsCompat build() {
        // Type-specific insets are applied to the builder before build(). Afterwards, the new impl
        // has its overridden and stable insets cleared and receives the base class's source and
        // per-type insets.
        applyInsetTypes();
        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.toCompat(builder.build(), null);
        WindowInsetsImpl impl = windowInsetsCompat.impl;
        impl.setOverriddenInsets(null);
        impl.setStableInsets(null);
        impl.setSourceInsets(sourceInsets);
        impl.setInsetsByType(insetsByType);
        return windowInsetsCompat;
    }

    @Override
    public void setSystemWindowInsets(InsetValues insets) {
        // Converts the four int fields into a platform Insets.
        builder.setSystemWindowInsets(Insets.of(insets.left, insets.top, insets.right, insets.bottom));
    }

}
