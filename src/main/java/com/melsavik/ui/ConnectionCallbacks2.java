/*
 * Callback pair for a connection: established with a Bundle, or suspended with an int.
 */
package com.melsavik.ui;

import android.os.Bundle;

public interface ConnectionCallbacks2 {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(int i);
}
