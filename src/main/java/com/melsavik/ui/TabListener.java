/*
 * Receives a selected tab position, a ConnectionResult and tab argument bundles.
 */
package com.melsavik.ui;

import android.os.Bundle;

public interface TabListener {

	public void onTabSelected(int position);

	public void onTabChanged(ConnectionResult adapter);

	public void onTabArgs(Bundle args);
}
