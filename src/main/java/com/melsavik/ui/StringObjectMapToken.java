/*
 * Subclassing fixes Map<String, Object> in the generic superclass, where reflection can read the
 * type argument at runtime.
 */
package com.melsavik.ui;

import java.util.Map;

class StringObjectMapToken extends GenericTypeReference<Map<String, Object>> {
    public StringObjectMapToken() {
    }
}
