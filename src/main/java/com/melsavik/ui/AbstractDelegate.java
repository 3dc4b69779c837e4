/*
 * Abstract subclass of DialogUtils that declares no members of its own.
 */
package com.melsavik.ui;

public abstract class AbstractDelegate extends DialogUtils {}
