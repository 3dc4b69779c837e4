/*
 * Builds API clients whose type comes from a kind byte fixed at construction. Kind 4 makes a
 * GoogleSignInClient and takes scopes from GoogleSignInOptions, 5 a ServiceClient, 3 an
 * AuthClient, 6 an ApiClient and 0 a SignInClient with a default options bundle. Kind 2 builds a
 * TelemetryServiceClient, but only through createSecondaryClient. Kinds a method does not handle
 * fall back to the ColorUtils superclass. apiOptions is cast to the type each kind expects, so a
 * mismatched object fails with ClassCastException.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.List;

public final class SignInClientFactory extends ColorUtils {

	/**
	 * The same value steers getScopeList, createClient and createSecondaryClient for the lifetime
	 * of the factory.
	 */
	public final byte kind;

	public SignInClientFactory(byte factoryType) {
		this.kind = factoryType;
	}

	@Override
	public List getScopeList(Object options) {
		switch (kind) {
			case 4:
				// Only kind 4 takes its scope list from the options' G() call; other kinds use the
				// superclass list.
				return ((GoogleSignInOptions) options).G();
			default:
				return super.getScopeList(options);
		}
	}

	@Override
	public BaseClient createClient(
			Context context,
			Looper looper,
			CategoryItemBinding clientSettings,
			Object apiOptions,
			ConnectionCallbacks2 connectedListener,
			ConnectionFailedListener2 connectionFailedListener
	) {
		switch (kind) {
			case 4:
				return new GoogleSignInClient(
                        context,
                        looper,
                        clientSettings,
                        (GoogleSignInOptions) apiOptions,
                        connectedListener,
                        connectionFailedListener
                );
			// Kind 5 does not read apiOptions and passes the fixed number 40 to the client.
			case 5:
				return new ServiceClient(
                        context,
                        looper,
                        40,
                        clientSettings,
						connectedListener,
						connectionFailedListener
                );
			case 3:
				return new AuthClient(
                        context,
                        looper,
                        clientSettings,
						(AuthResourceBinder) apiOptions,
						  connectedListener,
						  connectionFailedListener
                );
			// Kind 1 never creates a client: a null apiOptions throws NullPointerException at
			// getClass, and any other value throws ClassCastException.
			case 1:
				apiOptions.getClass();
				throw new ClassCastException();
			case 6:
				// The cast makes any options other than NoApiOptions or null fail with
				// ClassCastException; the client itself gets the fixed number 51.
				NoApiOptions noOptions = (NoApiOptions) apiOptions;
				return new ApiClient(
                        context,
                        looper,
                        51,
                        clientSettings,
                        connectedListener,
                        connectionFailedListener
                );
			case 0:
				SignInOptions signInOptions = (SignInOptions) apiOptions;
				Object token = clientSettings.account;

				// sessionId is added only when the client settings carry one. Every other key is
				// always written with a fixed default: no requested account, no offline access or
				// id token, no server client id or hosted domain, and prompt mode for the auth
				// code on.
				Integer sessionId = (Integer) clientSettings.sessionId;
				Bundle args = new Bundle();
				args.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null);
				if (sessionId != null) {
					args.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId);
				}
				args.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
				args.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
				args.putString("com.google.android.gms.signin.internal.serverClientId", null);
				args.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
				args.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
				args.putString("com.google.android.gms.signin.internal.hostedDomain", null);
				args.putString("com.google.android.gms.signin.internal.logSessionId", null);
				args.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
				return new SignInClient(
                        context,
                        looper,
                        clientSettings,
                        args,
                        connectedListener,
                        connectionFailedListener
                );
			default:
				return super.createClient(
                        context,
                        looper,
                        clientSettings,
                        apiOptions,
                        connectedListener,
                        connectionFailedListener
                );
		}
	}

	@Override
	public BaseClient createSecondaryClient(
			Context context,
			Looper looper,
			CategoryItemBinding clientSettings,
			Object apiOptions,
			ConnectionCallbacks2 connectedListener,
			ConnectionFailedListener2 connectionFailedListener
	) {
		switch (kind) {
			// Only kind 2 builds a secondary client; every other kind defers to the superclass.
			case 2:
				return new TelemetryServiceClient(
                        context,
                        looper,
                        clientSettings,
						  (TelemetryOptions) apiOptions,
						  connectedListener,
						  connectionFailedListener
                );
			default:
				return super.createSecondaryClient(
                        context,
                        looper,
                        clientSettings,
                        apiOptions,
                        connectedListener,
                        connectionFailedListener
                );
		}
	}
}
