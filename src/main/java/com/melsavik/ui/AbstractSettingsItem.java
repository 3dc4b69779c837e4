/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.melsavik.ui;

public abstract class AbstractSettingsItem {

}
