/*
 * Plain stand-in for the Microsoft Authentication Library for Android, 0.x API
 * (com.microsoft.identity.client:msal 0.2.x, whose User, getUsers and getErrorCode the app calls).
 * 0.2.2 would bring the old com.android.support tree (appcompat-v7 and more), whose resources and
 * attributes clash with AndroidX's, and sign-in needs Microsoft's servers, which these machines
 * cannot reach. Only the calls the app makes;
 * a token request fails as it does offline.
 */
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class PublicClientApplication {
    /** Users signed in through this client; a sign-in never completes here, so it stays empty. */
    private final List<User> users = new ArrayList<>();

    /** As 0.2.x: the client id is the manifest's meta-data com.microsoft.identity.client.ClientId. */
    public PublicClientApplication(Context context) {
        this(context, readClientId(context));
    }

    private static String readClientId(Context context) {
        if (context == null) throw new IllegalArgumentException("context is null");
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object clientId = info.metaData == null ? null : info.metaData.get("com.microsoft.identity.client.ClientId");
            if (clientId == null) throw new IllegalArgumentException("client id is not set in the manifest");
            return clientId.toString();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException("No application info for " + context.getPackageName(), e);
        }
    }

    public PublicClientApplication(Context context, String clientId) {
        if (context == null) throw new IllegalArgumentException("context is null");
        if (clientId == null || clientId.trim().isEmpty()) throw new IllegalArgumentException("client id is empty");
    }

    public List<User> getUsers() throws MsalClientException {
        return new ArrayList<>(users);
    }

    public void remove(User user) {
        users.remove(user);
    }

    /** The interactive request cannot reach the authority: the callback gets the offline error on the main thread. */
    public void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback) {
        if (callback == null) throw new IllegalArgumentException("callback is null");
        if (scopes == null || scopes.length == 0) throw new IllegalArgumentException("scopes are empty");
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(new MsalClientException(
                MsalClientException.DEVICE_NETWORK_NOT_AVAILABLE, "Device network connection is not available.")));
    }

    /** Nothing interactive is ever pending, so a redirect has nothing to complete. */
    public void handleInteractiveRequestRedirect(int requestCode, int resultCode, Intent data) {
    }
}
