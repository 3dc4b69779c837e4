/*
 * Abstract Android service base exposing a zero-valued flags constant to subclasses.
 */
package com.melsavik.ui;

import android.app.Service;

public abstract class BaseService extends Service {
	public static final int DEFAULT_FLAGS = 0;
}
