package com.melsavik.ui;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/*
 * Not built. ColumnEmptyBinding's Crashlytics settings role, moved here unchanged: the library's
 * SettingsController (R8 merged it into ColumnEmptyBinding; CacheStore, SettingsLoader,
 * TokenRepository, the CameraResultCallback settings reader and StandardGroupMapper.parseSettings
 * are that library's and exist nowhere in the tree; the served firebase-crashlytics runs its own).
 * Every app creator of ColumnEmptyBinding uses the view constructors; nothing calls the two
 * constructors below, loadCachedSettings or getCachedSettings. logJson stays in ColumnEmptyBinding.
 */
final class ColumnEmptyBindingLibraryCopy {
    private static final String FIREBASE_CRASHLYTICS_TAG = "FirebaseCrashlytics";

    public Object rootView;
    public Object backView;
    public Object frontView;
    public Object iconView;
    public Object titleView;

    public final Object settingsHolder;
    public final Object settingsRef;
    public final Object fetchResultRef;

    /**
     * Only settingsHolder, settingsRef and fetchResultRef are set here. The view fields stay null.
     */
    public ColumnEmptyBindingLibraryCopy(Context context) {
        this.settingsRef = new SettingsLoader(this, (byte) 0);
        this.fetchResultRef = new CallbackAdapter(this, (byte) 14);
        this.settingsHolder = context;
    }

    /**
     * This is the only constructor that makes settingsRef an AtomicReference, which
     * getCachedSettings needs. It also puts a CameraResultCallback in iconView and a
     * StandardGroupMapper in frontView, which loadCachedSettings needs. settingsCacheClient is
     * not kept; it only feeds the policy that seeds settingsRef.
     */
    public ColumnEmptyBindingLibraryCopy(Context context, CacheStore cacheStore,
            ChipCreator settingsCacheClient, StandardGroupMapper firebaseInstallations,
            CameraResultCallback backgroundExecutor, OldPurchaseInfo limits,
            CrashReport throttlePolicy) {
        this.settingsRef = new AtomicReference<>();
        this.fetchResultRef = new AtomicReference<>(new TokenRepository());
        this.rootView = context;
        this.backView = cacheStore;
        this.frontView = firebaseInstallations;
        this.iconView = backgroundExecutor;
        this.titleView = limits;
        this.settingsHolder = throttlePolicy;
        ((AtomicReference) this.settingsRef).set(JsonModel.defaults(System.currentTimeMillis()));
    }

    /**
     * Loads the settings from the cache unless the mode skips the lookup; returns null when
     * nothing is cached, the cache has expired or loading fails.
     */
    public JsonModel loadCachedSettings(CacheMode cacheMode) {
        try {
            // A null mode fails this equals check, so it gets a normal lookup with the expiry
            // check.
            if (CacheMode.SKIP_CACHE_LOOKUP.equals(cacheMode)) {
                return null;
            }

            // Throws ClassCastException, caught below, unless the seven-argument constructor
            // filled iconView.
            JSONObject cachedSettings = ((CameraResultCallback) iconView).readCachedSettings();

            if (cachedSettings == null) {
                if (Log.isLoggable(FIREBASE_CRASHLYTICS_TAG, Log.DEBUG)) {
                    Log.d(FIREBASE_CRASHLYTICS_TAG, "No cached settings data found.", null);
                }

                return null;
            }

            // Parsing comes before the blob is logged, so a parse failure returns null without
            // logging the data.
            JsonModel value = ((StandardGroupMapper) frontView).parseSettings(cachedSettings);

            logJson(cachedSettings, "Loaded cached settings: ");

            long currentTimeMillis = System.currentTimeMillis();

            // With IGNORE_CACHE_EXPIRATION, expired settings are returned as they are.
            if (!CacheMode.IGNORE_CACHE_EXPIRATION.equals(cacheMode)) {
                // Only a time strictly before now counts as expired, so an expiresAtMillis equal
                // to the current time is still returned.
                if (value.expiresAtMillis < currentTimeMillis) {
                    if (Log.isLoggable(FIREBASE_CRASHLYTICS_TAG, Log.VERBOSE)) {
                        Log.v(FIREBASE_CRASHLYTICS_TAG, "Cached settings have expired.", null);
                    }

                    return null;
                }
            }

            if (Log.isLoggable(FIREBASE_CRASHLYTICS_TAG, Log.VERBOSE)) {
                Log.v(FIREBASE_CRASHLYTICS_TAG, "Returning cached settings.", null);
            }

            return value;
        } catch (Exception exception) {
            // Any failure, including the casts above, is logged and reported as a cache miss.
            Log.e(FIREBASE_CRASHLYTICS_TAG, "Failed to get cached settings", exception);
            return null;
        }
    }


    /**
     * Returns the most recent in-memory cached settings snapshot.
     */
    public JsonModel getCachedSettings() {
        // Valid only for instances built by the seven-argument constructor; any other instance
        // throws ClassCastException.
        return ((AtomicReference<JsonModel>) settingsRef).get();
    }
}
