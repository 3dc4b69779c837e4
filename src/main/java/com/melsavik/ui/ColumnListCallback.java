/*
 * Binder interface whose single method hands a list of columns to its implementer.
 */
package com.melsavik.ui;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ColumnListCallback extends IInterface
{
	void deliver(List columns) throws RemoteException;
}
