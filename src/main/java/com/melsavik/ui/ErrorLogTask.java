package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.melsavik.connector.UserConnector;
import com.melsavik.synchronization.SyncClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one error report to the server's error log (/notify/error): the code and title the caller
 * names, the message and the stack trace, the product and platform, and the device's details when
 * the context is an activity (as the log-in error report, BackgroundLoader kind 17, does). A
 * failure to send is only printed.
 */
public final class ErrorLogTask extends AbstractAndroidBackend {
    public final Context context;
    public final String code;
    public final String title;
    public final String message;
    public final String stackTrace;
    public UserConnector connector;

    public ErrorLogTask(Context context, String code, String title, String message, String stackTrace) {
        super((byte) 0);
        this.context = context;
        this.code = code;
        this.title = title;
        this.message = message;
        this.stackTrace = stackTrace;
    }

    @Override
    public void onPrepareTask() {
        connector = SyncClient.getUserConnector();
    }

    @Override
    public void start() {
        try {
            JsonObject object = new JsonObject();
            object.addProperty("code", code);
            object.addProperty("product", "GRADEBOOK");
            object.addProperty("platform", "ANDROID");
            object.addProperty("title", title);
            object.addProperty("message", message);
            object.addProperty("stackTrace", stackTrace);
            if (context instanceof Activity) {
                HashMap deviceInfo = DialogUtils.collectDeviceInfo((Activity) context);
                for (Object entry : deviceInfo.entrySet()) {
                    object.addProperty((String) ((Map.Entry) entry).getKey(), (String) ((Map.Entry) entry).getValue());
                }
            }
            connector.notifyLogError(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
