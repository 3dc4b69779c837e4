/*
 * Declares no members of its own and extends BaseCallbacks unchanged, under a separate type name.
 */
package com.melsavik.ui;

public interface HostCallbacks extends BaseCallbacks {
}
