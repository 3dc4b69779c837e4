package com.melsavik.ui;

/**
 * Abstract base whose getLimit returns 5 and isEnabled returns false.
 */
public abstract class SelectorEvaluator {

    public int getLimit() {
        return 5;
    }

    public boolean isEnabled() {
        return false;
    }
    
}
