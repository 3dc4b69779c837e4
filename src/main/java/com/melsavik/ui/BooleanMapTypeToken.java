package com.melsavik.ui;

import java.util.Map;

/**
 * A subclass that fixes the generic type Map<String, Boolean> so it can be captured at runtime.
 */
class BooleanMapTypeToken extends TypeCapture<Map<String, Boolean>> {
    public BooleanMapTypeToken() {
    }
}
