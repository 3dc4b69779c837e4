package com.melsavik.synchronization;

import android.util.Base64;

import com.melsavik.connector.EdvoiceConnector;
import com.melsavik.connector.EntityConnector;
import com.melsavik.connector.TeachersConnector;
import com.melsavik.connector.UserConnector;
import com.melsavik.ui.AppFlags;
import com.melsavik.ui.EventDate;
import com.melsavik.ui.ServerConfig;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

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

    public static final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date.class, new ConnectorManager.DateSerializer())
            .registerTypeAdapter(EventDate.class, new ConnectorManager.NonUTCDateSerializer())
            .registerTypeAdapter(Boolean.class, new ConnectorManager.BooleanSerializer())
            .setExclusionStrategies(new ConnectorManager.RelationsExclusionStrategy()).create();

    private SyncClient() {
    }

    static RestAdapter build(final String authorization, final String provider) {
        return new RestAdapter.Builder()
                .setEndpoint(ServerConfig.serverInfo)
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Accept", "application/json");
                        if (authorization != null) {
                            request.addHeader("Authorization", authorization);
                        }
                        if (provider != null) {
                            request.addHeader("X-Auth-Provider", provider);
                        }
                    }
                })
                .build();
    }

    static String basic(String email, String password) {
        String pair = email + ":" + password;
        return "Basic " + Base64.encodeToString(pair.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * An adapter for the given account: with passwordAuth the pair is sent as e-mail and password;
     * without it, secret is the account's social log-in token.
     */
    public static RestAdapter createRestAdapter(String email, String secret, boolean passwordAuth) {
        return passwordAuth ? build(basic(email, secret), null) : build("Bearer " + secret, null);
    }

    /** An adapter authenticated with a social log-in id token of the provider (0 Google, 1 Microsoft). */
    public static RestAdapter createRestAdapter(String idToken, int provider) {
        return build("Bearer " + idToken, provider == PROVIDER_MICROSOFT ? "microsoft" : "google");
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
                return build("Bearer " + token, null);
            }
            return build(basic(session.getUserEmail(), session.getPassword()), null);
        }
        return build(null, null);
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
