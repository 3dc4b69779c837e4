package com.melsavik.ui;

/**
 * A utility class that provides empty implementations
 * of all methods in TransitionCallbacks.
 */
public abstract class BaseTransitionListener implements TransitionCallbacks {

    /**
     * Every callback returns immediately, so overrides never need to call super.
     */
    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onAdd(Transition3 transitions) {
    }

    @Override
    public void onRemove(Transition3 transitions) {
    }

    @Override
    public void onUpdate(Transition3 transitions) {
    }
}
