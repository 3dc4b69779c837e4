/*
 * Startup screen that first checks flags read from AppContextHolder. When any check fails, it
 * reports the reason to Crashlytics and Analytics, points the server settings at an unusable host,
 * and shows a blocking message with click handler kind 0. Otherwise it may show a small-screen
 * message with a tappable link, or a prompt to create a sample group; both use click handler kind
 * 1. Arguments read in onCreate decide which of these messages appears.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import androidx.fragment.app.Fragment;

import com.melsavik.widget.TypefaceTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SplashFragment extends BaseFragment {

    public Context context;
    /**
     * Copied from the holder's isTapjackingDetected flag in onCreateView; it is checked first when
     * naming the reason and also decides the message text.
     */
    public boolean installedFromUnknownSource;

    /**
     * Defaults to false and is replaced only when the arguments carry the key.
     */
    public Boolean createSampleGroup = false;
    public Boolean isSmallScreen = false;

    public LayoutTextPair binding;

    public RelativeLayout rootLayout;

    public final SplashFragment self = this;

    /**
     * Log tag for the breach line, taken from AppContextHolder's simple class name.
     */
    public static final String TAG = AppContextHolder.class.getSimpleName();




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = self;
        // Each flag is read only when the arguments exist and contain its key; an absent key keeps
        // the false default.
        if (fragment.getArguments() != null && fragment.getArguments().containsKey("isSmallScreen")) {
            isSmallScreen = fragment.getArguments().getBoolean("isSmallScreen");
        }
        if (fragment.getArguments() != null && fragment.getArguments().containsKey("createSampleGroup")) {
            createSampleGroup = fragment.getArguments().getBoolean("createSampleGroup");
        }

    }

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_splash, container, false);
        // missingId starts at img_logo and becomes txt_message only when the logo exists but the
        // message text does not, so the error names the first missing view.
        int missingId = R.id.img_logo;
        if (ViewLookup.findById(rootView, R.id.img_logo) != null) {
            RelativeLayout layout = (RelativeLayout) rootView;
            TypefaceTextView messageText = (TypefaceTextView) ViewLookup.findById(rootView, R.id.txt_message);
            if (messageText != null) {
                binding = new LayoutTextPair(layout, layout, messageText);
                rootLayout = layout;

                context = container.getContext();

                AppContextHolder holder = AppContextHolder.instance;
                // When AppContextHolder.instance is null, every flag is false. signatureValid is
                // then false too, so the screen takes the blocked path with the signature reason.
                installedFromUnknownSource = holder != null && holder.isTapjackingDetected;
                boolean signatureValid = holder != null && holder.isSignatureValid;
                boolean rootDetected = holder != null && holder.isRootDetected;
                boolean debuggerDetected = holder != null && holder.isDebuggerDetected;

                String breachType = "";
                boolean attackDetected = installedFromUnknownSource ||
                    !signatureValid ||
                    rootDetected ||
                    debuggerDetected;

                if (attackDetected) {
                    // Only the first failing check names the reason, in the order unknown source,
                    // signature, root, debugger; a rooted device with a connected debugger reports
                    // "Rooted device.".
                    if (installedFromUnknownSource)
                        breachType = "App installed from unknown source.";
                    else if (!signatureValid)
                        breachType = "Signature is not valid.";
                    else if (rootDetected)
                        breachType = "Rooted device.";
                    else if (debuggerDetected)
                        breachType = "Debugger connected.";
                    String alertMsg = "SECURITY BREACH DETECTED: " + breachType;
                    Log.e(TAG, alertMsg);

                    // Report the breach as a custom key, a log line and a non-fatal error
                    FirebaseCrashlytics errorLogger = FirebaseCrashlytics.getInstance();
                    // Custom key values are strings here, so the true flag is stored in its text
                    // form.
                    String flagValue = Boolean.toString(true);
                    errorLogger.setCustomKey("security_breach", flagValue);
                    errorLogger.setCustomKey("breach_type", breachType);
                    errorLogger.log(alertMsg);
                    errorLogger.recordException(new SecurityException(breachType));
                    // Requests that any reports still queued be sent now.
                    errorLogger.sendUnsentReports();

                    // The Analytics event carries the reason plus the device model and the OS
                    // release string.
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                    Bundle params = new Bundle();
                    params.putString("breach_type", breachType);
                    params.putString("device_model", android.os.Build.MODEL);
                    params.putString("os_version", Build.VERSION.RELEASE);
                    // Log the security breach event
                    analytics.logEvent("SECURITY_ERROR", params);

                    // Point the server addresses at an unreachable host
                    ServerConfig.serverInfo = "https://invalid.invalid/";
                    // Both server fields use an address under the reserved invalid top-level
                    // domain, which never resolves, so later network calls fail.
                    ServerConfig.serverInfoAnalytics = "https://invalid.invalid/";

                    // The install-source case gets its own message; every other reason shares the
                    // blocked message.
                    if (installedFromUnknownSource) {
                        binding.textView.setText(getString(R.string.message_unknown_installation_source));
                    }
                    else {
                        binding.textView.setText(getString(R.string.security_blocked_message));
                    }

                    // Returning here skips the small-screen and sample-group handling entirely.
                    binding.layout.setOnClickListener((new SplashClickListener(this, (byte) 0)));
                    return rootLayout;
                }


                // A small screen takes precedence when both flags are set; the message text is
                // cleared first.
                if (isSmallScreen || createSampleGroup) {
                    binding.textView.setText("");
                    if (isSmallScreen) {
                        String str1 = CommonHelpers.concat(getString(R.string.message_screen_size), " ");
                        String str2 = getString(R.string.message_screen_size_web);

                        SpannableStringBuilder ssb = new SpannableStringBuilder(str1);
                        ssb.append(str2);
                        // The link span covers the appended second string. With a 10-character
                        // first part that ends in the space and a 3-character second part, the
                        // span runs from 10 to 13, the same range the underline and color spans
                        // use below.
                        ssb.setSpan(new HelpLinkSpan(this, (byte) 2), ssb.length() - str2.length(), ssb.length(), 0);

                        UnderlineSpan us = new UnderlineSpan();
                        ssb.setSpan(us, str1.length(), str1.length() + str2.length(), 0);

                        ForegroundColorSpan fcs = new ForegroundColorSpan(requireContext().getColor(R.color.white));
                        ssb.setSpan(fcs, str1.length(), str1.length() + str2.length(), 0);

                        // LinkMovementMethod lets taps reach the clickable span; without it the
                        // link text would not respond.
                        binding.textView.setMovementMethod(LinkMovementMethod.getInstance());
                        binding.textView.setText(ssb, TextView.BufferType.SPANNABLE);
                    } else if (createSampleGroup) {
                        binding.textView.setText(getString(R.string.message_first_create_sample_group));
                    }

                    // Either message makes the whole layout tappable with handler kind 1.
                    binding.layout.setOnClickListener((new SplashClickListener(this, (byte) 1)));
                }
                // With neither flag set, the view is returned with the layout's own message text
                // and no click handler.
                return rootLayout;
            }
            missingId = R.id.txt_message;
        }
        ErrorReporter.raise("Missing required view with ID: "+rootView.getResources().getResourceName(missingId));
        return null;
    }
}
