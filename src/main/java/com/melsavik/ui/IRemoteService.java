/*
 * Declares an empty marker interface that only inherits Android's IInterface binder contract.
 */
package com.melsavik.ui;

import android.os.IInterface;

public interface IRemoteService extends IInterface {}
