package com.melsavik.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Utility class for Google Play Services.
 */
public abstract class PlayServicesUtil {

    public static final AtomicBoolean startupLogged = new AtomicBoolean();
    public static final AtomicBoolean installLogged = new AtomicBoolean();

    /**
     * Success result code.
     */
    public static final int SUCCESS = 0;
    public static boolean checked;
    public static boolean available;

    /**
     * Returns whether the installed Google Play services package passes the signature check;
     * always {@code true} on builds other than "user". The check runs only once.
     *
     * @param context context
     * @return whether Google Play services can be used
     */
    public static boolean isGooglePlayServicesInstalled(final Context context) {
        if (!checked) {
            try {
                // GET_SIGNATURES | GET_SIGNING_CERTIFICATES
                final PackageInfo pi =
                        PackageLookup.forContext(context).getPackageInfo(
                                134217792,
                                "com.google.android.gms");
                StringConverter.initialize(context);
                if (pi == null || StringConverter.verifySignature(pi, false) ||
                        !StringConverter.verifySignature(pi, true)) {
                    available = false;
                } else {
                    available = true;
                }
            } catch (final PackageManager.NameNotFoundException e) {
                Log.w("GooglePlayServicesUtil", "Cannot find Google Play services package name.", e);
            } finally {
                checked = true;
            }
        }
        if (available || !"user".equals(Build.TYPE)) {
            return true;
        }
        return false;
    }

    /**
     * Returns {@code true} while an installer session for Google Play services exists;
     * otherwise whether the package is installed and enabled.
     *
     * @param context context
     * @return whether Google Play services is being installed or is enabled
     */
    public static boolean isGooglePlayServicesEnabled(final Context context) {
        final List<PackageInstaller.SessionInfo> sessions;
        try {
            final PackageInstaller packageInstaller =
                    context.getPackageManager().getPackageInstaller();
            sessions = packageInstaller.getAllSessions();
        } catch (final Exception e) {
            return false;
        }
        for (final PackageInstaller.SessionInfo session : sessions) {
            if ("com.google.android.gms".equals(session.getAppPackageName())) {
                return true;
            }
        }
        final PackageManager pm = context.getPackageManager();
        try {
            final ApplicationInfo info = pm.getApplicationInfo("com.google.android.gms", 8192);
            return info.enabled;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
