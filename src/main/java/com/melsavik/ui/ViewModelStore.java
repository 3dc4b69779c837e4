/*
 * Interface that exposes a ViewModelSource through one getter.
 */
package com.melsavik.ui;

public interface ViewModelStore {
    ViewModelSource getSource();
}
