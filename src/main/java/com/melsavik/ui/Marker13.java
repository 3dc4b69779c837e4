/*
 * Declares no members, so implementing it only adds this type to a class.
 */
package com.melsavik.ui;

public interface Marker13 {
}
