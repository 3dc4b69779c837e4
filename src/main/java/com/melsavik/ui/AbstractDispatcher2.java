package com.melsavik.r8;

/**
 * Base for dispatchers that adds a shared default value of zero.
 */
public abstract class AbstractDispatcher extends DispatcherBase {

    public static final int DEFAULT_VALUE = 0;
}
