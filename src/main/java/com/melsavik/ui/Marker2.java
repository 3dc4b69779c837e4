/*
 * Empty marker interface with no methods; types implement it only to be recognised by type.
 */
package com.melsavik.ui;

public interface Marker2 {
}
