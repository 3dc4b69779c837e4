/*
 * Copies settings, key and listener from a binding into typed final fields. A value of the wrong
 * type fails with ClassCastException during construction.
 */
package com.melsavik.ui;

public final class RequestConfig {
    public final ProductOffers settings;
    public final String key;
    public final RequestListener listener;

    public RequestConfig(AttendanceSummaryBinding binding) {
        this.settings = (ProductOffers) binding.settings;
        this.key = (String) binding.key;
        this.listener = (RequestListener) binding.listener;
    }
}
