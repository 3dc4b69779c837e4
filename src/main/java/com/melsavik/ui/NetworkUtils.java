package com.melsavik.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.internal.CheckableImageButton;
import com.melsavik.additio.R;

/**
 * The screens' small shared helpers: whether the device is online, hiding the soft keyboard, the
 * dialog that sends the user to the app's settings after a permission was denied for good, the
 * default mark icons, and the Chrome OS check.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when the active network is connected (or connecting with data flowing). */
    public static boolean isConnected(ConnectivityManager connectivityManager) {
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
        return isConnected(connectivityManager);
    }

    public static boolean isOnline(ConnectivityManager connectivityManager) {
        return isConnected(connectivityManager);
    }

    public static boolean isOnline(Context context) {
        return context != null && isConnected((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /** Hides the soft keyboard shown for the view's window; nothing happens without a view. */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the soft keyboard of the dialog's window (its focused view, else its decor). */
    public static void hideKeyboard(Context context, Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        View focus = window.getCurrentFocus();
        hideKeyboard(context, focus != null ? focus : window.getDecorView());
    }

    /**
     * After a permission was denied with "don't ask again": a dialog that says the feature needs it,
     * whose positive button opens the app's page in the system settings.
     */
    public static void showPermissionSettingsDialog(Context context, Fragment fragment) {
        if (context == null || fragment == null || !fragment.isAdded()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.alert)
                .setMessage(R.string.permission_denied_settings_message)
                .setPositiveButton(R.string.settings_title, (dialog, which) -> openAppSettings(context))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** The system settings page of this app, where its permissions can be granted. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The drawable names of the icons a mark type offers when it has none of its own. */
    public static String[] getDefaultIcons(Context context) {
        return context.getResources().getStringArray(R.array.default_icons);
    }

    public static String[] getDefaultIconNames(Context context) {
        return getDefaultIcons(context);
    }

    /** Chrome OS devices (ARC) have no alarm picker for events. */
    public static boolean isChromeOs(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    /**
     * The end icon of a text field can be long-clicked only with a listener; it takes focus and
     * speaks to accessibility only when it can be clicked or long-clicked.
     */
    public static void updateLongClickable(CheckableImageButton iconView, View.OnLongClickListener onLongClickListener) {
        boolean clickable = ViewCompat.hasOnClickListeners(iconView);
        boolean longClickable = onLongClickListener != null;
        boolean focusable = clickable || longClickable;
        iconView.setFocusable(focusable);
        iconView.setClickable(clickable);
        iconView.setPressable(clickable);
        iconView.setLongClickable(longClickable);
        ViewCompat.setImportantForAccessibility(iconView, focusable ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
