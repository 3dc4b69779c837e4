/*
 * Plain stand-in for the Microsoft Authentication Library for Android, 0.x API
 * (com.microsoft.identity.client:msal 0.2.x, whose User, getUsers and getErrorCode the app calls).
 * 0.2.2 would bring the old com.android.support tree (appcompat-v7 and more), whose resources and
 * attributes clash with AndroidX's, and sign-in needs Microsoft's servers, which these machines
 * cannot reach. Only the calls the app makes;
 * a token request fails as it does offline.
 */
package com.microsoft.identity.client;

public final class AuthenticationResult {
    private final String accessToken;
    private final String idToken;
    private final String uniqueId;
    private final User user;

    AuthenticationResult(String accessToken, String idToken, String uniqueId, User user) {
        this.accessToken = accessToken;
        this.idToken = idToken;
        this.uniqueId = uniqueId;
        this.user = user;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public User getUser() {
        return user;
    }
}
