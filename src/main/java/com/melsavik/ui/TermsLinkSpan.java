/*
 * Clickable text span for the registration fragment. Link type 0 opens the privacy policy link and
 * any other value opens the terms and conditions link, each in a HelpDialogFragment shown through
 * the fragment's child fragment manager. With no network connection it shows the no-internet
 * message instead.
 */
package com.melsavik.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melsavik.additio.R;

public final class TermsLinkSpan extends ClickableSpan
{

    public final RegisterFragment fragment;
    public final byte linkType;

    public TermsLinkSpan(final RegisterFragment fragment, final byte linkType)
    {
        this.linkType = linkType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View widget)
    {
        switch (this.linkType)
        {
            case 0:
                // Connectivity is checked on every click, using the host fragment's activity.
                if (NetworkUtils.isConnected((ConnectivityManager) this.fragment.hostFragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)))
                {
                    HelpDialogFragment.newInstance(this.fragment.context.getString(R.string.privacy_policy_link), false).showSafely(this.fragment.getChildFragmentManager());
                }
                else
                {
                    new AlertDialogBuilder(this.fragment.hostFragment, null).showMessage(this.fragment.getString(R.string.no_internet_connection));
                }
                break;
            // default shares the body of case 1, so any link type other than 0 opens the terms.
            default:
            case 1:
                if (NetworkUtils.isConnected((ConnectivityManager) this.fragment.hostFragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)))
                {
                    HelpDialogFragment.newInstance(this.fragment.context.getString(R.string.terms_and_conditions_link), false).showSafely(this.fragment.getChildFragmentManager());
                }
                else
                {
                    new AlertDialogBuilder(this.fragment.hostFragment, null).showMessage(this.fragment.getString(R.string.no_internet_connection));
                }
                break;
        }
    }

}
