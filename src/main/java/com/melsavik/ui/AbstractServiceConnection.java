/*
 * Abstract base that joins ServiceCallback with Android's ServiceConnection and adds no members of
 * its own.
 */
package com.melsavik.ui;

import android.content.ServiceConnection;

public abstract class AbstractServiceConnection implements ServiceCallback, ServiceConnection {
}
