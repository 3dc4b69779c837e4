/*
 * Three cache-handling modes as plain constants, with no fields or behaviour of their own.
 */
package com.melsavik.ui;

public enum CacheMode {
    USE_CACHE,
    SKIP_CACHE_LOOKUP,
    IGNORE_CACHE_EXPIRATION
}
