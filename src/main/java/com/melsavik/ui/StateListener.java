/*
 * Callbacks for the create, resume and pause stages of a lifecycle.
 */
package com.melsavik.ui;

import android.os.Bundle;

public interface StateListener {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();
}
