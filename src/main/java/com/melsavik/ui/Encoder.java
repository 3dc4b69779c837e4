/*
 * Marker interface: an Encoder is a Listener2 with no added members.
 */
package com.melsavik.ui;

public interface Encoder extends Listener2 {
}
