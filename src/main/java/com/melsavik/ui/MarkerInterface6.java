package com.melsavik.ui;

/**
 * Declares no members; a type implementing it is only tagged.
 */
public interface MarkerInterface6 {
}
