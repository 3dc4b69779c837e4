/*
 * Adds nothing to GridColumnBase; it declares a final, empty subclass of it.
 */
package com.melsavik.ui;

public final class GridColumnPlaceholder extends GridColumnBase {
}
