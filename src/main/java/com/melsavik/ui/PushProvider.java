/*
 * Push providers, each holding an int value: UNKNOWN is 0 and ANDROID_FIREBASE is 23.
 */
package com.melsavik.ui;

public enum PushProvider {
    UNKNOWN(0),
    ANDROID_FIREBASE(23);

    private final int value;

    private PushProvider(int value) {
        this.value = value;
    }
}
