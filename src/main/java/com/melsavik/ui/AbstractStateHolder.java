/*
 * Abstract subtype of StateHolderBase that adds no members of its own.
 */
package com.melsavik.ui;

public abstract class AbstractStateHolder extends StateHolderBase { }
