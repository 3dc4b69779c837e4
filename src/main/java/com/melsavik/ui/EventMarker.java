/*
 * Declares a member-less marker interface that implementing types use only as a tag.
 */
package com.melsavik.ui;

public interface EventMarker {}
