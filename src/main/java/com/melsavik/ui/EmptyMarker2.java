/*
 * Interface that declares no methods, so implementing it adds only the type.
 */
package com.melsavik.ui;

public interface EmptyMarker2 {
}
