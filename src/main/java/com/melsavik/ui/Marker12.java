/*
 * Declares Marker12, an empty interface with no members to implement.
 */
package com.melsavik.ui;

public interface Marker12 {}
