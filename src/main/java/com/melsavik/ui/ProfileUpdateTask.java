package com.melsavik.ui;

import android.content.DialogInterface;

import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.SocialAccount;
import com.melsavik.synchronization.SyncClient;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit.RetrofitError;

/**
 * Unlinks a social account from the user on the server (the profile's unbind confirmation,
 * DialogClickListener3): the account leaves the stored list, then the callback refreshes the
 * profile (UiTask 23); a failure is shown as an alert and the stored list stays as it was.
 */
public final class ProfileUpdateTask extends AbstractAndroidBackend {
    public final UserProfileDialog dialog;
    public final SocialAccount account;
    public final Runnable callback;
    public final BaseActivity activity;
    public final UserConnector userConnector;
    public final AppFlags accountStore;
    public RetrofitError networkError;
    public Exception exception;

    public ProfileUpdateTask(UserProfileDialog dialog, SocialAccount account, Runnable callback) {
        super((byte) 0);
        this.dialog = dialog;
        this.account = account;
        this.callback = callback;
        this.activity = (BaseActivity) dialog.activity;
        this.userConnector = SyncClient.getUserConnector();
        this.accountStore = AppFlags.getInstance2();
    }

    @Override
    public final void onPrepareTask() {
        activity.showProgress();
    }

    @Override
    public final void start() {
        try {
            userConnector.unlinkUserSocialAccount(account.getId());
            ArrayList<SocialAccount> socialAccounts = accountStore.getSocialAccounts();
            Iterator<SocialAccount> iterator = socialAccounts.iterator();
            while (iterator.hasNext()) {
                if (account.getId() != null && account.getId().equals(iterator.next().getId())) {
                    iterator.remove();
                }
            }
            accountStore.storeSocialAccounts(socialAccounts);
        } catch (RetrofitError retrofitError) {
            this.networkError = retrofitError;
        } catch (Exception exception) {
            this.exception = exception;
        }
    }

    @Override
    public final void onStart() {
        activity.hideProgress();
        if (networkError != null || exception != null) {
            String message = exception != null ? exception.getMessage() : null;
            // A network failure, or an error without a message, shows the generic server error.
            if (networkError != null && networkError.getKind() != RetrofitError.Kind.NETWORK) {
                message = networkError.getLocalizedMessage();
            }
            if (message == null || message.isEmpty()) {
                message = activity.getString(R.string.error_server);
            }
            new AlertDialogBuilder(activity, (DialogInterface.OnClickListener) null)
                    .showTwoLineMessage(activity.getString(R.string.alert), message);
            return;
        }
        callback.run();
    }
}
