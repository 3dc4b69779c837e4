/*
 * Factory creating a ContactGroupsLoader from a context, string and callback.
 */
package com.melsavik.ui;

import android.content.Context;

public interface TaskFactory {

	ContactGroupsLoader create(Context context, String param, LoaderCallback callback);
}
