package com.melsavik.ui;

/**
 * Marker interface.
 */
public interface Marker9 {

}
