/*
 * Click handler for a text span that runs one of three actions, chosen by the kind byte given at
 * construction. The host fragment has to be the type that kind expects, because each branch casts
 * it. Kind 0 opens a help page through a view intent. Kind 1 shows the privacy-policy dialog, or a
 * no-connection alert when there is no network. Any other kind opens a fixed web address from the
 * splash screen.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melsavik.additio.R;

public final class HelpLinkSpan extends ClickableSpan {

  public final Fragment host;
  public final byte kind;

  public HelpLinkSpan(Fragment host, byte kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public final void onClick(View view) {
    Fragment fragment = host;
    switch (kind) {
      case 0:
        fragment = (FormulaGeneratorDlgFragment) fragment;
        Uri uri = Uri.parse(fragment.getString(R.string.formula_generator_conditional_help_url));
        fragment.startActivity(new Intent("android.intent.action.VIEW", uri));
        return;
      case 1:
        AboutFragment about = (AboutFragment) fragment;
        Fragment fragmentX = about.self;
        ConnectivityManager cm =
            (ConnectivityManager) fragmentX.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connection check uses the activity of the about screen's self fragment, so that
        // fragment has to be attached when the span is clicked.
        if (NetworkUtils.isConnected(cm)) {

          // Boolean.FALSE is passed with the privacy link as the dialog's second argument, and the
          // dialog is shown through showSafely.
          HelpDialogFragment.newInstance(

                  about.context.getString(R.string.privacy_policy_link), Boolean.FALSE)
              .showSafely(about.getFragmentManager());

        } else {
          new AlertDialogBuilder(fragmentX, null)
              .showMessage(about.getString(R.string.no_internet_connection));
        }
        return;
      // Every kind other than 0 and 1 lands here, so an unknown kind opens the web address and
      // does not fail.
      default:
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://web.gradebook.example"));
        ((SplashFragment) fragment).startActivity(intent);
        return;
    }
  }
}
