/*
 * Lists three kinds of request failure: bad config, unavailable, and too many requests.
 */
package com.melsavik.ui;

public enum RequestError {
    BAD_CONFIG,
    UNAVAILABLE,
    TOO_MANY_REQUESTS
}
