/*
 * Sends the onboarding choices held by an OnboardingDialogFragment to the server and reports the
 * outcome in the same dialog. onPrepareTask shows a progress dialog and fetches the connector.
 * start builds the OnboardingData from the owner's selections and sends it, parking any failure in
 * networkError or exception instead of throwing. onStart then reads those fields: it closes the
 * progress dialog and either shows an alert and brings back the send button, or stores the data
 * and opens the next dialog. The calls depend on this order, since start needs the connector and
 * onStart needs the dialog and result fields set before it.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.connector.EntityConnector;
import com.melsavik.helper.onboarding.OnboardingData;
import com.melsavik.helper.onboarding.OnboardingRegion;
import com.melsavik.helper.onboarding.UserExt;
import com.melsavik.synchronization.SyncClient;

import retrofit.RetrofitError;

public final class OnboardingTask extends AbstractAndroidBackend {

    public ProgressDialog progressDialog;
    public OnboardingData onboardingData;
    public final OnboardingDialogFragment owner;

    /**
     * Set only when the send throws a RetrofitError. onStart checks it before exception, so a
     * network or HTTP failure is never reported through the generic branch.
     */
    public RetrofitError networkError = null;
    public Exception exception = null;
    public EntityConnector connector;

    public OnboardingTask(OnboardingDialogFragment owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    public final void onPrepareTask() {
        final OnboardingDialogFragment owner = this.owner;
        progressDialog = new ProgressDialog(owner.getActivity(), R.style.ProgressDialog);
        progressDialog.setMessage(owner.getActivity().getString(R.string.loading));
        progressDialog.show();

        // start uses this connector without a null check, so it must be set before start runs. If
        // it is missing, the resulting NullPointerException is caught and ends up in exception.
        connector = SyncClient.getConnector();
    }

    @Override
    public final void start() {
        final OnboardingDialogFragment owner = this.owner;
        try {

            onboardingData = new OnboardingData();
            onboardingData.setCountryId(owner.selectedCountry.getId());
            onboardingData.setCountry(owner.selectedCountry);
            // With no region picked, the first region of the chosen country is used and written
            // back to owner.selectedRegion so later reads see the same choice. If that lookup
            // throws on an empty region list, the failure is stored in exception like any other.
            if(owner.selectedRegion != null){
                onboardingData.setRegionId(owner.selectedRegion.getId());
            }else{
                owner.selectedRegion = (OnboardingRegion) owner.selectedCountry.getRegions().get(0);
            }
            onboardingData.setRegion(owner.selectedRegion);
            // Sets the region id again for both branches, so the id always matches the region
            // stored just above, including the fallback region.
            onboardingData.setRegionId(owner.selectedRegion.getId());

            UserExt userExt = new UserExt();
            userExt.setRole(owner.selectedRole.getId());
            userExt.setSchoolTypeCode(owner.selectedSchoolType.getCode());
            userExt.setOnboardingStages(owner.onboardingHelper.stagesFromNames(owner.stagesChips.getSelectedItems()));
            userExt.setOnboardingSubjects(owner.onboardingHelper.subjectsFromNames(owner.subjectsChips.getSelectedItems()));

            onboardingData.setUserExt(userExt);

            // The first argument names the nested parts (userExt, its stages and subjects,
            // country, region) that are filled in above, so it should stay in step with those
            // setters.
            connector.sendOnboardingData("userExt,userExt.onboardingStages,userExt.onboardingSubjects,country,region", onboardingData);

        } catch (final RetrofitError retrofitError) {
            networkError = retrofitError;
        } catch (final Exception e) {
            exception = e;
        }
    }

    @Override
    public final void onStart() {
        // Runs first in every outcome, so the progress dialog is gone before any alert or
        // follow-up dialog appears.
        DialogUtils.dismissDialogSafely(progressDialog);
        final OnboardingDialogFragment owner = this.owner;
        if (networkError != null) {
            final AlertDialogBuilder builder = new AlertDialogBuilder((Context) owner.getActivity(), (DialogInterface.OnClickListener) null);
            // Only the NETWORK kind gets the no-connection message. Every other Retrofit kind is
            // reported with the generic server-error text.
            if (networkError.getKind() == RetrofitError.Kind.NETWORK) {
                builder.showTwoLineMessage(owner.getActivity().getString(R.string.alert), owner.getActivity().getString(R.string.no_internet_connection));
            } else {
                builder.showTwoLineMessage(owner.getActivity().getString(R.string.alert), owner.getActivity().getString(R.string.error_server));
            }
            // Both error branches show the send button again so the user can retry the same
            // selections.
            owner.binding.sendButton.setVisibility(View.VISIBLE);
        } else if (exception != null) {
            String exceptionMessage = owner.getActivity().getString(R.string.error_server);
            // Shows the exception's own text only when it is non-null and non-empty. Otherwise the
            // generic server-error string set just above stays.
            if ((exception.getMessage() != null) && !exception.getMessage().isEmpty()) {
                exceptionMessage = exception.getMessage();
            }
            final AlertDialogBuilder builder = new AlertDialogBuilder((Context) owner.getActivity(), (DialogInterface.OnClickListener) null);
            builder.showTwoLineMessage(owner.getActivity().getString(R.string.alert), exceptionMessage);
            owner.binding.sendButton.setVisibility(View.VISIBLE);
        }else {
            // Reached only when neither error field is set. The data is stored through the owner's
            // onboarding manager before the next dialog opens on the parent fragment manager.
            owner.onboardingManager.storeOnboardingData(onboardingData);
            new FragmentHost().showDialog(owner.getParentFragmentManager());
        }
    }
}
