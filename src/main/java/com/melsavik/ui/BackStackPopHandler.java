/*
 * Starts a pop of one entry taken from the fragment manager's list d, if that list is not empty.
 * Each fragment in that entry's ops is flagged as transitioning, the entry is stored in fm.h, and
 * the records and pop flags are passed to fm.W. The result of fm.W is returned, or false when d is
 * empty. Afterwards, if the manager has back stack listeners and records exist, the fragments of
 * every record are gathered and walked once per listener.
 */
package com.melsavik.ui;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class BackStackPopHandler implements BackStackPrepareCallback {
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public BackStackPopHandler(androidx.fragment.app.FragmentManager fm) {
        this.fragmentManager = fm;
    }

    @Override
    public boolean prepareBackStackState(ArrayList records, ArrayList isRecordPop) {
        androidx.fragment.app.FragmentManager fm = fragmentManager;
        ArrayList backStackChangeListeners = fm.o;
        boolean handled = false;
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "FragmentManager has the following pending actions inside of prepareBackStackState: " + fm.a);
        }
        if (fm.d.isEmpty()) {
            Log.i("FragmentManager", "Ignoring call to start back stack pop because the back stack is empty.");
        } else {
            // The entry chosen by ListHelper.elementFromEnd with offset 1 is stored on the manager
            // before its ops are walked.
            fm.h = (BackStackEntry) ListHelper.elementFromEnd(1, fm.d);
            for (Object op : fm.h.ops) {
                BaseFragment2 fragment = ((FragmentOp) op).fragment;
                // Ops without a fragment are skipped, so only real fragments get the transitioning
                // flag.
                if (fragment != null) {
                    fragment.transitioning = true;
                }
            }
            handled = fm.W(records, isRecordPop, -1, 0);
        }
        // The size check also guards the index records.size() - 1 on the next line, which would be
        // -1 for an empty list.
        if (!backStackChangeListeners.isEmpty() && records.size() > 0) {
            ((Boolean) isRecordPop.get(records.size() - 1)).getClass();
            // A LinkedHashSet keeps a fragment that appears in several records only once, in
            // first-seen order.
            Set<BaseFragment2> fragments = new LinkedHashSet<>();
            for (Object record : records) {
                fragments.addAll(androidx.fragment.app.FragmentManager.G((BackStackEntry) record));
            }
            for (Object listener : backStackChangeListeners) {
                for (BaseFragment2 ignored : fragments) {
                    ((BackStackListener) listener).getClass();
                }
            }
        }
        return handled;
    }
}
