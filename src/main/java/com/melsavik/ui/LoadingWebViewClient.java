/*
 * Shows a progress dialog that cannot be cancelled while a WebView page loads, then closes it when
 * loading ends, for three kinds of host fragment chosen by the variant byte. onPageStarted first
 * dismisses any dialog still held in progressDialog, then builds a new one for the host and runs
 * two scripts that clear localStorage and store a consent item. onPageFinished closes the held
 * dialog, so both callbacks share the progressDialog field.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.melsavik.additio.R;

public final class LoadingWebViewClient extends WebViewClient {
	/**
	 * A value of 0 casts host to GroupDetailsFragment and 1 casts it to PlanningWebViewFragment;
	 * any other value treats host as a plain Fragment.
	 */
	public final byte variant;

	public final Fragment host;
	public ProgressDialog progressDialog;
	public LoadingWebViewClient(Fragment host, byte variant) {
		this.variant = variant;
		this.host = host;
	}
	@Override
	public final void onPageFinished(WebView view, String url) {
		switch (variant) {
			case 0: { // GroupDetailsFragment
				Fragment self = ((GroupDetailsFragment) host).self;
				// Returns without closing anything when the fragment's self reference is null or
				// detached, or when its activity is missing, finishing or destroyed; the dialog
				// then stays referenced until the next onPageStarted dismisses it.
				if (self == null || !self.isAdded() || self.getActivity() == null || self.getActivity().isFinishing() || self.getActivity().isDestroyed()) {
					return;
				}

				if (progressDialog != null && progressDialog.isShowing()) {
					// Only a dialog that is still showing is cancelled on this path, while the
					// other variants go through DialogUtils.
					progressDialog.cancel();
				}
				break;
			}
			case 1: {
				DialogUtils.dismissDialogSafely(progressDialog);
				break;
			}
			default: {
				DialogUtils.dismissDialogSafely(progressDialog);
				break;
			}
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A redirect or a new load can start before the last page finished: its dialog is closed first.
		DialogUtils.dismissDialogSafely(progressDialog);
		switch (variant) {
			case 0: { // GroupDetailsFragment
				GroupDetailsFragment fragment = (GroupDetailsFragment) host;

				// An exception from building or showing the dialog is swallowed, so the
				// localStorage scripts below still run.
				try {
					// Initialize progress dialog
					progressDialog = new ProgressDialog(fragment.context, R.style.ProgressDialog);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setCancelable(false);
					progressDialog.setMessage(fragment.getString(R.string.loading));
					progressDialog.show();
				} catch (Exception e) {
				}

				// The clear must come before the setItem, so the consent item is the only entry
				// left after these two scripts.
				view.evaluateJavascript("localStorage.clear();", null);
				view.evaluateJavascript("localStorage.setItem(\"additioCookieConsent\", \"Additio rules\");", null);
				break;
			}
			case 1: { // PlanningWebViewFragment
				PlanningWebViewFragment fragment = (PlanningWebViewFragment) host;

				try {
					// Initialize progress dialog
					progressDialog = new ProgressDialog(fragment.hostActivity, R.style.ProgressDialog);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setCancelable(false);
					progressDialog.show();
					// Posting to the root view runs the deferred action of kind 16 on the UI
					// thread after this callback returns, and only if the dialog was shown without
					// an exception.
					fragment.rootView.post(new DeferredActionRunnable(this, (byte) 16));
				} catch (Exception e) {
				}

				view.evaluateJavascript("localStorage.clear();", null);
				view.evaluateJavascript("localStorage.setItem(\"additioCookieConsent\", \"Additio rules\");", null);
				break;
			}
			default: { // PopupDialogFragment
				Fragment popupFragment = ((Fragment) host);
				Activity activity = popupFragment.getActivity();

				// Without a live, attached activity no dialog is created, and the localStorage
				// scripts are skipped as well.
				if (activity == null || !popupFragment.isAdded() || activity.isFinishing()) {
					return;
				}

				progressDialog = new ProgressDialog(activity, R.style.ProgressDialog);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.setMessage(popupFragment.getString(R.string.loading));
				progressDialog.show();

				view.evaluateJavascript("localStorage.clear();", null);
				view.evaluateJavascript("localStorage.setItem(\"additioCookieConsent\", \"Additio rules\");", null);
				break;
			}
		}
	}
}
