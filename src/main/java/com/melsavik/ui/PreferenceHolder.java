/*
 * Extends IInterface without adding methods, so implementers need only asBinder.
 */
package com.melsavik.ui;

import android.os.IInterface;

public interface PreferenceHolder extends IInterface {
}
