/*
 * Single-method callback handing a CollectionUtils2 value to its implementer.
 */
package com.melsavik.ui;

public interface ResultCallback {
   void onResult(CollectionUtils2 value);
}
