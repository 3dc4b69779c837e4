/*
 * Shows an invite dialog with close, register and login actions, which has no title and does not
 * close on outside taps. onCreateView inflates the layout, checks each required child in turn,
 * then wires the three clickable texts to listeners. onActivityResult reacts to three request
 * codes: it resets the app session and starts a background task once a user is logged in, or it
 * refreshes the drawer and Settings screen through closeSettings and dismisses. applyDialogSize
 * picks size fractions from tablet status and orientation.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.widget.TypefaceTextView;

public class InviteSubscriptionDialog extends BaseDialogFragment {
    /**
     * Kept so onActivityResult can reach the parent fragment manager through this same instance.
     */
    public final InviteSubscriptionDialog self = this;

    public Context context;
    public AppFlags session;
    public InviteSubscriptionBinding binding;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The window feature has to be requested before the dialog gets its content, which happens
        // after this view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.setBackgroundColor(0, getDialog().getWindow());

        View view = inflater.inflate(R.layout.dlgfragment_invite_subscription, container, false);

        // missingId is set to each ID just before that ID is checked, so a failed check leaves it
        // naming the first absent view; e.g. if the logo and header exist but txt_close does not,
        // the log names txt_close.
        int missingId = R.id.img_logo;
        if (ViewLookup.findChildViewById(view, R.id.img_logo) != null) {
            missingId = R.id.layout_header;
            if (ViewLookup.findChildViewById(view, R.id.layout_header) != null) {
                missingId = R.id.txt_close;
                TypefaceTextView txtClose = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_close);
                if (txtClose != null) {
                    missingId = R.id.txt_inviteSubscription_description_1;
                    if (ViewLookup.findChildViewById(view, R.id.txt_inviteSubscription_description_1) != null) {
                        missingId = R.id.txt_login;
                        TypefaceTextView txtLogin = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_login);
                        if (txtLogin != null) {
                            missingId = R.id.txt_register;
                            TypefaceTextView txtRegister = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_register);
                            if (txtRegister != null) {
                                // The binding keeps only the root and the three clickable texts;
                                // the logo, header and description views are checked for presence
                                // but not kept.
                                binding = new InviteSubscriptionBinding((RelativeLayout) view, txtClose, txtLogin, txtRegister);

                                // Initialize attributes
                                context = getActivity().getApplicationContext();
                                // The application context and session stored here are read later
                                // in onActivityResult, so they stay null if view creation failed
                                // earlier.
                                session = AppFlags.getInstance2();

                                final FragmentManager fragmentManager = getParentFragmentManager();

                                binding.txtClose.setOnClickListener(new ActionClickListener4(this, (byte) 0));

                                // Register and login share one listener class, told apart by the
                                // byte flag: 0 here, 1 for login.
                                binding.txtRegister.setOnClickListener(new AuthTabClickListener(this, fragmentManager, (byte) 0));

                                binding.txtLogin.setOnClickListener(new AuthTabClickListener(this, fragmentManager, (byte) 1));

                                return view;
                            }
                        }
                    }
                }
            }
        }
        // Returning null after logging leaves the dialog without content rather than throwing.
        ErrorLog.error("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are 0, so setStyle gets the plain style with no explicit theme.
        int style = 0;
        int theme = 0;
        setStyle(style, theme);
    }

    @Override
    public final void applyDialogSize() {
        // Obtén la configuración actual de orientación
        int orientation = getResources().getConfiguration().orientation;

        // Determina si la orientación es vertical u horizontal
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean isTwoPane = isTablet();

        if (isTwoPane) {
            // On tablets, portrait passes 0.95 and 0.55 and landscape passes 0.55 and 0.9, as the
            // first and second size fractions.
            setDialogSize(isPortrait ? 0.95f : 0.55f, isPortrait ? 0.55f : 0.9f);
            return;
        }

        // Non-tablets get 1.0 and 0.95 whatever the orientation.
        setDialogSize(1.0f, 0.95f);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 68:
                // The session is reset before the login check, so isLoggedIn reads the refreshed
                // state; the null check covers a view that never finished initializing.
                if (resultCode == Activity.RESULT_OK) {
                    ((AppCommons) context.getApplicationContext()).resetSession();
                    FragmentManager fragmentManager = self.getParentFragmentManager();
                    if (session != null && session.isLoggedIn()) {
                        ((AppCommons) context.getApplicationContext()).onUserLoggedIn();

                        BackgroundTask6 upgradeAccountResult = new BackgroundTask6(this, fragmentManager, (byte) 6);

                        upgradeAccountResult.execute();
                    }
                }
                break;

            case 90:
                // Code 90 refreshes and dismisses only on RESULT_OK, while code 113 always
                // refreshes and dismisses only on RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    closeSettings();
                    dismiss();
                }
                break;

            case 113:
                closeSettings();
                if (resultCode == Activity.RESULT_OK) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Rebuilds the drawer in the hosting MainActivity, then reloads the fragment tagged "Settings"
     * if the parent manager holds one; it throws ClassCastException when the activity is not a
     * MainActivity.
     */
    public final void closeSettings() {
        ((MainActivity) getActivity()).buildDrawerItems();
        SettingsFragment settingsFragment = (SettingsFragment) getParentFragmentManager().findFragmentByTag("Settings");
        if (settingsFragment != null) {
            settingsFragment.reloadSettings();
        }
    }
}
