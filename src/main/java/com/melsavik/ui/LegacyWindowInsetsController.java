/*
 * Switches light status bar and navigation bar appearance for a Window by setting or clearing bits
 * in the decor view's system UI visibility flags. Each public setter passes a fixed bit value to
 * setSystemUiFlag.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class LegacyWindowInsetsController extends SystemBarsController
{
    public final WindowInsetsController insetsController;
    public final Window window;

    public LegacyWindowInsetsController(final Window window) {
        super();
        this.insetsController = window.getInsetsController();
        this.window = window;
    }
    
    /**
     * Reads the current flags, then ORs in the given bits when v is true or masks them out when v
     * is false, leaving other bits untouched. Example: current flags 16 with flags 8192 and v true
     * gives 8208.
     */
    public final void setSystemUiFlag(final int flags, final int appearance, final boolean v) {
        final int systemUiVisibility = this.window.getDecorView().getSystemUiVisibility();
        if (v) {
            this.window.getDecorView().setSystemUiVisibility(flags | systemUiVisibility);
        }
        else {
            this.window.getDecorView().setSystemUiVisibility(systemUiVisibility & ~flags);
        }
    }
    
    @Override
    public void setLightNavigationBars(final boolean b) {
        this.setSystemUiFlag(16, 16, b);
    }
    
    @Override
    public void setLightStatusBars(final boolean b) {
        this.setSystemUiFlag(8192, 8, b);
    }
}
