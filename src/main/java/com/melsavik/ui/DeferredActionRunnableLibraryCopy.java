package com.melsavik.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import com.bratania.android.lockpattern.LockPatternActivity;

/*
 * Not built. Two library runnables R8 merged into DeferredActionRunnable, moved here unchanged;
 * nothing in the app creates these ids:
 * - 0: the lock pattern library's LockPatternActivity runnable (clears the pattern view and resets
 *   its state; i0/k0 are the library's obfuscated members, the stub library has no such fields);
 * - 24: appcompat SearchView.SearchAutoComplete's show-soft-input-if-needed runnable (u is its
 *   private pending-request flag).
 * The lock pattern library and the served appcompat run their own.
 */
final class DeferredActionRunnableLibraryCopy implements Runnable {
    public final byte actionId;
    public final Object owner;

    DeferredActionRunnableLibraryCopy(Object obj, byte b) {
        this.actionId = b;
        this.owner = obj;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case (byte) 0: {
                LockPatternActivity lockPatternActivity = (LockPatternActivity) this.owner;
                lockPatternActivity.i0.g();
                lockPatternActivity.k0.a();
                return;
            }
            case (byte) 24: {
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.owner;
                // The flag is cleared after showing the keyboard, so one request opens it once.
                if (searchAutoComplete.u) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.u = false;
                }
                return;
            }
            default:
                return;
        }
    }
}
