package com.melsavik.ui;

/**
 * A listener told which option of a list was picked (CameraResultCallback's option role writes the
 * picked width into the column settings' width label). No picker of the tree calls it yet.
 */
public interface OptionListener {
    void onOptionSelected(Item option);
}
