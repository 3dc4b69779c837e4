package com.melsavik.ui;

import android.content.Context;
import android.view.View;

/**
 * A view that always reports no system UI visibility flags.
 */
public final
class ZeroUiVisibilityView extends View {
    public ZeroUiVisibilityView(Context context) {
        super(context);
    }

    @Override
    public final int getWindowSystemUiVisibility() {
        return 0;
    }
}
