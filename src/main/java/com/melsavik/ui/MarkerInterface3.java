/*
 * Declares MarkerInterface3, an interface with no members.
 */
package com.melsavik.ui;

public interface MarkerInterface3 {
}
