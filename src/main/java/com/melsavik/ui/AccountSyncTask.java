/*
 * Signs the user up on the server from a Google sign-in account and sets up the local device
 * account, then reports the outcome on the host dialog fragment. onPrepareTask shows a wait
 * dialog. start calls the signup endpoint, compares the returned user id with the last synced
 * user, stores session, license and social-login data, and records its outcome in networkError,
 * exception or sameUserMismatch. onStart reads those fields in that order of priority. It shows a
 * single alert or, when none is set, posts RESULT_OK to the parent fragment manager and dismisses
 * the host.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.RestError;
import com.melsavik.model.User;
import com.melsavik.synchronization.SyncClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import retrofit.RetrofitError;

public final class AccountSyncTask extends AbstractAndroidBackend
{
	public final UserConnector userConnector;
	public final AppFlags session;
	public final GoogleSignInAccount googleAccount;
	public final DialogFragment hostFragment;
	public BaseActivity activity;

	/**
	 * These three fields carry start's outcome to onStart, which checks them in declaration order;
	 * at most one is set by a single start run.
	 */
	public RetrofitError networkError;
	public Exception exception;
	public Boolean sameUserMismatch;

	public AccountSyncTask(DialogFragment fb, GoogleSignInAccount s)
	{
		super((byte) 0);
		this.hostFragment = fb;
		// The activity is captured at construction, so the fragment must already be attached or
		// requireActivity throws IllegalStateException.
		activity = (BaseActivity) fb.requireActivity();
		session = AppFlags.getInstance();
		googleAccount = s;
		// The REST adapter is authenticated with the Google ID token from googleAccount.getIdToken().
		userConnector = SyncClient.createRestAdapter(googleAccount.getIdToken(), 0).create(UserConnector.class);
		// All outcome fields begin unset, so onStart treats a run that sets none of them as
		// success.
		networkError = null;
		exception = null;
		sameUserMismatch = false;
	}

	@Override
	public final void onPrepareTask()
	{
		activity.showWaitDialog();
	}

	@Override
    public final void start() {
		String socialIdToken = googleAccount.getIdToken();
		String socialExternalId = googleAccount.getId();
        User receivedUser;
		socialIdToken += 0;

		String lastSyncServer;
		String server;
		try
		{
			// Any Retrofit failure from the signup call lands in networkError; every other
			// exception thrown in this block lands in exception.
			receivedUser = userConnector.signupUser(session.buildGoogleSignupUser(googleAccount));

			lastSyncServer = session.getLastSyncUser();
			server = receivedUser.getId();
			// Check sync
			if (lastSyncServer != null && !lastSyncServer.isEmpty() && !lastSyncServer.equals(server))
			{
				this.sameUserMismatch = true;
				return;
			}

			// save user data in session
			session.storeUserData(receivedUser);

			Account account = new Account(receivedUser.getAccountName(), "com.melsavik.additio");

			// Create if does not exist
			AccountManager accountManager = session.accountManager;

			// AccountManager returns false when the account already exists or cannot be added; the
			// email is passed as the account password.
			boolean addAccountExplicitly = accountManager.addAccountExplicitly(account, googleAccount.getEmail(), null);

			// Returning here skips the license and social-login data and sets no outcome field, so
			// onStart follows the success path.
			if (!addAccountExplicitly)
			{
				return;
			}

			// Only the subscription count is stored, via size(), and maxSpace is passed as its
			// decimal string.
			this.session.storeLicenseData(account,
					receivedUser.getLicensePlan(), receivedUser.getLicenseEndDate(), receivedUser.getSubscriptions().size(),
					receivedUser.getDefaultPremiumPlan(), receivedUser.getDefaultFreePlan(), receivedUser.getAdditioCustomer(), receivedUser.getUserStatistics(),
					String.valueOf(receivedUser.getMaxSpace()), receivedUser.getPartnerId(), receivedUser.getUserModules(), receivedUser.getCanSeeAi(),
					receivedUser.getCanUseAi());

			// Save socialAccountIdToken
			accountManager.setUserData(account, "loginSocialAccountIdToken", socialIdToken);

			// Save socialAccountExternalId
			accountManager.setUserData(account, "loginSocialAccountExternalId", socialExternalId);

		}
		catch (RetrofitError e)
		{
			networkError = e;

		}
		catch (Exception e)
		{
			exception = e;
		}

	}

	@Override
	public final void onStart()
	{
		// This defaults to true, so without a host fragment the wait dialog is not dismissed and
		// the success branch does nothing.
		boolean isDestroyed = true;

		if (hostFragment != null)
		{
			isDestroyed = activity.isDestroyed();
		}
		// Dismiss wait dialog
		if (!isDestroyed)
		{
			activity.dismissWaitDialog();
		}

		// Log the signup action
		CommonHelpers.putHashMap("signup-Action", Analytics.buildParamsWithMethod(activity, session, "google"));

		// Networking error response
		if (networkError != null)
		{
			// If the fragment is no longer attached, a network error is dropped without any alert.
			if (hostFragment.isAdded() && hostFragment.getActivity() != null)
			{

				// The fragment's current activity replaces the one captured in the constructor
				// before any strings or dialogs are built.
				this.activity = (BaseActivity) hostFragment.requireActivity();

				String alertTitle;
				String alertMessage = null;

				AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);

				// A NETWORK failure shows the generic server error and returns right away.
				if (networkError.getKind() == RetrofitError.Kind.NETWORK)
				{
					alertDialogBuilder.showTwoLineMessage(activity.getString(R.string.alert), activity.getString(R.string.error_server));
					return;
				}
				else if (networkError.getKind() == RetrofitError.Kind.HTTP)
				{
					alertTitle = activity.getString(R.string.alert);
					RestError restError = null;
					try
					{
						// If the body cannot be read as a RestError, restError stays null and the
						// HTTP message below falls back to the error's localized text.
						restError = (RestError) networkError.getBodyAs(RestError.class);
					}
					catch (Exception e)
					{
						// Body is not a RestError
					}

					int httpCode = networkError.getResponse().getStatus();

					// For example, a 400 response with code 7 shows the already-registered-email
					// text, and code 8 shows the already-registered-device text.
					if (httpCode == 400)
					{
						if (restError != null)
						{
							if (restError.getCode() == 7)
							{
								alertMessage = activity.getString(R.string.sync_already_registered_email);
							}
							else if (restError.getCode() == 8)
							{
								alertMessage = activity.getString(R.string.sync_already_registered_device);
							}
							else
							{
								alertMessage = networkError.getLocalizedMessage();
							}
						}
						else
						{
							alertMessage = networkError.getLocalizedMessage();
						}
					}
					else if (httpCode == 401)
					{
						if (restError != null)
						{
							switch (restError.getCode())
							{
								case 0:
									// No message is shown for this code
									break;
								case 2:
									alertMessage = activity.getString(R.string.signup_error_bind_user);
									break;
								default:
									alertMessage = networkError.getLocalizedMessage();
									break;
							}
						}
					}
					else
					{
						alertMessage = networkError.getLocalizedMessage();
					}

					// Only the 401 cases can reach this point with a null message.
					if (alertMessage != null)
					{
						alertDialogBuilder.showTwoLineMessage(alertTitle, alertMessage);
					}
				}
				else if (networkError.getKind() == RetrofitError.Kind.CONVERSION)
				{
					// CONVERSION and the remaining kinds show the same sync-failure text with the
					// error message inserted.
					alertDialogBuilder.showTwoLineMessage(activity.getString(R.string.alert), String.format(activity.getString(R.string.sync_finish_fail), networkError.getLocalizedMessage()));
				}
				else
				{
					alertDialogBuilder.showTwoLineMessage(activity.getString(R.string.alert), String.format(activity.getString(R.string.sync_finish_fail), networkError.getLocalizedMessage()));

				}
			}
		}
		// Other error response
		else if (exception != null)
		{
			String message = exception.getMessage();

			// A null or empty exception message falls back to the generic server error text.
			if (message == null || message.isEmpty())
			{
				message = activity.getString(R.string.error_server);
			}

			AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);
			alertDialogBuilder.showTwoLineMessage(activity.getString(R.string.alert), message);
		}
		// Same user mismatch
		else if (sameUserMismatch)
		{
			AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);
			String lastSyncServer = AppFlags.getInstance().getLastSyncUser();
			String lastSyncEmail = AppFlags.getInstance().getLastSyncUserEmail();
			String notSameUser = activity.getString(R.string.login_error_login_not_same_user);
			String message;
			// For example, an empty email with server id "abc" ends the message with ": abc",
			// while email "a@b" ends it with ": a@b / abc".
			if (lastSyncEmail.isEmpty())
			{
				message = notSameUser + "\n\n" +
						activity.getString(R.string.subscription_more_info_button) + ": " + lastSyncServer;
			}
			else
			{
				message = notSameUser + "\n\n" +
						activity.getString(R.string.subscription_more_info_button) + ": " + lastSyncEmail + " / " + lastSyncServer;
			}

			alertDialogBuilder.showTwoLineMessage(activity.getString(R.string.alert), message);
		}

		else
		{
			// Successful result and dismiss
			if (!isDestroyed)
			{
				// The result bundle is built by BundleUtils from RESULT_OK and the key
				// "ResultCode".
				Bundle result = BundleUtils.createBundle(Activity.RESULT_OK, "ResultCode");

				if (hostFragment.isAdded() && hostFragment.getActivity() != null)
				{
					androidx.fragment.app.FragmentManager transaction = hostFragment.getParentFragmentManager();

					// The request key depends on the host type; any other fragment type receives
					// no result but is still dismissed.
					if (hostFragment instanceof LoginDialog)
					{
						transaction.setFragmentResult("RequestKeyLogin", result);
					}
					else if (hostFragment instanceof RegisterFragment)
					{
						transaction.setFragmentResult("RequestKeyRegister", result);
					}

					hostFragment.dismiss();
				}
			}
		}
	}
}
