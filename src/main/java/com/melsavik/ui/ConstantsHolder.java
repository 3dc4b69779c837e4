/*
 * Holds one shared DefaultInstance, created once when the class loads.
 */
package com.melsavik.ui;

public abstract class ConstantsHolder
{
  public static final DefaultInstance DEFAULT_INSTANCE = new DefaultInstance();
}
