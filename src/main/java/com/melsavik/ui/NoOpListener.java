/*
 * ChangeListener that declares no members of its own.
 */
package com.melsavik.ui;

public final class NoOpListener implements ChangeListener {
}
