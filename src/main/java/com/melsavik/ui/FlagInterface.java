/*
 * Declares no methods; implementing it only marks a type.
 */
package com.melsavik.ui;

public interface FlagInterface {
}
