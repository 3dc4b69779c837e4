/*
 * Declares a no-argument callback that hands back an Object from each get call.
 */
package com.melsavik.ui;

public interface ObjectSupplier {

	Object get();

}
