package com.melsavik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Debug;

import java.io.File;
import java.security.MessageDigest;

/**
 * Result of the start-up integrity checks, made once per process by WindowHelper.initialize and
 * read by the splash screen: the install source, the signing certificate, root and a debugger.
 * Until the checks have run there is no instance, and the splash screen neither navigates nor
 * counts the app as trusted.
 */
public final class AppContextHolder {

    /** Stores that count as a known install source. */
    public static final String[] TRUSTED_INSTALLERS = {"com.android.vending", "com.google.android.feedback"};

    /** Places where a su binary shows a rooted device. */
    public static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/su/bin/su", "/system/app/Superuser.apk"};

    /**
     * Name of the string resource that holds the SHA-256 of the release signing certificate, in
     * hexadecimal; without it no signature counts as valid.
     */
    public static final String SIGNATURE_RESOURCE = "signature_sha256";

    public static AppContextHolder instance;

    public final Context context;
    /** The app was installed from an unknown source (no trusted store installed it). */
    public boolean isTapjackingDetected;
    public boolean isSignatureValid;
    public boolean isRootDetected;
    public boolean isDebuggerDetected;
    public boolean initialized;
    /** Further reasons to hold the splash screen, which the splash reads; nothing in the tree sets them yet. */
    public boolean newGroupVisible;
    public boolean createNewGroup;

    public AppContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    /** Runs every check on the application context and publishes the result. */
    public static AppContextHolder create(Context context) {
        AppContextHolder holder = new AppContextHolder(context);
        holder.isTapjackingDetected = !holder.isInstalledFromTrustedSource();
        holder.isSignatureValid = holder.hasValidSignature();
        holder.isRootDetected = isDeviceRooted();
        holder.isDebuggerDetected = Debug.isDebuggerConnected() || Debug.waitingForDebugger();
        holder.initialized = true;
        instance = holder;
        return holder;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** True when one of the checks failed, so the splash screen blocks the app. */
    public boolean getIsEnabled() {
        return isTapjackingDetected || !isSignatureValid || isRootDetected || isDebuggerDetected;
    }

    public boolean isNewGroupVisible() {
        return newGroupVisible;
    }

    public boolean isCreateNewGroup() {
        return createNewGroup;
    }

    @SuppressWarnings("deprecation")
    public boolean isInstalledFromTrustedSource() {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (installer == null) {
                return false;
            }
            for (String trusted : TRUSTED_INSTALLERS) {
                if (trusted.equals(installer)) {
                    return true;
                }
            }
        } catch (IllegalArgumentException e) {
            // The package is unknown to the package manager.
        }
        return false;
    }

    /** Every signing certificate of the package must match the expected SHA-256. */
    @SuppressLint({"DiscouragedApi", "PackageManagerGetSignatures"})
    @SuppressWarnings("deprecation")
    public boolean hasValidSignature() {
        int resourceId = context.getResources().getIdentifier(SIGNATURE_RESOURCE, "string", context.getPackageName());
        if (resourceId == 0) {
            return false;
        }
        String expected = context.getString(resourceId).replace(":", "").trim();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (expected.isEmpty() || signatures == null || signatures.length == 0) {
                return false;
            }
            for (Signature signature : signatures) {
                if (!expected.equalsIgnoreCase(sha256(signature.toByteArray()))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String sha256(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
