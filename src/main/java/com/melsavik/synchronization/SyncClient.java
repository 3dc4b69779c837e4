package com.melsavik.synchronization;

import com.melsavik.connector.EdvoiceConnector;
import com.melsavik.connector.EntityConnector;
import com.melsavik.connector.TeachersConnector;
import com.melsavik.connector.UserConnector;
import com.melsavik.ui.AppFlags;

import retrofit.RestAdapter;

/**
 * Builds the Retrofit adapters and connectors of the sync server. The endpoint is read from
 * ServerConfig.serverInfo each time an adapter is built. The connectors of the get methods carry
 * the logged-in user's credentials (the social log-in token if there is one, else e-mail and
 * password); with no user logged in they carry none, as sign-up and the version check need.
 * INSTANCE, instance, Companion, LOCK and lock all name the one client object.
 */
public final class SyncClient {

    public static final SyncClient INSTANCE = new SyncClient();
    public static final SyncClient instance = INSTANCE;
    public static final SyncClient Companion = INSTANCE;
    public static final SyncClient LOCK = INSTANCE;
    public static final SyncClient lock = INSTANCE;

    /** Social log-in providers of createRestAdapter(token, provider). */
    public static final int PROVIDER_GOOGLE = 0;
    public static final int PROVIDER_MICROSOFT = 1;

    private SyncClient() {
    }

    /**
     * An adapter for the given account: with passwordAuth the pair is sent as e-mail and password;
     * without it, secret is the account's social log-in token.
     */
    public static RestAdapter createRestAdapter(String email, String secret, boolean passwordAuth) {
        return ConnectorManager.createRestAdapter(passwordAuth ? ConnectorManager.basicAuthorization(email, secret) : ConnectorManager.tokenAuthorization(secret), null);
    }

    /** An adapter authenticated with a social log-in id token of the provider (0 Google, 1 Microsoft). */
    public static RestAdapter createRestAdapter(String idToken, int provider) {
        return ConnectorManager.createRestAdapter(ConnectorManager.tokenAuthorization(idToken), provider == PROVIDER_MICROSOFT ? "microsoft" : "google");
    }

    public static RestAdapter createAdapter(String idToken, int provider) {
        return createRestAdapter(idToken, provider);
    }

    public static RestAdapter createRetrofit(String idToken, int provider) {
        return createRestAdapter(idToken, provider);
    }

    /** The adapter of the logged-in user, or one without credentials when nobody is logged in. */
    public static RestAdapter getRetrofit() {
        AppFlags session = AppFlags.getInstance();
        if (session.accountManager != null && session.isLoggedIn()) {
            String token = session.getSocialAccountToken();
            if (token != null && !token.isEmpty()) {
                return ConnectorManager.createRestAdapter(ConnectorManager.tokenAuthorization(token), null);
            }
            return ConnectorManager.createRestAdapter(ConnectorManager.basicAuthorization(session.getUserEmail(), session.getPassword()), null);
        }
        return ConnectorManager.createRestAdapter(null, null);
    }

    public static UserConnector getUserConnector() {
        return getRetrofit().create(UserConnector.class);
    }

    public static EntityConnector getEntityConnector() {
        return getRetrofit().create(EntityConnector.class);
    }

    public static TeachersConnector getTeachersConnector() {
        return getRetrofit().create(TeachersConnector.class);
    }

    public static EdvoiceConnector getEdvoiceConnector() {
        return getRetrofit().create(EdvoiceConnector.class);
    }

    public static EntityConnector getConnector() {
        return getEntityConnector();
    }

    public static EntityConnector getInstance() {
        return getEntityConnector();
    }

    public static EntityConnector getAppConnector() {
        return getEntityConnector();
    }

    public static EntityConnector getApi() {
        return getEntityConnector();
    }
}
