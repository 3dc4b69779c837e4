package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A dialog whose comment field opens the keyboard while it has focus (SoftInputTask 2, the
 * counterpart of MagicBoxCommentDialog's kind 1): the keyboard is shown on focus and closed
 * through closeInput when the field loses it.
 */
public class CommentInputDialog extends BaseDialogFragment {
    /** The application context, taken when the dialog is attached (input method service). */
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context.getApplicationContext();
    }

    /** Hides the keyboard that the comment field opened. */
    public final void closeInput() {
        View view = getView();
        if (context == null || view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
