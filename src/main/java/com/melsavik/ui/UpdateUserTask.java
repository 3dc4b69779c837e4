/*
 * Background task that sends an updated user to the server and reports the result on the given
 * fragment's activity. onPrepareTask shows progress and fetches the user connector. start makes
 * the update call, stores the returned name and surname in preferences, and records any failure in
 * a field instead of throwing it. onStart hides progress and either shows an alert for the
 * recorded failure or saves the onboarding data and reports success to the fragment. start needs
 * the connector that onPrepareTask sets, and onStart reads the fields that start fills.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;

import android.content.Context;
import android.content.DialogInterface;

import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.RestError;
import com.melsavik.helper.onboarding.OnboardingData;
import com.melsavik.helper.onboarding.UserExt;
import com.melsavik.model.User;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.synchronization.dto.SynchronizationUpdateUser;

import retrofit.RetrofitError;

public final class UpdateUserTask extends AbstractAndroidBackend {
    public final BaseActivity activity;
    public UserConnector userConnector;
    public final AppFlags session;
    public final DialogFragment fragment;
    public RetrofitError error;
    public Exception exception;
    public final SynchronizationUpdateUser user;

    public UpdateUserTask(DialogFragment contactGroupsFragment, SynchronizationUpdateUser user) {
        super((byte) 0);
        this.fragment = contactGroupsFragment;
        this.user = user;
        // The activity is taken when the task is built, so the fragment must already be attached;
        // both failure fields start out null.
        this.activity = (BaseActivity) contactGroupsFragment.getActivity();
        this.session = AppFlags.getInstance2();
        this.error = null;
        this.exception = null;
    }

    @Override
    public final void start() {
        // Retrofit failures go to error and any other exception goes to exception, so at most one
        // of them is set and nothing escapes start.
        try {
            User updatedUser = this.userConnector.updateUser("userExt,userExt.onboardingStages,userExt.onboardingSubjects,country,region", this.user);
            // Name and surname are each written with their own commit, and only after the update
            // returns; if the call throws, neither is stored.
            this.session.preferences.edit().putString("userLoggedName", updatedUser.getName()).commit();
            this.session.preferences.edit().putString("userLoggedSurname", updatedUser.getSurname()).commit();
        } catch (RetrofitError e) {
            this.error = e;
        } catch (Exception e2) {
            this.exception = e2;
        }
    }

    @Override
    public final void onStart() {
        this.activity.hideProgress();
        // Retrofit failures are checked before other exceptions and handled by kind. Network
        // errors show the generic server message, HTTP errors may show a specific message, and
        // conversion and all other kinds show the sync-failure text with the error's message.
        if (this.error != null) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) this.activity, (DialogInterface.OnClickListener) null);
            if (this.error.getKind() == RetrofitError.Kind.NETWORK) {
                String title = this.activity.getString(R.string.alert);
                alertDialogBuilder.showTwoLineMessage(title, this.activity.getString(R.string.error_server));
            } else if (this.error.getKind() == RetrofitError.Kind.HTTP) {
                String title = this.activity.getString(R.string.alert);
                RestError restError = null;
                try {
                    restError = (RestError) this.error.getBodyAs(RestError.class);
                } catch (Exception ignored) {
                    // an unreadable error body falls back to the generic message
                }
                String localizedMessage = this.error.getLocalizedMessage();
                // Only a 400 response whose body is read as code 4 gets the register-by-URL
                // message. Example: a 400 with code 7, a 400 with an unreadable body, or a 500 all
                // keep the error's localized message.
                if (this.error.getResponse().getStatus() == 400 && restError != null) {
                    localizedMessage = restError.getCode() == 4 ? this.activity.getString(R.string.register_error_using_url) : this.error.getLocalizedMessage();
                }
                alertDialogBuilder.showTwoLineMessage(title, localizedMessage);
            } else if (this.error.getKind() == RetrofitError.Kind.CONVERSION) {
                alertDialogBuilder.showTwoLineMessage(this.activity.getString(R.string.alert), String.format(this.activity.getString(R.string.sync_finish_fail), this.error.getLocalizedMessage()));
            } else {
                alertDialogBuilder.showTwoLineMessage(this.activity.getString(R.string.alert), String.format(this.activity.getString(R.string.sync_finish_fail), this.error.getLocalizedMessage()));
            }
        } else if (this.exception != null) {
            AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder((Context) this.activity, (DialogInterface.OnClickListener) null);
            Throwable failure = this.exception;
            // A null or empty exception message falls back to the generic server-error text.
            alertDialogBuilder2.showTwoLineMessage(this.activity.getString(R.string.alert), (failure.getMessage() == null || this.exception.getMessage().isEmpty()) ? this.activity.getString(R.string.error_server) : failure.getMessage());
        } else {
            OnboardingData onboardingData = new OnboardingData();
            onboardingData.setCountryId(this.user.getCountryId());
            onboardingData.setCountry(this.user.getCountry());
            // The region id and region are copied only when a region is present; otherwise both
            // are set to null explicitly.
            if (this.user.getRegion() != null) {
                onboardingData.setRegionId(this.user.getRegionId());
                onboardingData.setRegion(this.user.getRegion());
            } else {
                onboardingData.setRegionId(null);
                onboardingData.setRegion(null);
            }
            // The new UserExt carries only the role, school type code, stages and subjects from
            // the sent user.
            UserExt userExt = new UserExt();
            userExt.setRole(this.user.getUserExt().getRole());
            userExt.setSchoolTypeCode(this.user.getUserExt().getSchoolTypeCode());
            userExt.setOnboardingStages(this.user.getUserExt().getOnboardingStages());
            userExt.setOnboardingSubjects(this.user.getUserExt().getOnboardingSubjects());
            onboardingData.setUserExt(userExt);
            this.session.storeOnboardingData(onboardingData);
            // Request code 92 with -1, which is Activity.RESULT_OK, and no intent tells the
            // fragment that the update succeeded.
            this.fragment.onActivityResult(92, -1, null);
        }
    }

    @Override
    public final void onPrepareTask() {
        this.activity.showProgress();
        // The connector is fetched here, so start cannot run before this method without meeting a
        // null connector.
        this.userConnector = SyncClient.getUserConnector();
    }
}
