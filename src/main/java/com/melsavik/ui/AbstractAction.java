/*
 * Base for actions: subclasses implement execute, and onStart is an optional hook that does
 * nothing by default.
 */
package com.melsavik.ui;

public abstract class AbstractAction {
    public abstract void execute();

    public void onStart() {
    }
}
