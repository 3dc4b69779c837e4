/*
 * Declares a marker type adding no members to BaseCallbacks.
 */
package com.melsavik.ui;

public interface CacheableResource extends BaseCallbacks {
}
