/*
 * Declares an empty final subclass of DialogUtils that adds no members.
 */
package com.melsavik.ui;

public final class PlaceholderTask extends DialogUtils {
}
