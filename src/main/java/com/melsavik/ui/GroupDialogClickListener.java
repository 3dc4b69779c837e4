package com.melsavik.ui;

import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceEditText;

/**
 * GroupColorDialogFragment's buttons: mode 0 accept asks whether to link the checked files (yes =
 * ConfirmListener 12: attach them and answer "RequestKeyFileList"), 1 cancel closes, 2 the search's
 * cancel text takes the focus off the search field. Debounced by 999 ms.
 */
public final class GroupDialogClickListener extends DebouncedClickListener {

    public final GroupColorDialogFragment host;

    public final byte mode;

    public GroupDialogClickListener(GroupColorDialogFragment host, byte mode) {
        super(999L);
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onDebouncedClick(View v) {
        switch (mode) {
            case 0:
                new AlertDialogBuilder(host.requireActivity(), new ConfirmListener(this, (byte) 12))
                        .showYesNoDialog(host.getString(R.string.alert), host.getString(R.string.file_confirm_to_link));
                break;
            case 1:
                host.dismiss();
                break;
            default:
                ((TypefaceEditText) host.binding.inputField).clearFocus();
        }
    }
}
