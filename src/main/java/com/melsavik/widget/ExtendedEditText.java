/*
 * Tracks every TextWatcher added to this EditText so that clearTextWatchers can detach them all in
 * one call. The add and remove overrides keep the textWatchers list in step with the platform's
 * listeners. The list is null until the first add and goes back to null after clearing.
 */
package com.melsavik.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

public class ExtendedEditText extends EditText {

    public ArrayList textWatchers = null;

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void clearTextWatchers() {
        if (textWatchers != null) {
            for (Object watcher : textWatchers) {
                // This calls the superclass directly, so the override below does not modify the
                // list during the for-each loop.
                super.removeTextChangedListener((TextWatcher) watcher);
            }
            textWatchers.clear();
            textWatchers = null;
        }
    }

    @Override
    public final void addTextChangedListener(TextWatcher watcher) {
        if (textWatchers == null) {
            textWatchers = new ArrayList(1);
        }
        // Adding the same watcher twice stores it twice. A single remove drops only the first
        // match found by indexOf.
        textWatchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public final void removeTextChangedListener(TextWatcher watcher) {
        if (textWatchers != null) {
            int i = textWatchers.indexOf(watcher);
            if (i >= 0) {
                textWatchers.remove(i);
            }
        }
        // The platform is asked to remove the watcher even if it was never recorded or the list is
        // null.
        super.removeTextChangedListener(watcher);
    }

}
