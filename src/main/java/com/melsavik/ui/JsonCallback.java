/*
 * Single-method callback that receives a `JSONObject` and can be supplied as a lambda.
 */
package com.melsavik.ui;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject json);
}
