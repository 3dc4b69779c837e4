package com.melsavik.ui;

/** A view or screen whose text field hands its edits to a controller (TextChangeHandler kind 4). */
public interface ControllerHost {
    TextEditController getController();
}
