/*
 * Holder that pairs a string key with a string value, both fixed at construction.
 */
package com.melsavik.ui;

public  final class KeyValuePair {

    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
