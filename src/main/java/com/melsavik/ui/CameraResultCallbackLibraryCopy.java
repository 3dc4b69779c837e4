package com.melsavik.ui;

import android.util.Log;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

/*
 * Not built. R8 merged these library roles into CameraResultCallback (the type byte picks the
 * role); they were moved here unchanged. No app code creates them:
 * - the static parser (ColumnCallbackParser, a library message parser nothing in the app reads);
 * - type 19: Firebase Crashlytics' CachedSettingsIo (the settings file of the Crashlytics
 *   ClientSettings and readCachedSettings, with Crashlytics' CommonUtils closeOrLog / stream
 *   reading as CloseQuietly);
 * - type 18: Material's BottomSheetBehavior state-settling callback holder (BehaviorCallback 15);
 * - the (byte) constructor's type 23: a library task source (DelegatingCallback kind 13, itself
 *   moved to DelegatingCallbackLibraryCopy); CameraResultCallback now throws for type 23, as it
 *   does for type 2.
 * The served Crashlytics, Material and Play services run their own.
 */
final class CameraResultCallbackLibraryCopy {
    public static final ColumnCallbackParser parser = new ColumnCallbackParser();
    public final byte type;
    public Object target;

    CameraResultCallbackLibraryCopy(byte b) {
        this.type = b;
        if (b == 23) {
                    this.target = new DelegatingCallback((byte) 13);
        }
    }

    CameraResultCallbackLibraryCopy(ClientSettings obj) {
        this.type = (byte) 19;
        // This file is what readCachedSettings reads.
        this.target = new File((File) obj.filesDir, "com.crashlytics.settings.json");
    }

    CameraResultCallbackLibraryCopy(BottomSheetBehavior behavior) {
        this.type = (byte) 18;
        this.target = behavior;
        new BehaviorCallback(this, (byte) 15);
    }

    /**
     * Returns null if the file is absent, unreadable or not valid JSON. The stream is closed on
     * every path, and a Throwable that is not an Exception is rethrown after closing.
     */
    public JSONObject readCachedSettings() {
        FileInputStream fileInputStream = null;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        try {
            try {
                File file = (File) this.target;
                if (file.exists()) {
                    fileInputStream = new FileInputStream(file);
                    JSONObject jSONObject = new JSONObject(CloseQuietly.readToString(fileInputStream));
                    CloseQuietly.closeOrLog(fileInputStream, "Error while closing settings cache file.");
                    return jSONObject;
                }
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                CloseQuietly.closeOrLog(null, "Error while closing settings cache file.");
                return null;
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
                CloseQuietly.closeOrLog(fileInputStream, "Error while closing settings cache file.");
                return null;
            }
        } catch (Throwable th) {
            CloseQuietly.closeOrLog(fileInputStream, "Error while closing settings cache file.");
            throw th;
        }
    }
}
