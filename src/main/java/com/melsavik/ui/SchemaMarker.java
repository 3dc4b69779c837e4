/*
 * Empty marker interface; implementing it adds no methods to provide.
 */
package com.melsavik.ui;

public interface SchemaMarker {}
