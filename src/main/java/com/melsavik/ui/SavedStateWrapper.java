/*
 * Passes a saved-state input straight to its base class and adds nothing.
 */
package com.melsavik.ui;

public final class SavedStateWrapper extends SavedStateBase {
    public SavedStateWrapper(SavedStateInput savedStateInput) {
        super(savedStateInput);
    }
}
