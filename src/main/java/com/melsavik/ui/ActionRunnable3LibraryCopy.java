package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import java.util.ArrayList;

/*
 * Not built. R8 merged these library internals into ActionRunnable3 (the type byte picks the
 * role); they were moved here unchanged, each run() case as a method kindN holding the case body
 * (the default case as otherKinds). No app code creates these kinds, and the served libraries run
 * their own:
 * - kind 9: androidx Fragment's postponed-enter-transition timeout (startPostponedEnterTransition);
 * - kind 10: FragmentManager's executePendingTransactions runnable;
 * - kind 11: ViewPager2 FragmentStateAdapter's fragment garbage collection (gcFragments);
 * - kind 28: ListFragment's request-focus runnable;
 * - the default: LiveData's postValue runnable (mPostValueRunnable).
 */
final class ActionRunnable3LibraryCopy implements Runnable {
    public final byte type;
    public final Object target;

    public ActionRunnable3LibraryCopy(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 9:
                kind9();
                return;
            case 10:
                kind10();
                return;
            case 11:
                kind11();
                return;
            case 28:
                kind28();
                return;
            default:
                otherKinds();
        }
    }

    void kind9() {
        BaseFragment2 baseFragment = (BaseFragment2) this.target;
        // The postponed enter transition starts; androidx does nothing when none was postponed.
        baseFragment.startPostponedEnterTransition();
        return;
    }

    void kind10() {
        ((androidx.fragment.app.FragmentManager) this.target).executePendingTransactions();
        return;
    }

    void kind11() {
        androidx.viewpager2.adapter.a adapter = (androidx.viewpager2.adapter.a) this.target;
        // The flag is cleared before o() is called.
        adapter.k = false;
        adapter.o();
        return;
    }

    void kind28() {
        ViewGroup listView = ((ViewOwner) this.target).list;
        listView.focusableViewAvailable(listView);
        return;
    }

    void otherKinds() {
        Object pendingValue;
        // Takes the pending value and resets the field to the marker k under the lock, so
        // each posted value is delivered once even if another post arrives concurrently.
        synchronized (((androidx.lifecycle.b) this.target).a) {
            pendingValue = ((androidx.lifecycle.b) this.target).f;
            ((androidx.lifecycle.b) this.target).f = androidx.lifecycle.b.k;
        }
        ((androidx.lifecycle.b) this.target).i(pendingValue);
        return;
    }
}
