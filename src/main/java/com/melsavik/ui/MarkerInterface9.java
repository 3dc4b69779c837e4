/*
 * Declares no methods, so implementing it adds a type and no behavior.
 */
package com.melsavik.ui;

public interface MarkerInterface9 {
}
