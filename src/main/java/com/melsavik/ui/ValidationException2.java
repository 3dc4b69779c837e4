/*
 * Runtime exception whose message is the first string, with the second kept in the public detail
 * field.
 */
package com.melsavik.ui;

public final class ValidationException2 extends RuntimeException {

    public final String detail;

    public ValidationException2(String str, String str2) {
        super(str);
        this.detail = str2;
    }
}
