/*
 * Extends Contract as a marker and adds no members of its own.
 */
package com.melsavik.ui;

public interface ListenerContract extends Contract {
}
