/*
 * Opens a mark input dialog for one row of a range list when its button is clicked, but only if
 * the adapter's extraData is set. extraData is cast to BaseDialogFragment and used as the
 * lifecycle owner of the result listener. markType 0 edits the range's from value, 1 its to value,
 * and any other value its text. Each branch puts the row position in the dialog arguments,
 * registers a listener under the key RequestKeyMarkTypeOpenType and then shows the dialog.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.model.ValueRange;

public final class MarkTypeClickListener extends DebouncedClickListener {
	public final ValueRange range;
	public final int position;
	public final androidx.fragment.app.FragmentManager fm;
	public final MarkRangeAdapter holder;
	public final byte markType;

	/**
	 * MARK_TYPE is stored as markType and chooses the dialog; pos is the row index passed to the
	 * dialog as position.
	 */
	public MarkTypeClickListener(MarkRangeAdapter holder, int pos, ValueRange range, androidx.fragment.app.FragmentManager fm, byte MARK_TYPE) {
		this.markType = MARK_TYPE;
		this.holder = holder;
		this.position = pos;
		this.range = range;
		this.fm = fm;
	}

	@Override
	public final void onDebouncedClick(View v) {
		switch (markType){
			case 0:
                if (holder.extraData != null) {
                    Bundle arguments = new Bundle();
                    arguments.putInt("position", position);

                    BaseDialogFragment markFragment = MarkInputFragment
                            .newNumericInstance(arguments, range.getFromValue());

                    // The listener is registered before the dialog is shown, so the key is already
                    // watched when a result arrives; a later registration under the same key
                    // replaces this one.
                    fm.setFragmentResultListener("RequestKeyMarkTypeOpenType", (BaseDialogFragment) holder.extraData, new DelegatingCallback(this, (byte) 4));
                    markFragment.showSafely(fm);
                }
				break;
			case 1:
                if (holder.extraData != null) {
                    Bundle arguments = new Bundle();
                    arguments.putInt("position", position);
                    BaseDialogFragment markFragment = MarkInputFragment.newNumericInstance(arguments, range.getToValue());

                    fm.setFragmentResultListener("RequestKeyMarkTypeOpenType", (BaseDialogFragment) holder.extraData, new ListHolder(this, (byte) 3));
                    markFragment.showSafely(fm);
                }
				break;
			default:
                if (holder.extraData != null) {
                    Bundle arguments = new Bundle();
                    arguments.putInt("position", position);

                    MarkInputFragment markInputFragment = new MarkInputFragment();

                    String value = range.getText();

                    // The value entry is added only when the range has text, so a null text leaves
                    // the dialog with just the position.
                    if (value != null) {
                        arguments.putString("value", value);
                    }

                    markInputFragment.setArguments(arguments);
                    // The result goes to the owner's onActivityResult with request code 65, the
                    // bundle's ResultCode int and an intent extracted from the bundle.
                    fm.setFragmentResultListener("RequestKeyMarkTypeOpenType", (BaseDialogFragment) holder.extraData, (key, result) -> ((BaseDialogFragment) holder.extraData).onActivityResult(65, result.getInt("ResultCode"), WindowUtils.extractIntent(result)));
                    markInputFragment.showSafely(fm);
                }
				break;
		}
	}
}
