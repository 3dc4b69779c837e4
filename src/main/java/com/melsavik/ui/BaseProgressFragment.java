/*
 * Abstract fragment base that adds a public StateListener reference, null until assigned.
 */
package com.melsavik.ui;

public abstract class BaseProgressFragment extends ContextMenuFragment {

    public StateListener controller = null;
}
