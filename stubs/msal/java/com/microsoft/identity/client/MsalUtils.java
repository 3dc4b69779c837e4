/*
 * Plain stand-in for the Microsoft Authentication Library for Android, 0.x API
 * (com.microsoft.identity.client:msal 0.2.x, whose User, getUsers and getErrorCode the app calls).
 * 0.2.2 would bring the old com.android.support tree (appcompat-v7 and more), whose resources and
 * attributes clash with AndroidX's, and sign-in needs Microsoft's servers, which these machines
 * cannot reach. Only the calls the app makes;
 * a token request fails as it does offline.
 */
package com.microsoft.identity.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class MsalUtils {
    static final String[] CHROME_PACKAGES = {"com.android.chrome", "com.chrome.beta", "com.chrome.dev"};
    static final String CUSTOM_TABS_SERVICE_ACTION = "android.support.customtabs.action.CustomTabsService";

    private MsalUtils() {
    }

    /** The first installed Chrome package that offers Custom Tabs, or null. */
    public static String getChromePackageWithCustomTabSupport(Context context) {
        if (context.getPackageManager() == null) return null;
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(new Intent(CUSTOM_TABS_SERVICE_ACTION), 0);
        if (services == null) return null;
        for (String chrome : CHROME_PACKAGES) {
            for (ResolveInfo info : services) {
                if (info.serviceInfo != null && chrome.equals(info.serviceInfo.packageName)) return chrome;
            }
        }
        return null;
    }

    /** The first installed and enabled Chrome package, or null. */
    public static String getChromePackage(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) return null;
        for (String chrome : CHROME_PACKAGES) {
            try {
                if (pm.getApplicationInfo(chrome, 0).enabled) return chrome;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: try the next one
            }
        }
        return null;
    }
}
