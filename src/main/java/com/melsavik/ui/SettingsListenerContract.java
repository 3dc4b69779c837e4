/*
 * Marker interface that adds no members to FieldList.
 */
package com.melsavik.ui;

public interface SettingsListenerContract extends FieldList {
}
