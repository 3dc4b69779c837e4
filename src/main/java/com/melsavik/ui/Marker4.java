/*
 * Empty interface; it declares no methods or constants, so implementing it adds no behaviour.
 */
package com.melsavik.ui;

public interface Marker4
{
}
