/*
 * Maps an arbitrary object to a ComponentRegistry.
 */
package com.melsavik.ui;

public interface ResultMapper {
    ComponentRegistry apply(Object obj);
}
