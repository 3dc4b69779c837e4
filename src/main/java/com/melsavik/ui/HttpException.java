/*
 * IOException that keeps the HTTP status code, with a message built from the text "HTTP " and the
 * code.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class HttpException extends IOException {
    public final int statusCode;

    public HttpException(int statusCode) {
        super(StringUtil.concat(statusCode, "HTTP "));
        this.statusCode = statusCode;
    }
}
