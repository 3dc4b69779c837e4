package com.melsavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.melsavik.additio.R;
import com.melsavik.ui.AppFlags;
import com.melsavik.ui.AuthManager;
import com.melsavik.ui.BaseActivity;
import com.melsavik.ui.WalkthroughFragment;
import com.microsoft.identity.client.PublicClientApplication;

/**
 * Log-in screen, opened by the splash screen and whenever the session ends. It hosts the
 * walkthrough with its log-in and register tabs; the walkthrough starts MainActivity once the
 * user has logged in or signed up, and finishes this activity.
 */
public class LoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);

        // After a configuration change the fragment manager restores the walkthrough itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new WalkthroughFragment(), WalkthroughFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Microsoft sign-in from the log-in or register form answers here (request 1001), as it
        // does on the main screen.
        if (requestCode == 1001) {
            PublicClientApplication clientApplication = AuthManager.getInstance().msalApplication;
            if (clientApplication != null) {
                clientApplication.handleInteractiveRequestRedirect(requestCode, resultCode, data);
                AppFlags.initialized = true;
            }
        }
    }
}
