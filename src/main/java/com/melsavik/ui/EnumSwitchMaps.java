/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package com.melsavik.ui;

public abstract class EnumSwitchMaps {
}
