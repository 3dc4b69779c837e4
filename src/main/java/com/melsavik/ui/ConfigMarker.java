/*
 * Empty interface that declares no methods and adds no behaviour.
 */
package com.melsavik.ui;

public interface ConfigMarker {
}
