package com.melsavik.ui;

/**
 * Marker interface without members.
 */
public interface Marker19 {}
