/*
 * Handles the two buttons of the mark-type value dialog, with clicks debounced by 999 ms: type 0
 * submits the typed value and any other type submits an empty one. Both paths put the dialog's
 * column value in a bundle, post it as a fragment result under
 * "RequestKeyMagicBoxMarkTypeOpenType" with ResultCode -1, set resultSent and dismiss the dialog.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;

public final class MagicBoxClickListener extends DebouncedClickListener {
	public final byte type;
	public final MarkTypeOpenDialog dialog;

	public MagicBoxClickListener(MarkTypeOpenDialog dialog, byte switchingId) {
		super(999L);
		this.type = switchingId;
		this.dialog = dialog;
	}

	@Override
	public final void onDebouncedClick(View v) {
		final MarkTypeOpenDialog dialog = this.dialog;
		switch (this.type) {
		case 0: {
			Bundle bundle = new Bundle();
			boolean invalid = false;
			final String value2;

			MarkTypeOpenBinding binding = dialog.binding;
			// The value comes from whichever input field the dialog is currently using.
			if (!dialog.useAlternateInput) {
				value2 = binding.openInput.getText().toString();
			} else {
				value2 = binding.alternateInput.getText().toString();
			}

			int dataType = dialog.markType.getType();
			switch (dataType) {
			case 9:
			case 8:
			case 7:
			case 6:
			case 5:
				// Types 5 to 9 are numeric: an entry that fails isValidNumber marks the input
				// invalid, and the parsed double is stored. Type 2 is stored as text; other types
				// add neither key.
				invalid = !DialogUtils.isValidNumber(value2);
				bundle.putDouble("numericValue", DialogUtils.parseDoubleOrZero(value2));
				break;
			case 2:
				bundle.putString("value", value2);
				break;
			}

			bundle.putSerializable("MagicBoxColumnValue", dialog.columnValue);
			if (!invalid) {
				dialog.hideKeyboard();
				new Intent().putExtras(bundle);
				// Activity.RESULT_OK is -1, the same code the clear path sends.
				int resultCode = Activity.RESULT_OK;
				bundle.putInt("ResultCode", resultCode);
				dialog.getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxMarkTypeOpenType", bundle);
				dialog.resultSent = Boolean.TRUE;
				dialog.dismissDialog(false, false);
			} else {
				final Context context = dialog.context;
				AlertDialogBuilder alertDialog = new AlertDialogBuilder(context, (DialogInterface.OnClickListener) null);
				String title = dialog.getString(R.string.alert);
				String message = dialog.getString(R.string.mark_type_value_incorrect);
				alertDialog.showTwoLineMessage(title, message);
			}
			break;
		}
		default: {
			dialog.hideKeyboard();
			Bundle bundle = new Bundle();
			String numericValue;
			int dataType = dialog.markType.getType();
			switch (dataType) {
			// Type 5 sends a null numericValue plus nothing=true, type 2 sends a null value, and
			// other types send only the column value.
			case 5:
				numericValue = null;
				bundle.putString("numericValue", numericValue);
				bundle.putBoolean("nothing", true);
				break;
			case 2:
				numericValue = null;
				bundle.putString("value", numericValue);
				break;
			}

			bundle.putSerializable("MagicBoxColumnValue", dialog.columnValue);
			new Intent().putExtras(bundle);
			int resultCode2 = -1;
			bundle.putInt("ResultCode", resultCode2);
			dialog.getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxMarkTypeOpenType", bundle);
			dialog.resultSent = Boolean.TRUE;
			dialog.dismissDialog(false, false);
		}
		}

	}
}
