/*
 * Declares no members of its own and only extends ComponentRegistry.
 */
package com.melsavik.ui;

public interface MarkerInterface7 extends ComponentRegistry {
}
