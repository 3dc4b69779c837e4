package com.melsavik.ui;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Listener chosen by kind. Kind 23 is MainActivity's edge-to-edge content (API 35): the content
 * root is padded by the system bars and the display cutout, so nothing is drawn under them.
 */
public final class ResultListenerTypeF implements OnApplyWindowInsetsListener {
    public final byte kind;

    public ResultListenerTypeF(byte kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
