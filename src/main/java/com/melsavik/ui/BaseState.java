/*
 * Abstract listener holder base that defines one zero-valued NONE constant.
 */
package com.melsavik.ui;

public abstract class BaseState extends ListenerHolder {
    public static final int NONE = 0;
}
