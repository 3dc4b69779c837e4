/*
 * Gson TypeToken subclass that captures the generic type Map<String, Boolean>, so Gson can read
 * JSON into it.
 */
package com.melsavik.ui;

import java.util.Map;

class BooleanMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Boolean>> {
    public BooleanMapTypeToken() {
    }
}
