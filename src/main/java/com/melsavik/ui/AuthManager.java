package com.melsavik.ui;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.microsoft.identity.client.PublicClientApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.RetrofitError;

/**
 * Holds the app's sign-in clients, the Google one (its sign-in intent answers as request 125) and
 * the Microsoft one (its interactive answer comes back as request 1001), and runs the work that
 * needs the logged-in user off the main thread, one task after another. The application creates
 * it with initialize(context) before any screen asks for it.
 */
public final class AuthManager {

    private static AuthManager instance;

    public final GoogleSignInClient googleClient;
    /** Null when the manifest names no Microsoft client id; the callers then show an error. */
    public final PublicClientApplication msalApplication;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AuthManager(Context context) {
        GoogleSignInOptions.Builder options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
        // The server checks the Google account by its ID token, issued for the web client id
        // that the Google services configuration writes as this string.
        int webClientId = context.getResources().getIdentifier("default_web_client_id", "string", context.getPackageName());
        if (webClientId != 0) {
            options.requestIdToken(context.getString(webClientId));
        }
        googleClient = GoogleSignIn.getClient(context, options.build());
        PublicClientApplication application;
        try {
            application = new PublicClientApplication(context);
        } catch (IllegalArgumentException e) {
            Log.w("AuthManager", "No Microsoft sign-in: " + e.getMessage());
            application = null;
        }
        msalApplication = application;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new AuthManager(context.getApplicationContext());
        }
    }

    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AuthManager.initialize(context) was not called");
        }
        return instance;
    }

    /**
     * Runs the task in the background; a server error goes to the callback's onRetrofitError, any
     * other failure to its onException, and without a callback the failure is only printed.
     */
    public final void execute(Callable task, ResultCallback3 callback) {
        if (task == null) {
            return;
        }
        executor.execute(() -> {
            try {
                task.call();
            } catch (RetrofitError retrofitError) {
                retrofitError.printStackTrace();
                if (callback != null) {
                    callback.onRetrofitError(retrofitError);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onException(e);
                }
            }
        });
    }
}
