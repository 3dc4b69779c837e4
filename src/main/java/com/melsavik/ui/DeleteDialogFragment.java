package com.melsavik.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.melsavik.additio.R;

/**
 * A delete question as a dialog fragment: yes runs the listener's confirm() and closes
 * (DialogClickListener4 18), no only closes (DialogClickListener4 12). The question is the
 * "message" argument, the generic delete message when there is none.
 */
public class DeleteDialogFragment extends BaseDialogFragment {

    /** What a confirmed delete does. */
    public interface Listener {
        void confirm();
    }

    /** Not kept across a re-creation: a restored question without it closes (see onStart). */
    public Listener listener;

    public static DeleteDialogFragment newInstance(String message, Listener listener) {
        DeleteDialogFragment fragment = new DeleteDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String message = args != null ? args.getString("message") : null;
        if (message == null) {
            message = getString(R.string.delete_message);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.alert)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogClickListener4(this, (byte) 18))
                .setNegativeButton(R.string.no, new DialogClickListener4(this, (byte) 12))
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener == null) {
            dismiss();
        }
    }
}
