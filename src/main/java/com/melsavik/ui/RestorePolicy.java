/*
 * Three restore options: allow, prevent only when empty, or prevent.
 */
package com.melsavik.ui;

public enum RestorePolicy {
    ALLOW,
    PREVENT_WHEN_EMPTY,
    PREVENT
}
