/*
 * Handles the debounced clicks of a release-notes screen's support options, with the action chosen
 * by kind. Kind 0 composes a feedback email that lists the app version, OS release, device, locale
 * language and user email. Kind 1 opens the help dialog when the network is connected and
 * otherwise shows an alert. Any other kind shows an authorization question whose answer is handled
 * by ConfirmListener with kind 10. Kinds 0 and 1 always dismiss the host afterwards, whether or
 * not their action worked.
 */
package com.melsavik.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;

import com.melsavik.additio.R;

import java.util.Locale;

public final class SupportClickHandler extends DebouncedClickListener {
    public final ReleaseNotesFragment host;
    public final byte kind;

    public SupportClickHandler(ReleaseNotesFragment host, byte kind) {
        super(999L);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onDebouncedClick(View view) {
        byte kind = this.kind;
        ReleaseNotesFragment host = this.host;

        switch(kind) {
            case 0:
                Intent intent = new Intent("android.intent.action.SEND");
                String version = "";

                // If the package lookup throws, the version stays empty and the email is still
                // built.
                try {
                    PackageInfo packageInfo = host.context.getPackageManager().getPackageInfo(host.context.getPackageName(), 0);
                    StringBuilder versionBuilder = new StringBuilder();
                    versionBuilder.append(packageInfo.versionName);
                    versionBuilder.append(" (");
                    versionBuilder.append(packageInfo.versionCode);
                    versionBuilder.append(")");
                    version = versionBuilder.toString();
                } catch (Exception e) {
                }

                String device;
                // The first letter of the manufacturer is uppercased and the rest lowercased, so
                // "ACME" with model "X1" gives "Acme X1". If either build value is null, the
                // device text is empty.
                if (Build.MANUFACTURER != null && Build.MODEL != null) {
                    String manufacturer = Build.MANUFACTURER;
                    StringBuilder manufacturerBuilder = new StringBuilder();
                    manufacturerBuilder.append(manufacturer.substring(0, 1).toUpperCase(Locale.getDefault()));
                    manufacturerBuilder.append(manufacturer.substring(1).toLowerCase(Locale.getDefault()));
                    device = StringUtils.concat(manufacturerBuilder.toString(), " ", Build.MODEL);
                } else {
                    device = "";
                }

                String userEmail = AppFlags.getInstance2().getUserEmail();
                // Positional placeholders hold the version, Android release, device, display
                // language and user email (empty when null). The subject text is repeated at the
                // end of the body, below a divider line.
                String body = String.format("Gradebook App %1$s \nAndroid %2$s \n%3$s \nLocale: %4$s \nUser: %5$s\n-------------------------\n\n%6$s\n", version, Build.VERSION.RELEASE, device, Locale.getDefault().getDisplayLanguage(), userEmail == null ? "" : userEmail, "Gradebook App Feedback");

                intent.setType("message/rfc822");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@helpdesk.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "Gradebook App Feedback");
                intent.putExtra("android.intent.extra.TEXT", body);

                try {
                    host.startActivity(Intent.createChooser(intent, host.getString(R.string.email)));
                } catch (ActivityNotFoundException e) {
                    (new AlertDialogBuilder(host.ownFragment, null)).showMessage(host.getString(R.string.no_email_in_device));
                }

                host.dismiss();
                break;
            case 1:
                // The connectivity service is reached through the host's activity, so the host
                // must be attached when this runs.
                boolean connected = NetworkUtils.isConnected((ConnectivityManager) host.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE));
                if (connected) {
                    new HelpDialogFragment().showSafely(host.getParentFragmentManager());
                } else {
                    (new AlertDialogBuilder(host.ownFragment, null)).showMessage(host.getString(R.string.no_internet_connection));
                }

                host.dismiss();
                break;
            // No dismiss follows here; the host stays open while the question is shown.
            default:
                (new AlertDialogBuilder(host.ownFragment, new ConfirmListener(this, (byte) 10))).showQuestion(host.getString(R.string.alert), host.getString(R.string.settings_support_auth));
        }
    }
}
