/*
 * Handles debounced clicks for a no-permission dialog: mode 0 opens an email chooser addressed to
 * a fixed address with a localized subject and body, and any other mode dismisses the dialog with
 * both flags false.
 */
package com.melsavik.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.melsavik.additio.R;

public final class EmailClickListener extends DebouncedClickListener
{

	public final byte               mode;

	public final NoPermissionDialog fragment;

	public EmailClickListener(NoPermissionDialog frag, byte mode)
	{
		super(999L);

		this.mode = mode;
		fragment = frag;
	}

	@Override
	public final void onDebouncedClick(View v)
	{
		switch (mode)
		{
			case 0:
				sendEmailToSupport();
				break;
			default:
				fragment.dismissWithFlags(false, false);
		}
	}

	private void sendEmailToSupport()
	{
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		String subject = fragment.getString(R.string.collaborate_info_email_subject);
		String message = fragment.getString(R.string.collaborate_info_email_body);

		// The message/rfc822 type limits the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");

		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
				{"backup@mail.example"});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, message);

		// When no activity can take the intent, the user sees a no-email message instead of a
		// crash.
		try
		{
			fragment.startActivitySafe(Intent.createChooser(emailIntent, fragment.getString(R.string.email)));
		}
		catch (ActivityNotFoundException e)
		{
			new AlertDialogBuilder(fragment.hostActivity, null).showMessage(fragment.getString(R.string.no_email_in_device));
		}
	}
}
