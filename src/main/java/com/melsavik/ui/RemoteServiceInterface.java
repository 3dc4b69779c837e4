/*
 * Adds nothing to Android's IInterface.
 */
package com.melsavik.ui;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
