/*
 * Declares an empty interface that only inherits what ProtoList declares.
 */
package com.melsavik.ui;

public interface ExtensionPoint extends ProtoList {
}
