package com.melsavik.ui;

import java.util.Map;

/**
 * The answer of a network upload: the url called, the HTTP status (or error code), the failure
 * if any, the response body and its headers.
 */
public interface ResponseHandler {
    void onResponse(String url, int errorCode, Throwable cause, byte[] data, Map map);
}
