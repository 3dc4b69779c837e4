package com.melsavik.ui;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutHelper {
    public byte mode;
    public final boolean enabled;
    public CarouselLayoutManager layoutManager;

    /**
     * Mode 1 turns enabled off; every other mode turns it on.
     */
    public LayoutHelper(CarouselLayoutManager manager, byte mode) {
        this(mode == 1 ? 0 : 1);
        this.mode = mode;
        this.layoutManager = manager;
    }

    /**
     * Mode 0 always gives 0. Any other mode gives the manager's width when it lays out right to left, else 0.
     */
    public final int getOffset() {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager manager = this.layoutManager;
                return manager.isHorizontal() && manager.getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL ? manager.getWidth() : 0;
        }
    }

    /**
     * Any non-zero argument means enabled.
     */
    public LayoutHelper(int enabled) {
        this.enabled = enabled != 0;
    }
}
