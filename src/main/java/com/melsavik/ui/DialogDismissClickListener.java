/*
 * Handles a debounced click on a CrossPlatformUpgradeDialog: kind 0 only dismisses it, any other
 * kind dismisses it and then runs its dataHolder when one is set.
 */
package com.melsavik.ui;

import android.view.View;

public final class DialogDismissClickListener extends DebouncedClickListener {
    @Override
    public final void onDebouncedClick(View view) {

        switch (this.kind) {
            case 0:
                owner.dismiss();
                break;
            default:

                owner.dismiss();
                // dataHolder runs only after dismiss has been called.
                if (owner.dataHolder != null) {
                    owner.dataHolder.run();
                }
                break;
        }
    }

    public final byte kind;
    public final CrossPlatformUpgradeDialog owner;

    public DialogDismissClickListener(CrossPlatformUpgradeDialog dialog, byte kind) {

        this.kind = kind;
        this.owner = dialog;
    }
}
