/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.melsavik.ui;

public interface Marker15
{
}
