/*
 * Interface declaring no methods, so implementing it adds no obligations.
 */
package com.melsavik.ui;

public interface MarkerInterface5 {
}
