/*
 * Error body filled by Gson from the JSON keys "code", "name" and "message", and exposed only
 * through getters.
 */
package com.melsavik.dto;

import com.google.gson.annotations.SerializedName;

public class RestError {

    @SerializedName("code")
    protected int code;

    @SerializedName("name")
    protected String name;

    @SerializedName("message")
    protected String message;

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final String getName() {
        return name;
    }
}
