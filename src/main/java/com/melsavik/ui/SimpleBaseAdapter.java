package com.melsavik.ui;

public abstract class SimpleBaseAdapter extends LocaleHelper {
    /**
     * Always passes 0 to the base constructor.
     */
    protected SimpleBaseAdapter() {
        super(0);
    }
}
