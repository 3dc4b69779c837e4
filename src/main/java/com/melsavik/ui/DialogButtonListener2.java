/*
 * Debounced click handler for AlertDialog buttons. The kind byte chooses the action: report a
 * positive (-1) or negative (-2) press to the listener held by the binding's parent, then dismiss
 * the dialog the binding holds, or only dismiss it.
 */
package com.melsavik.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class DialogButtonListener2 extends DebouncedClickListener {
    public final byte kind;
    public final CheckableItemBinding binding;

    public DialogButtonListener2(CheckableItemBinding checkableItemBinding, byte b) {
        this.kind = b;
        this.binding = checkableItemBinding;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // Kinds 0 and 1 act the same, as do 2 and 3. Any other kind dismisses without notifying a
        // listener. The listener is called before dismiss, so it still sees the dialog open.
        switch (kind) {
            case 0:
                ((DialogInterface.OnClickListener) ((CheckableItemBinding) binding.parent).listener).onClick((AlertDialog) binding.dialog, -1);
                ((AlertDialog) binding.dialog).dismiss();
                break;
            case 1:
                ((DialogInterface.OnClickListener) ((CheckableItemBinding) binding.parent).listener).onClick((AlertDialog) binding.dialog, -1);
                ((AlertDialog) binding.dialog).dismiss();
                break;
            case 2:
                ((DialogInterface.OnClickListener) ((CheckableItemBinding) binding.parent).listener).onClick((AlertDialog) binding.dialog, -2);
                ((AlertDialog) binding.dialog).dismiss();
                break;
            case 3:
                ((DialogInterface.OnClickListener) ((CheckableItemBinding) binding.parent).listener).onClick((AlertDialog) binding.dialog, -2);
                ((AlertDialog) binding.dialog).dismiss();
                break;
            default:
                ((AlertDialog) binding.dialog).dismiss();
                break;
        }
    }
}
